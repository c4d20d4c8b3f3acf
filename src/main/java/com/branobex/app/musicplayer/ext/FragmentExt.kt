/*
 * Fragment and dialog helpers for insets, media deletion and exception-tolerant execution.
 * deleteConfirmed sends every confirmation dialog through the caller's launcher, so the result
 * arrives in that launcher's callback rather than as a return value.
 */
package com.branobex.app.musicplayer.ext

import android.app.RecoverableSecurityException
import android.content.IntentSender
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.LogUtils
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.windowInsetTypesOf

/**
 * Does nothing when the fragment has no view yet or no longer has one, so call it after the view
 * is created.
 */
fun Fragment.addStatusBarInset() {
    view?.let {
        Insetter.builder()
            .margin(windowInsetTypesOf(statusBars = true))
            .applyToView(it)
    }
}

fun Fragment.deleteConfirmed(launcher: ActivityResultLauncher<IntentSenderRequest>, deleteUris: List<Uri>) {
    context?.run {
        val resolver = contentResolver

        // From R on, one system dialog asks to delete all the uris together; an
        // IllegalArgumentException from creating it is dropped without a log.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // DELETE REQUEST
            try {
                val deletePendingIntent = MediaStore.createDeleteRequest(this.contentResolver, deleteUris)
                launcher.launch(IntentSenderRequest.Builder(deletePendingIntent.intentSender).build())
            } catch (e: IllegalArgumentException) {
            }
        } else { // Before R
            // Before R, each uri is deleted directly. On Q, a RecoverableSecurityException yields
            // an intent sender, and each such failing uri launches its own confirmation.
            for (uri in deleteUris) {
                var intentSender: IntentSender? = null
                try {
                    resolver.delete(uri, null, null)
                } catch (e: Exception) {
                    LogUtils.e(e)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Return an IntentSender to have the user manually confirm, if possible
                        intentSender =
                            (e as? RecoverableSecurityException)
                                ?.userAction?.actionIntent?.intentSender
                    }
                    intentSender?.let { sender ->
                        launcher.launch(IntentSenderRequest.Builder(sender).build())
                    }
                }
            }
        }
    }
}

/** Runs block; an exception it throws is logged instead of crashing the caller. */
inline fun runWithTryCatch(block: () -> Unit) {
    // Only Exception is caught, so Errors still propagate.
    try {
        block()
    } catch (e: Exception) {
        logE("runWithTryCatch", e)
    }
}

/** Shows the dialog even after the host saved its state. */
fun DialogFragment.showAllowingStateLoss(manager: FragmentManager, tag: String?) {
    // commitAllowingStateLoss avoids the exception that commit throws after onSaveInstanceState,
    // but the dialog may be missing after a state restore.
    manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
}
