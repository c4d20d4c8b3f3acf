/*
 * Marker interface with no methods; Hilt_EditLyricsFragment casts its component to it.
 */
package com.branobex.app.musicplayer.ui.lyrics;

public interface EditLyricsFragment_GeneratedInjector {
}
