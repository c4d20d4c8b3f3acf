package com.branobex.app.musicplayer.model.list

import java.io.Serializable

/** A mood or genre of YouTube Music; params selects it on the moods browse page. */
data class MoodItem(
    val name: String?,
    val params: String?,
) : Serializable
