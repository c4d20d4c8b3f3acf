/*
 * Injection contract that Hilt_SortDialog casts its component to on attach.
 */
package com.branobex.app.musicplayer.ui.sort;

public interface SortDialog_GeneratedInjector {
  void injectSortDialog(SortDialog sortDialog);
}
