/*
 * Base FrameLayout that builds a Hilt ViewComponentManager on first request and uses it to inject
 * the BrowserAdView subclass during construction. The injected flag keeps injection to a single
 * pass per instance.
 */
package com.branobex.app.musicplayer.ad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BrowserAdView extends FrameLayout implements GeneratedComponentManager {
    public ViewComponentManager componentManager;
    public boolean injected;

    @Override
    public final Object generatedComponent() {
        // The manager is created lazily, so the constructor's own call is what builds it; later
        // calls reuse the same instance.
        if (this.componentManager == null) {
            this.componentManager = new ViewComponentManager(this, false);
        }
        return this.componentManager.generatedComponent();
    }

    public Hilt_BrowserAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Injected right after super(), before the subclass's field initializers read the fields.
        if (!injected) {
            injected = true;
            ((BrowserAdView_GeneratedInjector) generatedComponent()).injectBrowserAdView((BrowserAdView) this);
        }
    }
}
