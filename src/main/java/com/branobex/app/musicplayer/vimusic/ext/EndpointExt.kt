/*
 * Flattens a list of author infos into one display string.
 */
package com.branobex.app.musicplayer.vimusic.ext

import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.NavigationEndpoint

fun List<Innertube.Info<NavigationEndpoint.Endpoint.Browse>>.name() : String {
    return this.joinToString(
        separator = "",
        transform = { it.name ?: "" }
    )
}
