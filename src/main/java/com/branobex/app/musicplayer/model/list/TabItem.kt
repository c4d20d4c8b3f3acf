/*
 * Serializable snapshot of one tab; isActive compares its own id against the carried activeId.
 */
package com.branobex.app.musicplayer.model.list

import java.io.Serializable
import java.util.UUID

data class TabItem(
    val id: UUID,
    val url: String?,
    val title: String?,
    val activeId: UUID?,
) : Serializable {
    fun isActive(): Boolean = id == activeId

    /**
     * The literal about:blank counts as blank too.
     */
    fun isBlank(): Boolean = (url.isNullOrBlank()) || url == "about:blank"
}
