/*
 * Shared INSTANCE marking the library state in which there are no videos.
 */
package com.branobex.app.musicplayer.ui.library;

public final class EmptyVideoState extends LibraryState {
    public static final EmptyVideoState INSTANCE = new EmptyVideoState();
}
