package com.branobex.app.musicplayer.vimusic.models.bodies

import kotlinx.serialization.Serializable

/** params picks the result kind (songs, videos, artists, albums). */
@Serializable
data class SearchBody(
    val query: String,
    val params: String,
    val context: Context = Context.DefaultWeb
)
