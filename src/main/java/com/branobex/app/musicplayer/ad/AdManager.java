package com.branobex.app.musicplayer.ad;

/**
 * Declares no members, so implementing it adds no methods to a class.
 */
public interface AdManager {
}
