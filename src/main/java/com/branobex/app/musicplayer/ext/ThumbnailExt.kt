/*
 * Picks a thumbnail URL sized to the app's screen width in pixels; a null receiver stays null.
 */
package com.branobex.app.musicplayer.ext

import com.blankj.utilcode.util.ScreenUtils
import com.branobex.app.musicplayer.vimusic.models.Thumbnail

// Kept apart from StringExt.kt: it needs the Innertube models, the other string helpers do not.
fun String?.hqThumbnail(): String? {
    if (this == null) return null
    return Thumbnail(this).size(ScreenUtils.getAppScreenWidth())
}
