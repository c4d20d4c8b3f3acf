/*
 * Declares the injection hook that fills a SystemDownloadManagerReceiver's dependencies.
 */
package com.branobex.app.musicplayer.downloader.system;

public interface SystemDownloadManagerReceiver_GeneratedInjector {
  void injectSystemDownloadManagerReceiver(SystemDownloadManagerReceiver systemDownloadManagerReceiver);
}
