package com.branobex.app.musicplayer.vimusic.ext

import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.vimusic.Innertube

/**
 * Throws like the song mapping when videoId is missing. It is typed VIDEO and keeps the thumbnail
 * URL unsized.
 */
fun Innertube.VideoItem.toStreamItem(): StreamItem {
    return StreamItem(
        id = info!!.endpoint!!.videoId!!,
        url = "https://music.youtube.com/watch?v=${info!!.endpoint!!.videoId!!}",
        name = info?.name ?: "",
        instanceType = StreamItem.InstanceType.NETWORK,
        streamType = StreamItem.StreamType.VIDEO,
        duration = durationText?.toMillisDuration() ?: 0L,
        artistName = authors?.name().orEmpty(),
        artistId =  authors?.firstOrNull()?.endpoint?.browseId,
        albumName = null,
        thumbnailUrl = thumbnail?.url
    )
}
