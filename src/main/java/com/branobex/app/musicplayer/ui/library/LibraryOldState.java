/*
 * Abstract base type with no members of its own.
 */
package com.branobex.app.musicplayer.ui.library;

public abstract class LibraryOldState {

}
