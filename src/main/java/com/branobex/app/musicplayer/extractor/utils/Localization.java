/*
 * Resolves the app's display Locale from a stored preference. It reads the string saved under the
 * key named by the given resource id, defaulting to the marker string `default_localization_key`.
 * If the stored value equals that marker, it uses the device's default locale; otherwise it parses
 * the value as a language tag.
 */
package com.branobex.app.musicplayer.extractor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.branobex.android.app.musicplayer.R;

import java.util.Locale;

public abstract class Localization {
	
	public static Locale getLocaleFromPrefs(Context context, int currentLocaleKey) {
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	    String systemKey = context.getString(R.string.default_localization_key);
		String currentLanguageStr = prefs.getString(context.getString(currentLocaleKey), systemKey);
		
	    Locale currentLocale;
	    
	    if (currentLanguageStr.equals(systemKey)) {
	    	currentLocale = Locale.getDefault();
	    } else {
	    	currentLocale = Locale.forLanguageTag(currentLanguageStr);
	    }
	    
		return currentLocale;
	}
}
