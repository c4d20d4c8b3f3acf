/*
 * Turns a two-row item renderer into an album item as a function object, returning whatever the
 * from conversion on the album item companion produces, null included.
 */
package com.branobex.app.musicplayer.vimusic.requests

import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.MusicTwoRowItemRenderer
import com.branobex.app.musicplayer.vimusic.utils.from

private class HomePageSection4AlbumItemsFromGrid(
    private val receiver: Innertube.AlbumItem.Companion
) : (MusicTwoRowItemRenderer) -> Innertube.AlbumItem? {
    override fun invoke(renderer: MusicTwoRowItemRenderer): Innertube.AlbumItem? = receiver.from(renderer)
}
