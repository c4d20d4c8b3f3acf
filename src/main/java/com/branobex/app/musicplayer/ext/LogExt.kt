/*
 * Wrappers over android.util.Log. The JvmName keeps the receiver form's JVM signature from
 * clashing with logD(String, String).
 */
package com.branobex.app.musicplayer.ext

import android.util.Log

fun logD(tag: String, msg: String) {
    Log.d(tag, msg)
}

/** The receiver is the tag, as in `TAG.logD("…")`. */
@JvmName("logDWithTag")
fun String.logD(msg: String) = logD(this, msg)

fun logE(tag: String, e: Throwable) {
    Log.e(tag, e.message, e)
}
