/*
 * Base FrameLayout that has Hilt inject MusicControlsMainView while the view is being constructed.
 * The first call to generatedComponent creates a ViewComponentManager, with no lock, and later
 * calls reuse it. The constructor casts that component to MusicControlsMainView_GeneratedInjector
 * and passes this view in. The injected flag is set first, so injection happens only once per
 * instance.
 */
package com.branobex.app.musicplayer.player.views;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_MusicControlsMainView extends FrameLayout implements GeneratedComponentManager {
    public ViewComponentManager componentManager;
    public boolean injected;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager(this, false);
        }

        return this.componentManager.generatedComponent();
    }

    public Hilt_MusicControlsMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injected right after super(), before the subclass's field initializers read the fields.
        if (!injected) {
            injected = true;
            ((MusicControlsMainView_GeneratedInjector) generatedComponent()).injectMusicControlsMainView((MusicControlsMainView) this);
        }
    }
}
