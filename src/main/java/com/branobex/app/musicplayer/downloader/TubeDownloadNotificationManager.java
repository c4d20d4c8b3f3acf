package com.branobex.app.musicplayer.downloader;

import android.app.Notification;

/**
 * The download notifications: the download service's foreground notification, and each finished
 * download's success or failure.
 */
public interface TubeDownloadNotificationManager {
    Notification makeForegroundDownloadServiceNotification();

    void notifyFailed(int notifyId, String title);

    void notifySuccess(int notifyId, String title);

    void notifySystemDownloadManagerComplete(String title, boolean isSuccess);
}
