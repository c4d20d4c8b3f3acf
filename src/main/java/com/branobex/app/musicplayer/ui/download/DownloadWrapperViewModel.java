package com.branobex.app.musicplayer.ui.download;

import androidx.lifecycle.ViewModel;

/**
 * Final and holds no state, so it adds nothing to ViewModel beyond its own type.
 */
public final class DownloadWrapperViewModel extends ViewModel{}
