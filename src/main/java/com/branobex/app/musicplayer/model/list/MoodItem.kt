package com.branobex.app.musicplayer.model.list

import java.io.Serializable

/** A mood or genre of the home screen; params opens its page (browse id FEmusic_moods_and_genres_category). */
data class MoodItem(
    val name: String?,
    val params: String?
) : Serializable
