/*
 * Request body for the next search page: the previous page's token plus the web context.
 */
package com.branobex.app.musicplayer.vimusic.models.bodies

import kotlinx.serialization.Serializable

@Serializable
data class ContinuationBody(
    val continuation: String,
    val context: Context = Context.DefaultWeb
)
