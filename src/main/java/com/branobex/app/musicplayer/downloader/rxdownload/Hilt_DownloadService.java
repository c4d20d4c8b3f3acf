/*
 * Base for DownloadService that lazily creates one component manager under double-checked locking
 * and uses it to inject the service once in onCreate. Injection happens before super.onCreate, so
 * a subclass that calls super first sees its fields set. The injected flag prevents a second
 * injection.
 */
package com.branobex.app.musicplayer.downloader.rxdownload;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_DownloadService extends Service implements GeneratedComponentManager {
  public final Object componentManagerLock = new Object();

  public volatile ServiceComponentManager componentManager;

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      ((DownloadService_GeneratedInjector) this.generatedComponent()).injectDownloadService(
          (DownloadService) this);
    }
    super.onCreate();
  }
}
