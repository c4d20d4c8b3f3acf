package com.branobex.app.musicplayer.ui.music.artists

/**
 * Online detail state that holds the artist's videos.
 */
data class Videos(val videos: List<YtVideo>) : ArtistDetailOnlineState()
