/*
 * Names the cookie file in the app's private files directory. It only builds the File and creates
 * nothing on disk.
 */
package com.branobex.app.musicplayer.util

import android.content.Context
import java.io.File

object FileUtil {
    /** The Netscape cookie file handed to yt-dlp with --cookies. */
    fun getCookiesFile(context: Context): File = File(context.filesDir, "cookies.txt")
}
