/*
 * Decoded text as a list of runs; text flattens it, and splitBySeparator groups it for header
 * subtitles.
 */
package com.branobex.app.musicplayer.vimusic.models

import kotlinx.serialization.Serializable

/**
 * A text made of runs; a run may link somewhere through its navigation endpoint.
 */
@Serializable
data class Runs(
    val runs: List<Run> = listOf()
) {
    /** All runs' texts joined with no separator. */
    val text: String
        get() = runs.joinToString("") { it.text.orEmpty() }

    /** The runs between " • " separators, e.g. artist, album and duration of a song row. */
    fun splitBySeparator(): List<List<Run>> = runs.fold(mutableListOf(mutableListOf<Run>())) { groups, run ->
        if (run.text == " • ") groups.add(mutableListOf()) else groups.last().add(run)
        // The fold starts with one empty group, and each separator run opens a new group. For
        // example, A, sep, B, sep, 2020 gives [[A],[B],[2020]]. A leading or doubled separator
        // leaves an empty group.
        groups
    }

    @Serializable
    data class Run(
        val text: String? = null,
        val navigationEndpoint: NavigationEndpoint? = null
    )
}
