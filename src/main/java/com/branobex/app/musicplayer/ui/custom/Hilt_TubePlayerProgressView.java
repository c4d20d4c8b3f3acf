/*
 * Builds the view component manager lazily and injects the progress view once, from its
 * constructor. generatedComponent creates the manager on first use. The constructor then casts the
 * resulting component to the injector interface.
 */
package com.branobex.app.musicplayer.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_TubePlayerProgressView extends FrameLayout implements GeneratedComponentManager {
  public ViewComponentManager componentManager;

  public boolean injected;

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // Created on the first call only, and every later call reuses it.
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager.generatedComponent();
  }

  public Hilt_TubePlayerProgressView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Injected right after super(), before the subclass's field initializers read the fields.
    if (!injected) {
        // Set before injecting, so that re-entering this block does not inject twice.
        injected = true;
        ((TubePlayerProgressView_GeneratedInjector) generatedComponent()).injectTubePlayerProgressView((TubePlayerProgressView) this);
    }
  }
}
