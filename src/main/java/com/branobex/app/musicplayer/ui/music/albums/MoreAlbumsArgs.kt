/*
 * Nullable name, browse id and params, Serializable so they fit in a Bundle.
 */
package com.branobex.app.musicplayer.ui.music.albums

import java.io.Serializable

data class MoreAlbumsArgs(
    val name : String?,
    val browseId : String?,
    val params : String?,
) : Serializable
