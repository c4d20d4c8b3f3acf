package com.branobex.app.musicplayer.ext

import android.content.ContentUris
import android.net.Uri
import java.net.URI

fun String.getDomainName(): String {
    try {
        val uri = URI(this)
        val domain = uri.host
        // A URI with no host gives a null domain; the exception is caught and yields "".
        return if (domain.startsWith("www.")) domain.substring(4) else domain
    } catch (e: Exception) {
        return ""
    }
}

/** The media id of a content uri, as a property. */
val String?.mediaId: String
    @JvmName("mediaIdOf") get() = getMediaId()

fun String?.getMediaId(): String {
    this ?: return ""
    // Only http(s) URLs pass through unchanged. Any other string must end in a numeric path segment,
    // or "" is returned.
    if (this.isHttp()) return this
    try {
        return ContentUris.parseId(Uri.parse(this)).toString()
    } catch (_: Exception) {
        return ""
    }
}

fun String.hashString(): String {
    // Different strings can share a hash. A negative hash gives eight hex digits.
    return Integer.toHexString(hashCode())
}

fun String.isHttp() = startsWith("https://") || startsWith("http://")

fun String.removeSpecialChars(): String {
    // The first pass drops symbols and control characters; the second also strips the listed
    // punctuation.
    return replace("[^\\p{L}\\p{M}\\p{N}\\p{P}\\p{Z}\\p{Cf}\\p{Cs}\\s]".toRegex(), "")
        .replace("[!@#\$%^&*()|?<\":>+/']".toRegex(), "")
        .trim()
}
