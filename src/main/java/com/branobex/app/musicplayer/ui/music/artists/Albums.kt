package com.branobex.app.musicplayer.ui.music.artists

/**
 * One variant of ArtistDetailOnlineState, holding the artist's albums.
 */
data class Albums(
    val albums: List<LibraryItem>
): ArtistDetailOnlineState()
