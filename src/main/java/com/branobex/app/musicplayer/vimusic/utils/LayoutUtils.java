package com.branobex.app.musicplayer.vimusic.utils;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Layout direction utilities for handling RTL language support.
 */
public abstract class LayoutUtils {

    /**
     * Returns true if the current locale's layout direction is right-to-left.
     */
    public static boolean isRtl() {
        // Follows the default locale, not the direction of any view.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
