/*
 * Declares no methods, so a component implementing it injects nothing into LibraryWrapperFragment.
 */
package com.branobex.app.musicplayer.ui.library;

public interface LibraryWrapperFragment_GeneratedInjector {

}
