/*
 * Empty marker interface that the link-confirm dialog's base class casts its component to.
 */
package com.branobex.app.musicplayer.ui.downloader;

public interface DetectLinkConfirmDialog_GeneratedInjector {
}
