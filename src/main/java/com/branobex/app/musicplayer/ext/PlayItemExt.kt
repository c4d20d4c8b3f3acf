/*
 * Converts local media items into the StreamItem model used for playback.
 */
package com.branobex.app.musicplayer.ext

import com.branobex.app.musicplayer.model.list.LocalMediaItem
import com.branobex.app.musicplayer.model.list.StreamItem

/**
 * Only an empty id counts; a blank id such as " " does not.
 */
val StreamItem.isEmpty: Boolean get() = id.isEmpty()

fun LocalMediaItem.toStreamItem(): StreamItem {
    return StreamItem(
        id.toString(),
        LocalMediaItem.getPath(id, type),
        title,
        StreamItem.InstanceType.LOCAL,
        when (type) {
            // This when is a constructor argument, so it must cover every Type value; a new Type
            // needs a branch here.
            LocalMediaItem.Type.AUDIO -> StreamItem.StreamType.AUDIO
            LocalMediaItem.Type.VIDEO -> StreamItem.StreamType.VIDEO
        },
        duration,
        artist,
        album = album,
        thumbnailUrl = thumbnail,
    )
}
