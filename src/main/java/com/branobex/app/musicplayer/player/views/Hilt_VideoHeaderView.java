/*
 * Base media3 PlayerView that has Hilt inject VideoHeaderView during construction.
 * generatedComponent creates a ViewComponentManager on its first call, without locking, and reuses
 * it afterwards. The constructor casts the component to VideoHeaderView_GeneratedInjector and
 * injects this view. The injected flag is set before that call, which limits it to one injection.
 */
package com.branobex.app.musicplayer.player.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.media3.ui.PlayerView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_VideoHeaderView extends PlayerView implements GeneratedComponentManager {
    public ViewComponentManager componentManager;
    public boolean injected;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager(this, false);
        }

        return this.componentManager.generatedComponent();
    }

    public Hilt_VideoHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injected right after super(), before the subclass's field initializers read the fields.
        if (!injected) {
            injected = true;
            ((VideoHeaderView_GeneratedInjector) generatedComponent()).injectVideoHeaderView((VideoHeaderView) this);
        }
    }
}
