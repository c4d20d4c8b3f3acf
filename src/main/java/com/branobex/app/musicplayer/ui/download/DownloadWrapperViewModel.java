package com.branobex.app.musicplayer.ui.download;

import androidx.lifecycle.ViewModel;

import com.branobex.app.musicplayer.data.database.DownloadDao;

/**
 * Final; it keeps the download DAO the Hilt graph hands it and adds nothing else to ViewModel.
 */
public final class DownloadWrapperViewModel extends ViewModel{
    public final DownloadDao downloadDao;

    public DownloadWrapperViewModel(DownloadDao downloadDao) {
        this.downloadDao = downloadDao;
    }
}
