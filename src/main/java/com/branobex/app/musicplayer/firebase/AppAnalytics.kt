/*
 * Sends events to Firebase Analytics and echoes each one to the debug log through logD.
 * logScreenName builds its own bundle for a standard screen_view event, so callers pass only plain
 * strings.
 */
package com.branobex.app.musicplayer.firebase

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.branobex.app.musicplayer.ext.logD

object AppAnalytics {
    /**
     * params comes first with a default; callers with no params use the one-argument form below.
     */
    fun logEvent(name: String) = logEvent(Bundle.EMPTY, name)

    fun logEvent(params: Bundle = Bundle.EMPTY, name: String) {
        Firebase.analytics.logEvent(name, params)
        logD(
            "AppAnalytics",
            "log event: name = $name"
        )
    }

    /**
     * Both values go into a fresh Bundle under the fixed keys screen_name and screen_class.
     */
    fun logScreenName(name: String, screenClass: String) {
        val bundle = Bundle()
        bundle.putString("screen_name", name)
        bundle.putString("screen_class", screenClass)
        Firebase.analytics.logEvent("screen_view", bundle)
        logD(
            "AppAnalytics",
            "log screen: name = $name - screenClass = $screenClass"
        )
    }
}
