/*
 * Starts share and feedback activities from the application context obtained through
 * Utils.getApp(). Each intent therefore carries FLAG_ACTIVITY_NEW_TASK, which a non-activity
 * context needs in order to start an activity.
 */
package com.branobex.app.musicplayer.util

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.ShareCompat
import com.blankj.utilcode.util.StringUtils.getString
import com.blankj.utilcode.util.Utils
import com.branobex.android.app.musicplayer.R

object ShareUtils {
    fun sendFeedbackEmail(message: String) {
        val deviceModel = "Device: " + Build.MODEL
        val subject = "[${getString(R.string.feedback)}] ${getString(R.string.app_name)}"
        // The body places the app version line and device model above a separator, followed by the
        // user's message.
        val msg =
            "App: Version 3.0.9 / 19\n" + deviceModel + "\n---\n\n" + message
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@feedback.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, msg)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The email intent is sent only if some installed app can handle a mailto: link; otherwise
        // the call does nothing.
        if (intent.resolveActivity(Utils.getApp().baseContext.packageManager) != null) {
            Utils.getApp().baseContext.startActivity(intent)
        }
    }
    fun shareApp() {
        val url = "https://play.google.com/store/apps/details?id=" +
                Utils.getApp().baseContext.packageName
        val msg = getString(R.string.share_message) + "\n\n " + url
        // createChooserIntent wraps the plain-text share in a system chooser titled with
        // R.string.share.
        val share = ShareCompat.IntentBuilder(Utils.getApp().baseContext)
            .setType("text/plain")
            .setSubject(getString(R.string.app_name))
            .setChooserTitle(Utils.getApp().baseContext.getText(R.string.share))
            .setText(msg)
            .createChooserIntent()
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Utils.getApp().baseContext.startActivity(share)
    }
}
