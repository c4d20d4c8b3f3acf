// Stands in for Firebase Remote Config's ktx entry point (com.google.firebase.remoteconfig.ktx,
// not served here): Firebase.remoteConfig, one instance for the process.
package com.google.firebase.remoteconfig.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

private val instance = FirebaseRemoteConfig()

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = instance
