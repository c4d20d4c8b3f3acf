/*
 * Declares the single method that injects dependencies into a LibrarySelectViewTypeDialog.
 */
package com.branobex.app.musicplayer.ui.library;

public interface LibrarySelectViewTypeDialog_GeneratedInjector {
  void injectLibrarySelectViewTypeDialog(LibrarySelectViewTypeDialog librarySelectViewTypeDialog);
}
