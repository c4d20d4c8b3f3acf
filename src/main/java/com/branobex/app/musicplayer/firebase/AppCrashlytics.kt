/*
 * Forwards any Throwable to Firebase Crashlytics as a recorded exception.
 */
package com.branobex.app.musicplayer.firebase

import com.google.firebase.crashlytics.FirebaseCrashlytics

object AppCrashlytics {
    fun logException(exception: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(exception)
    }
}
