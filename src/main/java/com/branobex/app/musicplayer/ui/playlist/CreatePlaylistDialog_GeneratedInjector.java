/*
 * Has no methods; on attach the component is cast to it as a type check.
 */
package com.branobex.app.musicplayer.ui.playlist;

public interface CreatePlaylistDialog_GeneratedInjector {
}
