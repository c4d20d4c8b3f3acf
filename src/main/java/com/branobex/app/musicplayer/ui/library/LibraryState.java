/*
 * Abstract base for library states such as IdleState and EmptyVideoState.
 */
package com.branobex.app.musicplayer.ui.library;

public abstract class LibraryState {

}
