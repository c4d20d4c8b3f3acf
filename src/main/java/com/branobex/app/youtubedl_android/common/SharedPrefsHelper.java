/*
 * Writes one string value into the private "youtubedl-android" preferences file.
 */
package com.branobex.app.youtubedl_android.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helper utility for writing key-value pairs to the app's shared preferences.
 */
public abstract class SharedPrefsHelper {

    public static final void update(final Context context, final String key, final String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("youtubedl-android", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply commits asynchronously: the call returns before the value reaches disk, but reads
        // in this process already see it.
        editor.apply();
    }
}
