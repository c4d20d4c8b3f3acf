/*
 * Declares the one injection method that the quality fragment's base class calls once when it is
 * attached.
 */
package com.branobex.app.musicplayer.ui.downloader;

public interface DownloaderQualityFragment_GeneratedInjector {
  void injectDownloaderQualityFragment(DownloaderQualityFragment downloaderQualityFragment);
}
