// Stands in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics, Google's
// service): an event is written to the log instead of being sent.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "event $name ${params?.keySet()?.associateWith { params.get(it) } ?: "{}"}")
    }
}
