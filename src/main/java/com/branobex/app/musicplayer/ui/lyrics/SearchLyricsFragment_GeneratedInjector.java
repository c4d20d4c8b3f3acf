/*
 * Marker interface with no methods; Hilt_SearchLyricsFragment casts its component to it.
 */
package com.branobex.app.musicplayer.ui.lyrics;

public interface SearchLyricsFragment_GeneratedInjector {
}
