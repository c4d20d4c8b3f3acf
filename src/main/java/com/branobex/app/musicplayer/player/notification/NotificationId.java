/*
 * Fixed integer ids for the app's notifications, one per constant, read back through getId.
 */
package com.branobex.app.musicplayer.player.notification;

public enum NotificationId {
    PLAYER_PLAYBACK(1),
    DOWNLOAD_IN_PROGRESS(2),
    ENQUEUE_PLAYLIST_DOWNLOAD(3);

    private final int id;

    public final int getId() { return id; }

    private NotificationId(int id) { this.id = id; }
}
