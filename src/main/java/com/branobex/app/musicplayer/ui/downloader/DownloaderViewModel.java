/*
 * ViewModel subclass with no members of its own, so it adds nothing to the androidx base.
 */
package com.branobex.app.musicplayer.ui.downloader;

import androidx.lifecycle.ViewModel;

public final class DownloaderViewModel extends ViewModel {
}
