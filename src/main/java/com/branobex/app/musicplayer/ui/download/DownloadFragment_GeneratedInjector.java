/*
 * Declares the single method through which the download fragment receives its injections.
 */
package com.branobex.app.musicplayer.ui.download;

public interface DownloadFragment_GeneratedInjector {
  void injectDownloadFragment(DownloadFragment downloadFragment);
}
