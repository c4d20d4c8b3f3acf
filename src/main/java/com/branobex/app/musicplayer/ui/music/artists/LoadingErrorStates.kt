/*
 * Loading and failure states for the online artist detail screen.
 */
package com.branobex.app.musicplayer.ui.music.artists

object Loading : ArtistDetailOnlineState()

object Error : ArtistDetailOnlineState()
