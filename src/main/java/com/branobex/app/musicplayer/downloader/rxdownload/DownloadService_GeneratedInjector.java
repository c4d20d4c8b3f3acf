/*
 * Declares the injection hook that fills a DownloadService's dependencies.
 */
package com.branobex.app.musicplayer.downloader.rxdownload;

public interface DownloadService_GeneratedInjector {
  void injectDownloadService(DownloadService downloadService);
}
