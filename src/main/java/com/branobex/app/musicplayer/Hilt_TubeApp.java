/*
 * Hilt base of TubeApp. It holds the manager of the singleton component, which builds that
 * component from its builder with this application as context. It injects TubeApp's fields in
 * onCreate before the subclass body runs. Every other Android component reaches its parent
 * component through generatedComponent.
 */
package com.branobex.app.musicplayer;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Application base that owns the singleton component. Activities, services and receivers find
 * their parent component through it, so it must be a component manager holder.
 */
public abstract class Hilt_TubeApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  // The component is built on first use, with this application as its context.
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // Runs when the manager first needs the component, not when this field is initialised.
      return new DaggerTubeApp_HiltComponents_SingletonCBuilder()
          .applicationContextModule(new ApplicationContextModule(Hilt_TubeApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Fields are injected before TubeApp's own onCreate body reads them.
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // Only the first call injects; later calls return at once.
    if (!injected) {
      injected = true;
      ((TubeApp_GeneratedInjector) generatedComponent()).injectTubeApp(UnsafeCasts.<TubeApp>unsafeCast(this));
    }
  }
}
