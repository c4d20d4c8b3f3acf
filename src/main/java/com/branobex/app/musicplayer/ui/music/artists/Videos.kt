/*
 * Artist-detail online state that holds a list of Innertube video items.
 */
package com.branobex.app.musicplayer.ui.music.artists

import com.branobex.app.musicplayer.vimusic.Innertube

data class Videos(val videos: List<Innertube.VideoItem>) : ArtistDetailOnlineState()
