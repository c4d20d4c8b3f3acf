/*
 * Memberless abstract type; it cannot be created directly, only extended.
 */
package com.branobex.app.musicplayer.ui.music.artists;

public abstract class ArtistDetailOnlineState {

}
