/*
 * Declares a public repository interface that declares no methods or constants.
 */
package com.branobex.app.musicplayer.data.repository;

public interface DownloadRepo {
}
