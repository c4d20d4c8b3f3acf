/*
 * Injection entry point the component uses to fill a QueueFragment.
 */
package com.branobex.app.musicplayer.ui.queue;

public interface QueueFragment_GeneratedInjector {
  void injectQueueFragment(QueueFragment queueFragment);
}
