/*
 * Wraps a list of Innertube album items as one ArtistDetailOnlineState variant.
 */
package com.branobex.app.musicplayer.ui.music.artists

import com.branobex.app.musicplayer.vimusic.Innertube

data class Albums(
    val albums: List<Innertube.AlbumItem>
): ArtistDetailOnlineState()
