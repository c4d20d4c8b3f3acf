/*
 * Declares the single method that injects dependencies into a FolderDetailFragment.
 */
package com.branobex.app.musicplayer.ui.library;

public interface FolderDetailFragment_GeneratedInjector {
  void injectFolderDetailFragment(FolderDetailFragment folderDetailFragment);
}
