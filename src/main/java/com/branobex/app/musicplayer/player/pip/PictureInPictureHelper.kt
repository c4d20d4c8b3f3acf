/*
 * Builds a picture-in-picture remote action whose tap sends a package-scoped broadcast carrying a
 * player event's value, and that value also serves as the pending intent's request code.
 */
package com.branobex.app.musicplayer.player.pip

import android.content.Intent

import androidx.core.app.PendingIntentCompat
import androidx.core.app.RemoteActionCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.fragment.app.FragmentActivity

object PictureInPictureHelper {

    fun getRemoteAction(activity: FragmentActivity, iconRes: Int, title: String, event: PlayerEvent): RemoteActionCompat {
        val iconCompat = IconCompat.createWithResource(activity.resources, activity.packageName, iconRes)
        // Extras are ignored when the system matches pending intents, so a different request code
        // for each event keeps each action's intent separate.
        val requestCode = event.value
        val intent = Intent(activity.packageName + ".media_control")
            .putExtra("control_type", requestCode)
        val pendingIntent = PendingIntentCompat.getBroadcast(
            activity,
            requestCode,
            intent,
            0,
            false)!!

        return RemoteActionCompat(iconCompat, title, title, pendingIntent)
    }
}
