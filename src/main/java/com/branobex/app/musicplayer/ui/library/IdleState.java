/*
 * Shared INSTANCE of the idle library state; it adds no members.
 */
package com.branobex.app.musicplayer.ui.library;

public final class IdleState extends LibraryState {
    public static final IdleState INSTANCE = new IdleState();
}
