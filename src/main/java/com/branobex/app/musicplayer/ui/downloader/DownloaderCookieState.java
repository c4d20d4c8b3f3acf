/*
 * Abstract type with no members, so it holds no state or behaviour.
 */
package com.branobex.app.musicplayer.ui.downloader;

public abstract class DownloaderCookieState {
}
