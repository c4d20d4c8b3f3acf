/*
 * Opens the WebView's cookie SQLite database read-only and renders each row as one line of
 * Netscape cookie text, which SignedInFragment parses for hosts. runCatching turns any failure
 * into a failed Result instead of a thrown exception, whether the file is missing, a column is
 * missing or SQL fails. All rows are read first, then the text is built after the database is
 * closed.
 */
package com.branobex.app.musicplayer.util

import android.database.sqlite.SQLiteDatabase
import com.blankj.utilcode.util.Utils
import com.branobex.app.musicplayer.model.db.Cookie
import java.io.File

object DownloadUtil {
    /** Seconds between 1601-01-01, the WebView's epoch, and 1970-01-01. */
    private const val WINDOWS_TO_UNIX_EPOCH_SECONDS = 11644473600L

    /**
     * The WebView's cookies (the signed-in YouTube session) in the Netscape format yt-dlp reads.
     * Fails when the WebView has no cookie database yet.
     */
    fun getCookiesContentFromDatabase(): Result<String> = runCatching {
        val app = Utils.getApp()
        // The path is relative to the app's data directory, which is the parent of filesDir.
        val file = File(app.filesDir.parentFile, "app_webview/Default/Cookies")
        val cookies = ArrayList<Cookie>()
        // The database is opened read-only, so the WebView's own store is never written. The two
        // use blocks close the cursor and the database even when a column lookup throws.
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.query(
                "cookies",
                arrayOf("host_key", "expires_utc", "path", "name", "value", "is_secure"),
                null, null, null, null, null,
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow makes a missing column fail the whole Result rather
                    // than give a partial list.
                    val hostKey = cursor.getString(cursor.getColumnIndexOrThrow("host_key"))
                    cookies.add(
                        Cookie(
                            domain = if (hostKey.startsWith(".")) hostKey else ".$hostKey",
                            name = cursor.getString(cursor.getColumnIndexOrThrow("name")),
                            value = cursor.getString(cursor.getColumnIndexOrThrow("value")),
                            path = cursor.getString(cursor.getColumnIndexOrThrow("path")),
                            secure = cursor.getLong(cursor.getColumnIndexOrThrow("is_secure")) == 1L,
                            expiry = cursor.getLong(cursor.getColumnIndexOrThrow("expires_utc")),
                        )
                    )
                }
            }
        }
        // The text is built only after both use blocks have closed the cursor and the database.
        buildString {
            append("# Netscape HTTP Cookie File\n")
            for (cookie in cookies) {
                // expires_utc counts microseconds since 1601; 0 marks a session cookie.
                val expiry = if (cookie.expiry == 0L) 0L
                else cookie.expiry / 1_000_000 - WINDOWS_TO_UNIX_EPOCH_SECONDS
                // For example, a secure cookie on ".youtube.com" with path "/", name n, value v
                // and expires_utc 13,000,000,000,000,000 becomes
                // ".youtube.com\tTRUE\t/\tTRUE\t1355526400\tn\tv", since 13,000,000,000 −
                // 11,644,473,600 = 1,355,526,400. The second field is always TRUE.
                append(
                    listOf(
                        cookie.domain, "TRUE", cookie.path, if (cookie.secure) "TRUE" else "FALSE",
                        expiry.toString(), cookie.name, cookie.value,
                    ).joinToString("\t")
                )
                // Every line ends with a newline, so the text ends with one. That is why
                // SignedInFragment's line split yields a trailing blank line, which it filters
                // out.
                append('\n')
            }
        }
    }
}
