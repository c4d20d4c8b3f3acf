/*
 * Loading and failure states for the online album detail screen.
 */
package com.branobex.app.musicplayer.ui.music.albums

object Loading : AlbumDetailOnlineState()

object Error : AlbumDetailOnlineState()
