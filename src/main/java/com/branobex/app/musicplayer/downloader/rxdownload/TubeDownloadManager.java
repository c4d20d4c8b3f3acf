package com.branobex.app.musicplayer.downloader.rxdownload;

public interface TubeDownloadManager {
}
