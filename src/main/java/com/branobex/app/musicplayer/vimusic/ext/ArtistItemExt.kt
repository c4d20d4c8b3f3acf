/*
 * Converts an Innertube artist result into an OnlineArtistItem; if info is missing, both name and
 * id become null.
 */
package com.branobex.app.musicplayer.vimusic.ext

import com.blankj.utilcode.util.SizeUtils
import com.branobex.app.musicplayer.model.list.OnlineArtistItem
import com.branobex.app.musicplayer.vimusic.Innertube

fun Innertube.ArtistItem.toArtist(): OnlineArtistItem {
    return OnlineArtistItem(
        name = info?.name,
        id = info?.endpoint?.browseId,
        subscribersCountText = subscribersCountText,
        thumbnail = thumbnail?.size(SizeUtils.dp2px(80F))
    )
}
