/*
 * Keeps a boolean gate that callers read through flagEnable. It starts true, and toggleFlag closes
 * it, then reopens it after a delay read from Firebase Remote Config. All rescheduling goes
 * through one main-thread Handler and one shared Runnable, so repeated calls restart the timer
 * instead of stacking it.
 */
package com.branobex.app.musicplayer.ad;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.LogUtils;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

public final class PopupAdFlag {
    public final Handler handler;
    public final Runnable actionToggleFlag;
    public boolean flagEnable;

    public PopupAdFlag() {
        this.handler = new Handler(Looper.getMainLooper());
        this.actionToggleFlag = () -> this.flagEnable = true;
        this.flagEnable = true;
    }

    // Disables the flag and re-enables it after the remote-configured delay in seconds (60 by default).
    public final void toggleFlag() {
        this.flagEnable = false;
        // Dropping the pending reopen first means only the latest call's delay counts; with a 60 s
        // delay, calls at 0 s and 30 s reopen the gate at 90 s.
        this.handler.removeCallbacks(this.actionToggleFlag);
        long delay = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getLong("delay_toggle_flag");
        // A zero or negative config value falls back to 60 seconds; a value of 5 posts 5000 ms.
        this.handler.postDelayed(this.actionToggleFlag, 1000 * (delay > 0 ? delay : 60L));
        long logDelay = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getLong("delay_toggle_flag");
        LogUtils.log(LogUtils.D, "PopupAdFlag", "toggle ad flag to false, will enable after " + (logDelay > 0 ? logDelay : 60L) * 1000 + " ms");
    }

}
