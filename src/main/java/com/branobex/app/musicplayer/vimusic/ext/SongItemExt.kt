/*
 * Turns Innertube song results into playable StreamItem entries and parses the displayed duration
 * text into milliseconds along the way.
 */
package com.branobex.app.musicplayer.vimusic.ext

import com.blankj.utilcode.util.SizeUtils
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.vimusic.Innertube

/**
 * Parses "m:ss" or "h:mm:ss"; for example "3:45" gives (45 + 60·3)·1000 = 225000. Any other part
 * count, or a non-numeric part, yields 0.
 */
fun String.toMillisDuration(): Long {
    try {
        return split(":").map { it.toLong() }.let {
            if (it.size == 2) {
                it[1] + 60 * it[0]
            } else if (it.size == 3) {
                it[2] + 60 * it[1] + 60 * 60 * it[0]
            } else 0L
        } * 1000
    } catch (_: Exception) {
        return 0L
    }
}

/**
 * Requires info.endpoint.videoId, and a null anywhere on that path throws NullPointerException.
 * Artist and album links come from the first author and the album endpoint.
 */
fun Innertube.SongItem.toStreamItem(): StreamItem {
    return StreamItem(
        id = info!!.endpoint!!.videoId!!,
        url = "https://music.youtube.com/watch?v=${info!!.endpoint!!.videoId!!}",
        title = info?.name ?: "",
        instanceType = StreamItem.InstanceType.NETWORK,
        streamType = StreamItem.StreamType.AUDIO,
        duration = durationText?.toMillisDuration() ?: 0L,
        artist = authors?.name().orEmpty(),
        artistUrl = authors?.firstOrNull()?.endpoint?.browseId,
        album = album?.name,
        albumUrl = album?.endpoint?.browseId,
        thumbnailUrl = thumbnail?.size(SizeUtils.dp2px(50F))
    )
}
