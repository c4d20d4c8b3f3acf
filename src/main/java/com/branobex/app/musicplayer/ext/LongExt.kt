/*
 * Formats a byte count as short size text for display.
 */
package com.branobex.app.musicplayer.ext

import java.util.Locale

/**
 * Uses binary steps of 1024 in the default locale. 512 gives "512 B", 1536 gives "2 kB", 1572864
 * gives "1.50 MB". Negatives stay in bytes.
 */
fun Long.toSize(): String {
    val locale = Locale.getDefault()
    return when {
        this < 1024L -> String.format(locale, "%d B", this)
        // Kilobytes are rounded to whole numbers, so 1048575 shows as 1024 kB, just below the step
        // to MB.
        this < 1048576L -> String.format(locale, "%.0f kB", this.toDouble() / 1024)
        this < 1073741824L -> String.format(locale, "%.2f MB", this.toDouble() / 1024 / 1024)
        else -> String.format(locale, "%.2f GB", this.toDouble() / 1024 / 1024 / 1024)
    }
}
