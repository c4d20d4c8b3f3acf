/*
 * Posts download notifications on one channel and one group, and pairs each outcome with a toast
 * and an analytics event. The constructor registers the channel on Android O and later, every
 * builder uses that same channel id, and every notification opens the launcher activity through
 * getPendingIntent. The foreground-service notification is the ongoing group summary. Failure and
 * success notices are non-summary children posted one second later on a private coroutine scope.
 * notifySuccess also increments a success counter that is stored as a string in the disk cache.
 */
package com.branobex.app.musicplayer.downloader

import com.branobex.app.musicplayer.MainActivity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.firebase.AppAnalytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TubeDownloadNotificationManagerImpl(
    val appContext: Context,
) : TubeDownloadNotificationManager {

    val notifyManager: NotificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * SupervisorJob keeps one failing delayed post from cancelling the other pending ones.
     */
    val notificationScope: CoroutineScope = CoroutineScope(SupervisorJob())

    init {
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id passed to the builders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same string serves as the channel id and its visible name, and it must match the
            // id given to every NotificationCompat.Builder below.
            val notificationChannel = NotificationChannel(
                "Download Manager",
                "Download Manager",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notifyManager.createNotificationChannel(notificationChannel)
        }
    }

    fun getPendingIntent(): PendingIntent {
        val intent =
            Intent(appContext, MainActivity::class.java).apply {
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
            }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call resolve to the same
        // PendingIntent, refreshed with this intent. An explicit mutability flag is required on
        // API 31 and later.
        return PendingIntent.getActivity(
            appContext,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    /**
     * FOREGROUND_SERVICE_IMMEDIATE shows this notification at once instead of letting the system
     * defer it. setGroupSummary(true) makes it the parent under which the per-download notices are
     * grouped.
     */
    override fun makeForegroundDownloadServiceNotification(): Notification {
        return NotificationCompat.Builder(appContext, "Download Manager")
            .setContentTitle("Download Manager")
            .setContentText(StringUtils.getString(R.string.exo_download_downloading))
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setOngoing(true)
            .setContentIntent(getPendingIntent())
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            .setGroup("Download Group")
            .setGroupSummary(true)
            .build()
    }

    /**
     * The caller chooses notifyId; posting again with the same id replaces the earlier
     * notification.
     */
    override fun notifyFailed(notifyId: Int, title: String) {
        val notify =
            NotificationCompat.Builder(appContext, "Download Manager")
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_download_fail)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setContentText(StringUtils.getString(R.string.exo_download_failed))
                .setContentIntent(getPendingIntent())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setGroup("Download Group")
                .setGroupSummary(false)

        // The builder is captured and built inside the coroutine a second later. The toast and the
        // analytics event below run right away, before the notification appears.
        notificationScope.launch {
            delay(1000)
            notifyManager.notify(notifyId, notify.build())
        }
        ToastUtils.showShort(R.string.exo_download_failed)
        AppAnalytics.logEvent("download_failed")
    }

    override fun notifySuccess(notifyId: Int, title: String) {
        val notify =
            NotificationCompat.Builder(appContext, "Download Manager")
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_download_success)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setContentText(StringUtils.getString(R.string.exo_download_completed))
                .setContentIntent(getPendingIntent())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setGroup("Download Group")
                .setGroupSummary(false)

        notificationScope.launch {
            delay(1000)
            notifyManager.notify(notifyId, notify.build())
        }

        ToastUtils.showShort(R.string.exo_download_completed)

        // A missing key yields the default "0" and unparsable text becomes 0, so counting starts
        // at zero; for example, a stored "4" is written back as "5".
        var total = CacheDiskUtils.getInstance().getString("totalSuccess", "0").toIntOrNull() ?: 0
        total += 1
        CacheDiskUtils.getInstance().put("totalSuccess", total.toString())

        AppAnalytics.logEvent("download_success")
    }

    //For system ui download task
    override fun notifySystemDownloadManagerComplete(
        title: String?,
        isSuccess: Boolean,
    ) {
        val iconDrawable =
            if (isSuccess) R.drawable.ic_download_success else R.drawable.ic_download_fail
        val notifyString =
            if (isSuccess) R.string.exo_download_completed else R.string.exo_download_failed
        //Avoid ID duplication
        val notifyId = title.plus(System.currentTimeMillis()).hashCode()

        val notify =
            NotificationCompat.Builder(appContext, "Download Manager")
                .setContentTitle(title)
                .setSmallIcon(iconDrawable)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setContentText(StringUtils.getString(notifyString))
                .setContentIntent(getPendingIntent())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setGroup("Download Group")
                .setGroupSummary(false)
                .build()

        // Unlike notifyFailed and notifySuccess, this posts immediately, with no delay and without
        // the coroutine scope.
        notifyManager.notify(notifyId, notify)

        ToastUtils.showShort(notifyString)
        // These are the same event names the other two methods log, so analytics counts both
        // download paths together.
        if (isSuccess) {
            AppAnalytics.logEvent("download_success")
        } else {
            AppAnalytics.logEvent("download_failed")
        }
    }

}
