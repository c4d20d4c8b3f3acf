/*
 * Base for SystemDownloadManagerReceiver that injects it from the application's component on its
 * first onReceive. The volatile flag and the lock let only one thread inject. The flag is set only
 * after injection succeeds. An application that is not a component manager raises
 * IllegalArgumentException and leaves the receiver uninjected.
 */
package com.branobex.app.musicplayer.downloader.system;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.Contexts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SystemDownloadManagerReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;

  public final Object injectedLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!injected) {
      synchronized (injectedLock) {
        if (!injected) {
          Application application = Contexts.getApplication(context.getApplicationContext());
          if (application instanceof GeneratedComponentManager) {
            ((SystemDownloadManagerReceiver_GeneratedInjector)((GeneratedComponentManager)application).generatedComponent()).injectSystemDownloadManagerReceiver((SystemDownloadManagerReceiver) this);
            injected = true;
          } else {
            throw new IllegalArgumentException("Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: " + application.getClass());
          }
        }
      }
    }
  }
}
