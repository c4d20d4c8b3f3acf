/*
 * Static player helpers. The formatters are shared static instances, and the caption method
 * reduces a caption track label to its language name by dropping a parenthesized part.
 */
package com.branobex.app.musicplayer.player.helper;

import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.Locale;

@SuppressWarnings({"WeakerAccess", "ConstantConditions", "RedundantCast", "unused"})
public abstract class PlayerHelper {

	private static final StringBuilder STRING_BUILDER = new StringBuilder();
	private static final Formatter STRING_FORMATTER = new Formatter(STRING_BUILDER, Locale.getDefault());
	private static final DecimalFormat SPEED_FORMATTER = new DecimalFormat("0.##x");
	private static final DecimalFormat PITCH_FORMATTER = new DecimalFormat("##%");
	
	public static String captionLanguageStemOf(String captionLanguage){
        // A label without both "(" and ")" is returned unchanged.
        if(captionLanguage.contains("(") && captionLanguage.contains(")")){
            if(captionLanguage.startsWith("(")){ // Start with language code
                // For example, "(en) English" splits on ")" into "(en" and " English", and the
                // trimmed last piece "English" is returned.
                String[] splits = captionLanguage.split("\\)");
                return splits[splits.length-1].trim();
            }
            return captionLanguage.split("\\(")[0].trim();
        }
        return captionLanguage;
    }
}
