/*
 * Opens a package's store listing, first through the market scheme and, when no app handles that,
 * through the web listing.
 */
package com.branobex.app.musicplayer.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object StoreUtils {
    /** Opens the app's page in the Play Store app, else in the browser. */
    fun openStoreWithPackage(context: Context, packageName: String) {
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application,
        // start the intent.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The fallback has no catch of its own: if nothing handles the web intent either, its
            // ActivityNotFoundException reaches the caller.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
