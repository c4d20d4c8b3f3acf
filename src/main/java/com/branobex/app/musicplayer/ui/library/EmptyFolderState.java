/*
 * Shared INSTANCE marking the library state in which there are no folders.
 */
package com.branobex.app.musicplayer.ui.library;

public final class EmptyFolderState extends LibraryState {
    public static final EmptyFolderState INSTANCE = new EmptyFolderState();
}
