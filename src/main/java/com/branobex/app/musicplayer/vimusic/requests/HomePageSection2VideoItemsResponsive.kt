/*
 * Converts a responsive list item renderer into a video item through the from conversion on the
 * video item companion, returning its result unchanged, including null.
 */
package com.branobex.app.musicplayer.vimusic.requests

import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.MusicResponsiveListItemRenderer
import com.branobex.app.musicplayer.vimusic.utils.from

private class HomePageSection2VideoItemsResponsive(
    private val receiver: Innertube.VideoItem.Companion
) : (MusicResponsiveListItemRenderer) -> Innertube.VideoItem? {
    override fun invoke(renderer: MusicResponsiveListItemRenderer): Innertube.VideoItem? = receiver.from(renderer)
}
