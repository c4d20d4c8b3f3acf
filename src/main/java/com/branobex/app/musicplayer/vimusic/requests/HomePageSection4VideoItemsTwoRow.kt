/*
 * Maps a two-row item renderer to a video item by handing it to the from conversion on the stored
 * companion and passing back its nullable result.
 */
package com.branobex.app.musicplayer.vimusic.requests

import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.MusicTwoRowItemRenderer
import com.branobex.app.musicplayer.vimusic.utils.from

private class HomePageSection4VideoItemsTwoRow(
    private val receiver: Innertube.VideoItem.Companion
) : (MusicTwoRowItemRenderer) -> Innertube.VideoItem? {
    override fun invoke(renderer: MusicTwoRowItemRenderer): Innertube.VideoItem? = receiver.from(renderer)
}
