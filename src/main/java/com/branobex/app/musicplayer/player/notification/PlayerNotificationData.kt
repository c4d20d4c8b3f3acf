/*
 * Holds three nullable strings, title, uploader name and thumbnail, compared by value.
 */
package com.branobex.app.musicplayer.player.notification

data class PlayerNotificationData(
    val title: String?,
    val uploaderName: String?,
    val thumbnail: String?
)
