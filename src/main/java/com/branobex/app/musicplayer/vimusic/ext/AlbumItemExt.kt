/*
 * Maps an Innertube album result into the app's OnlineAlbumItem, turning missing fields into nulls
 * instead of failing.
 */
package com.branobex.app.musicplayer.vimusic.ext

import com.blankj.utilcode.util.SizeUtils
import com.branobex.app.musicplayer.model.list.OnlineAlbumItem
import com.branobex.app.musicplayer.vimusic.Innertube

fun Innertube.AlbumItem.toOnlineAlbum(): OnlineAlbumItem {
    val name = info?.name
    val artists = authors?.name()
    // The requested thumbnail size is 140 dp converted to device pixels.
    val thumbnail = thumbnail?.size(SizeUtils.dp2px(140F))
    val id = info?.endpoint?.browseId
    return OnlineAlbumItem(name, artists, year, thumbnail, id)
}
