/*
 * Supplies the song slot for two-row renderers as a function object; its invoke reads nothing from
 * the renderer and answers null for every input.
 */
package com.branobex.app.musicplayer.vimusic.requests

import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.MusicTwoRowItemRenderer

// Two-row renderers never yield a song item.
private class HomePageSection2SongItemsTwoRow(
    private val receiver: Innertube.SongItem.Companion
) : (MusicTwoRowItemRenderer) -> Innertube.SongItem? {
    override fun invoke(renderer: MusicTwoRowItemRenderer): Innertube.SongItem? = null
}
