/*
 * Converts an Innertube video result into a VIDEO-type StreamItem, reusing the song duration
 * parser and the author-name joining.
 */
package com.branobex.app.musicplayer.vimusic.ext

import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.vimusic.Innertube

/**
 * Like the song mapping, this throws if any step of the videoId path is null. It keeps the
 * thumbnail's raw url instead of requesting a sized one, and sets album to null.
 */
fun Innertube.VideoItem.toStreamItem(): StreamItem {
    return StreamItem(
        id = info!!.endpoint!!.videoId!!,
        url = "https://music.youtube.com/watch?v=${info!!.endpoint!!.videoId!!}",
        title = info?.name ?: "",
        instanceType = StreamItem.InstanceType.NETWORK,
        streamType = StreamItem.StreamType.VIDEO,
        duration = durationText?.toMillisDuration() ?: 0L,
        artist = authors?.name().orEmpty(),
        artistUrl = authors?.firstOrNull()?.endpoint?.browseId,
        album = null,
        thumbnailUrl = thumbnail?.url
    )
}
