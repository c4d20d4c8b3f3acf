/*
 * Base for PlayerService that builds its Hilt ServiceComponentManager lazily. It resolves the
 * component once in onCreate, before Service.onCreate runs. The manager is created at most once,
 * even when calls come in at the same time.
 */
package com.branobex.app.musicplayer.player.service;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PlayerService extends Service implements GeneratedComponentManager {
    public volatile ServiceComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: volatile lets the unlocked read see a fully built manager, and
        // the second check inside the lock stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (componentManagerLock) {
                if (this.componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!this.injected) {
            this.injected = true;
            // The injector declares no members for PlayerService; only the component is resolved
            PlayerService_GeneratedInjector injector = (PlayerService_GeneratedInjector) this.generatedComponent();
        }

        super.onCreate();
    }
}
