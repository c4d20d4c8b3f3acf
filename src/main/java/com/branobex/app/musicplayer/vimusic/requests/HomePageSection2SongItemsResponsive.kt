/*
 * Converts a responsive list item renderer into a song item through the from conversion on the
 * song item companion, returning its result unchanged, including null.
 */
package com.branobex.app.musicplayer.vimusic.requests

import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.MusicResponsiveListItemRenderer
import com.branobex.app.musicplayer.vimusic.utils.from

private class HomePageSection2SongItemsResponsive(
    private val receiver: Innertube.SongItem.Companion
) : (MusicResponsiveListItemRenderer) -> Innertube.SongItem? {
    override fun invoke(renderer: MusicResponsiveListItemRenderer): Innertube.SongItem? = receiver.from(renderer)
}
