package com.branobex.app.musicplayer.ui.music.artists

/**
 * Online detail state that holds the artist's songs.
 */
data class Songs(val songs: List<YtVideo>) : ArtistDetailOnlineState()
