/*
 * Serializable model holding a button's optional navigation endpoint.
 */
package com.branobex.app.musicplayer.vimusic.models

import kotlinx.serialization.Serializable

@Serializable
data class ButtonRenderer(
    val navigationEndpoint: NavigationEndpoint?
)
