/*
 * Fills the album slot for responsive list renderers with a function typed to return Nothing?, so
 * the compiler itself limits its only result to null.
 */
package com.branobex.app.musicplayer.vimusic.requests

import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.MusicResponsiveListItemRenderer

// Responsive list renderers never yield an album item.
private class HomePageSection4AlbumItemsResponsive(
    private val receiver: Innertube.AlbumItem.Companion
) : (MusicResponsiveListItemRenderer) -> Nothing? {
    override fun invoke(renderer: MusicResponsiveListItemRenderer): Nothing? = null
}
