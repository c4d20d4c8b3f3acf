/*
 * Base FrameLayout that has Hilt inject PlayerBrightnessVolumeOverlay while it is constructed,
 * taking only a context and attribute set. generatedComponent creates a ViewComponentManager on
 * first use and keeps it. The constructor casts the component to the overlay's injector and
 * injects this view once, guarded by the injected flag.
 */
package com.branobex.app.musicplayer.player.views;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PlayerBrightnessVolumeOverlay extends FrameLayout implements GeneratedComponentManager {

    public boolean injected;

    public Hilt_PlayerBrightnessVolumeOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs straight after super(), ahead of any code in the subclass constructor.
        if (!this.injected) {
            this.injected = true;
            ((PlayerBrightnessVolumeOverlay_GeneratedInjector)this.generatedComponent())
                    .injectPlayerBrightnessVolumeOverlay((PlayerBrightnessVolumeOverlay)this);
        }

    }
    public ViewComponentManager componentManager;
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager(this, false);
        }

        return this.componentManager.generatedComponent();
    }
}
