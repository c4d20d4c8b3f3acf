/*
 * Bound service that hands clients itself through LocalBinder. onBind creates the binder on its
 * first call and returns it until unbinding. onUnbind removes the foreground notification, drops
 * the binder, marks the service as destroyed and stops it, so any later onBind on this instance
 * returns null.
 */
package com.branobex.app.musicplayer.player.service;

import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.ServiceCompat;

import com.branobex.app.musicplayer.ext.LogExtKt;

public final class PlayerService extends Hilt_PlayerService {
    /**
     * Set only in onUnbind and never reset.
     */
    public boolean isDestroyCalled;
    public LocalBinder binder;

    @Override
    public final IBinder onBind(Intent intent) {
        if (this.binder == null && !isDestroyCalled) {
            binder = new LocalBinder();
        }

        return isDestroyCalled ? null : binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        LogExtKt.logD("PlayerService", "player service created");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LogExtKt.logD("PlayerService", "player service onDestroy");
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        LogExtKt.logD("PlayerService", "onUnbind:");
        // From API 24 the ServiceCompat flag form is used. Earlier versions take the boolean form,
        // where true also removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
        } else {
            this.stopForeground(true);
        }

        binder = null;
        isDestroyCalled = true;
        this.stopSelf();
        return super.onUnbind(intent);
    }

    public final class LocalBinder extends Binder {
        /** The bound service, which the now-playing notification puts in the foreground. */
        public PlayerService getService() {
            return PlayerService.this;
        }
    }
}
