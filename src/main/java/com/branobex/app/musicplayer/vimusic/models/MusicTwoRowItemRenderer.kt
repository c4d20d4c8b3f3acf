package com.branobex.app.musicplayer.vimusic.models

import kotlinx.serialization.Serializable

/** A card of a carousel or grid: title, subtitle and thumbnail. */
@Serializable
data class MusicTwoRowItemRenderer(
    val navigationEndpoint: NavigationEndpoint? = null,
    val title: Runs? = null,
    val subtitle: Runs? = null,
    val thumbnailRenderer: ThumbnailRenderer? = null
)
