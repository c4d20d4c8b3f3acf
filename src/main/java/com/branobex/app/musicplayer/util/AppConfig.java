package com.branobex.app.musicplayer.util;

import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

import kotlin.text.StringsKt;

/**
 * Application-wide configuration holder backed by Firebase Remote Config.
 */
public abstract class AppConfig {

    /**
     * Starts at 0L and is not changed in this class.
     */
    public static long lastFetchSuccessTime = 0L;
    public static boolean fetching = false;

    /**
     * Returns true if the Firebase Remote Config value is not blank.
     */
    public static boolean isRepublishPackageValid() {
        // Whitespace-only values count as blank, so they also make this return false.
        return !StringsKt.isBlank(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getString("republish_package"));
    }
}
