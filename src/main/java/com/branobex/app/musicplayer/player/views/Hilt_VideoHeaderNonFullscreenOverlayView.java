/*
 * Base ConstraintLayout that has Hilt inject VideoHeaderNonFullscreenOverlayView while it is being
 * built. The constructor, declared ahead of generatedComponent, calls it, which creates the
 * ViewComponentManager at that moment. The component is then cast to
 * VideoHeaderNonFullscreenOverlayView_GeneratedInjector to inject this view. The injected flag is
 * set first, so a view is injected once at most.
 */
package com.branobex.app.musicplayer.player.views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_VideoHeaderNonFullscreenOverlayView extends ConstraintLayout implements GeneratedComponentManager{
    public ViewComponentManager componentManager;
    public boolean injected;

    public Hilt_VideoHeaderNonFullscreenOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Injected right after super(), before the subclass's field initializers read the fields.
        if (!injected) {
            injected = true;
            ((VideoHeaderNonFullscreenOverlayView_GeneratedInjector) generatedComponent()).injectVideoHeaderNonFullscreenOverlayView((VideoHeaderNonFullscreenOverlayView) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            componentManager = new ViewComponentManager(this, false);
        }

        return componentManager.generatedComponent();
    }
}
