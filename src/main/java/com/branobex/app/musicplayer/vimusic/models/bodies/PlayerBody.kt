/*
 * Request body for the player endpoint; it defaults to the Android context, unlike the browse and
 * search bodies.
 */
package com.branobex.app.musicplayer.vimusic.models.bodies

import kotlinx.serialization.Serializable

@Serializable
data class PlayerBody(
    val videoId: String,
    val playlistId: String? = null,
    val context: Context = Context.DefaultAndroid
)
