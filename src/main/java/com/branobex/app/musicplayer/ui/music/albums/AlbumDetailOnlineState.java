/*
 * Abstract class with no members; only its subclasses can be instantiated.
 */
package com.branobex.app.musicplayer.ui.music.albums;

public abstract class AlbumDetailOnlineState {
}
