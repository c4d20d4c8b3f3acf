/*
 * Implemented by the component; Hilt_AddToPlaylistDialog calls it once to inject the dialog.
 */
package com.branobex.app.musicplayer.ui.playlist;

public interface AddToPlaylistDialog_GeneratedInjector {
    void injectAddToPlaylistDialog(AddToPlaylistDialog addToPlaylistDialog);
}
