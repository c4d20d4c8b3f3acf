/*
 * Fills the song slot for two-row renderers with a function whose invoke discards the renderer it
 * is given and returns null on every call.
 */
package com.branobex.app.musicplayer.vimusic.requests

import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.MusicTwoRowItemRenderer

// Two-row renderers never yield a song item.
private class HomePageSection2SongItemsFromGrid(
    private val receiver: Innertube.SongItem.Companion
) : (MusicTwoRowItemRenderer) -> Innertube.SongItem? {
    override fun invoke(renderer: MusicTwoRowItemRenderer): Innertube.SongItem? = null
}
