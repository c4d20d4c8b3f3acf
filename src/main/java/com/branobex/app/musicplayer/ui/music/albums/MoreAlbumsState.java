/*
 * Abstract type with no members, so it can only be used as a supertype.
 */
package com.branobex.app.musicplayer.ui.music.albums;

public abstract class MoreAlbumsState {

}
