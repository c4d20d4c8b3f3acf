package com.branobex.app.musicplayer.downloader;

/**
 * Declares no members. Any behavior lives in implementing classes.
 */
public interface TubeDownloadNotificationManager {
}
