/*
 * Artist-detail online state that holds a list of Innertube song items.
 */
package com.branobex.app.musicplayer.ui.music.artists

import com.branobex.app.musicplayer.vimusic.Innertube

data class Songs(val songs: List<Innertube.SongItem>) : ArtistDetailOnlineState()
