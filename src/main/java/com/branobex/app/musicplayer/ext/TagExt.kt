package com.branobex.app.musicplayer.ext

import com.branobex.app.musicplayer.model.db.TagEntity

/**
 * Values of the receiver win; missing ones are taken from the other tag, whose id is kept. A title
 * of "A" over "B" stays "A", while null lyrics take the other's.
 */
fun TagEntity.merge(tag: TagEntity): TagEntity = TagEntity(
    url = url ?: tag.url,
    mediaId = mediaId ?: tag.mediaId,
    thumbnailUrl = thumbnailUrl ?: tag.thumbnailUrl,
    thumbnailPath = thumbnailPath ?: tag.thumbnailPath,
    lyrics = lyrics ?: tag.lyrics,
    title = title ?: tag.title,
    artist = artist ?: tag.artist,
    albumTitle = albumTitle ?: tag.albumTitle,
    albumArtist = albumArtist ?: tag.albumArtist,
    genre = genre ?: tag.genre,
    year = year ?: tag.year,
    trackNo = trackNo ?: tag.trackNo,
    discNo = discNo ?: tag.discNo,
).apply {
    // The id always comes from tag, even when the receiver has its own.
    id = tag.id
}
