/*
 * Takes index 0 of AppCompatDelegate's application locales, which is null when none is set, and
 * falls back to Locale.getDefault.
 */
package com.branobex.app.musicplayer.util

import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

object LanguageUtils {
    /** The language chosen in the app's settings, else the system's. */
    fun getAppLocale(): Locale = AppCompatDelegate.getApplicationLocales()[0] ?: Locale.getDefault()
}
