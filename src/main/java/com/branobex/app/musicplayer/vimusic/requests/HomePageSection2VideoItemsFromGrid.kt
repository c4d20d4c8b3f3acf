/*
 * Turns a two-row item renderer into a video item as a function object, returning whatever the
 * from conversion on the video item companion produces, null included.
 */
package com.branobex.app.musicplayer.vimusic.requests

import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.MusicTwoRowItemRenderer
import com.branobex.app.musicplayer.vimusic.utils.from

private class HomePageSection2VideoItemsFromGrid(
    private val receiver: Innertube.VideoItem.Companion
) : (MusicTwoRowItemRenderer) -> Innertube.VideoItem? {
    override fun invoke(renderer: MusicTwoRowItemRenderer): Innertube.VideoItem? = receiver.from(renderer)
}
