/*
 * Abstract type with no members, carrying no state or behaviour.
 */
package com.branobex.app.musicplayer.ui.downloader;

public abstract class DownloaderState {
}
