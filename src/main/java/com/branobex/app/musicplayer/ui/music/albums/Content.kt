/*
 * Album-detail online state holding the loaded OnlineAlbumItem.
 */
package com.branobex.app.musicplayer.ui.music.albums

import com.branobex.app.musicplayer.model.list.OnlineAlbumItem

data class Content(val album: OnlineAlbumItem ) : AlbumDetailOnlineState()
