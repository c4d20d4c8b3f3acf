// Stands in for Firebase Remote Config (com.google.firebase.remoteconfig.FirebaseRemoteConfig,
// Google's service, not served here). Nothing is fetched and the app sets no in-app defaults, so
// every key answers Remote Config's own defaults: 0 for numbers, "" for strings.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfig internal constructor() {
    fun getLong(key: String): Long = 0L

    fun getString(key: String): String = ""
}
