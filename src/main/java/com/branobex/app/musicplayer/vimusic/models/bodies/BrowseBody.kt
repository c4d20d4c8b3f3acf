/*
 * Request body for the browse endpoint, holding the page id, optional params and the web client
 * context.
 */
package com.branobex.app.musicplayer.vimusic.models.bodies

import kotlinx.serialization.Serializable

@Serializable
data class BrowseBody(
    val browseId: String,
    val params: String? = null,
    val context: Context = Context.DefaultWeb
)
