/*
 * Maps a two-row item renderer to an album item by handing it to the from conversion on the stored
 * companion and passing back its nullable result.
 */
package com.branobex.app.musicplayer.vimusic.requests

import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.MusicTwoRowItemRenderer
import com.branobex.app.musicplayer.vimusic.utils.from

private class HomePageSection4AlbumItemsTwoRow(
    private val receiver: Innertube.AlbumItem.Companion
) : (MusicTwoRowItemRenderer) -> Innertube.AlbumItem? {
    override fun invoke(renderer: MusicTwoRowItemRenderer): Innertube.AlbumItem? = receiver.from(renderer)
}
