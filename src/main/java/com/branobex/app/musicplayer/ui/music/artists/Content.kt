/*
 * Artist-detail online state that holds a loaded Innertube artist page.
 */
package com.branobex.app.musicplayer.ui.music.artists

import com.branobex.app.musicplayer.vimusic.Innertube

data class Content(val artist: Innertube.ArtistPage) : ArtistDetailOnlineState()
