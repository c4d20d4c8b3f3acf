package com.branobex.app.musicplayer.vimusic.models

import com.branobex.app.musicplayer.model.list.MoodItem

/** One row of mood and genre buttons on the home screen. */
data class Mood(
    val moods: List<MoodItem?>
)
