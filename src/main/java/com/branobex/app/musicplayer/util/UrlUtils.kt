/*
 * Finds the first substring that Android's Patterns.WEB_URL accepts, so shared text with a title
 * in front of a link returns just the link. The receiver form only forwards to the two-argument
 * function.
 */
package com.branobex.app.musicplayer.util

import android.util.Patterns

/**
 * The first web URL inside text, or "" when there is none. With throwIfNotFound a text without a
 * URL throws IllegalArgumentException instead.
 */
fun matchUrlFromString(text: String, throwIfNotFound: Boolean): String {
    val matcher = Patterns.WEB_URL.matcher(text)
    if (matcher.find()) return matcher.group()
    if (throwIfNotFound) throw IllegalArgumentException("No URL in: $text")
    return ""
}

/**
 * Both functions take a String and a boolean on the JVM, so JvmName gives this one a separate name
 * and avoids a signature clash.
 */
@JvmName("matchUrlFromStringReceiver")
fun String.matchUrlFromString(throwIfNotFound: Boolean): String = matchUrlFromString(this, throwIfNotFound)
