// Stands in for Firebase Analytics' ktx entry point (com.google.firebase.analytics.ktx, not served
// here): Firebase.analytics, one instance for the process.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

private val instance = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = instance
