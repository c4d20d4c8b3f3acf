/*
 * Keeps a Media3 PlayerNotificationManager attached to the player and supplies the title,
 * uploader, tap intent and thumbnail of the current item. updatePlayerNotification stores the
 * item's data, attaches the player and invalidates the notification; a Glide load later sets the
 * thumbnail and invalidates it again. The notification listener starts and binds PlayerService on
 * the first posted notification and saves each ongoing notification. The service puts that
 * notification in the foreground either at once, if it is already connected, or when the binding
 * connects. A cancelled notification or destroySelf unbinds the service and clears that shared
 * state.
 */
package com.branobex.app.musicplayer.player.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.IBinder
import androidx.annotation.OptIn
import androidx.core.content.ContextCompat
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerNotificationManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.player.service.PlayerService

/**
 * The media notification of the playing item, with the player's controls. While it is shown,
 * PlayerService is started, bound and in the foreground with it, so playback goes on in the background.
 */
@OptIn(UnstableApi::class)
class NowPlayingNotification(
    private val context: Context,
    private val tubePlayer: TubePlayer
) {
    /**
     * Id of the item last passed to updatePlayerNotification. The thumbnail callback compares its
     * own id against it.
     */
    private var itemId: String? = null
    private var data: PlayerNotificationData? = null
    private var thumbnail: Bitmap? = null
    /**
     * True from a successful bindService until unbindService. It stops a second bind and makes
     * unbinding when not bound do nothing.
     */
    private var isServiceBound = false
    private var service: PlayerService? = null
    /** The notification the service shows in the foreground, with its id. */
    private var foreground: Pair<Int, Notification>? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A binder of another type leaves service null, so the saved notification is not put
            // in the foreground.
            service = (binder as? PlayerService.LocalBinder)?.service
            // A notification posted before the binding connected is put in the foreground now,
            // from the saved pair.
            foreground?.let { (id, notification) -> service?.startForeground(id, notification) }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    private val descriptionAdapter = object : PlayerNotificationManager.MediaDescriptionAdapter {
        // Falls back to the app name until data has been set.
        override fun getCurrentContentTitle(player: Player): CharSequence =
            data?.title ?: context.getString(R.string.app_name)

        override fun getCurrentContentText(player: Player): CharSequence? = data?.uploaderName

        override fun createCurrentContentIntent(player: Player): PendingIntent? =
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
                // A tap on the notification opens the app's launch activity. When the package has
                // no launch intent, the notification gets no content intent.
                PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE)
            }

        // The callback is never used: the thumbnail is loaded in updatePlayerNotification, and the
        // refresh after it makes the manager ask for the icon again.
        override fun getCurrentLargeIcon(
            player: Player,
            callback: PlayerNotificationManager.BitmapCallback
        ): Bitmap? = thumbnail
    }

    private val notificationManager =
        PlayerNotificationManager.Builder(context, NotificationId.PLAYER_PLAYBACK.id, CHANNEL_ID)
            .setChannelNameResourceId(R.string.app_name)
            .setMediaDescriptionAdapter(descriptionAdapter)
            .setNotificationListener(object : PlayerNotificationManager.NotificationListener {
                override fun onNotificationPosted(id: Int, notification: Notification, ongoing: Boolean) {
                    if (!isServiceBound) {
                        // Started as well as bound, so playback goes on in the background; onUnbind
                        // takes it out of the foreground and stops it.
                        val intent = Intent(context, PlayerService::class.java)
                        ContextCompat.startForegroundService(context, intent)
                        // bindService returns false when binding fails. isServiceBound then stays
                        // false, so the next posted notification tries to start and bind again.
                        isServiceBound = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
                    }
                    // The first notification and those of playback are ongoing: the service shows them
                    // in the foreground.
                    if (ongoing) {
                        foreground = id to notification
                        service?.startForeground(id, notification)
                    }
                }

                override fun onNotificationCancelled(id: Int, dismissedByUser: Boolean) {
                    unbindService()
                }
            })
            .build()

    /** Shows the item, then its thumbnail once loaded. */
    fun updatePlayerNotification(id: String, data: PlayerNotificationData) {
        itemId = id
        this.data = data
        // Cleared so that the previous item's thumbnail is not shown next to the new title.
        thumbnail = null
        notificationManager.setPlayer(tubePlayer)
        refreshNotification()
        data.thumbnail?.let { url ->
            Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // A late thumbnail of an earlier item is dropped.
                    if (itemId == id) {
                        thumbnail = resource
                        refreshNotification()
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    fun refreshNotification() {
        notificationManager.invalidate()
    }

    /** Removes the notification and lets the service stop. */
    fun destroySelf() {
        // Detaching the player makes the manager remove its notification, so
        // onNotificationCancelled may already have unbound; the isServiceBound check makes this
        // second call do nothing.
        notificationManager.setPlayer(null)
        unbindService()
    }

    private fun unbindService() {
        if (isServiceBound) {
            // Cleared before unbinding, so that a later posted notification starts and binds the
            // service again and does not reuse a stale foreground pair.
            isServiceBound = false
            service = null
            foreground = null
            context.unbindService(serviceConnection)
        }
    }

    companion object {
        const val CHANNEL_ID = "Player"
    }
}
