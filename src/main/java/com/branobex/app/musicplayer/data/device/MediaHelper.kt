/*
 * Turns the result map of a permission request into one of two callbacks. Success means either
 * every permission was granted or at least one was.
 */
package com.branobex.app.musicplayer.data.device

/** Handles the result of a request for the device's media permissions. */
object MediaHelper {
    /**
     * Runs onGranted when the request was granted, else onDenied. With isFinePermission every asked
     * permission must be granted; otherwise one is enough (Android 14 grants partial media access).
     */
    fun onPermissionGranted(
        permissions: Map<String, Boolean>,
        onDenied: () -> Unit,
        isFinePermission: Boolean,
        onGranted: () -> Unit,
    ) {
        // An empty map fails in both modes: all on an empty collection is true, which is why the
        // isNotEmpty guard is there, and any on an empty collection is false.
        val granted = if (isFinePermission) permissions.isNotEmpty() && permissions.values.all { it }
        else permissions.values.any { it }
        if (granted) onGranted() else onDenied()
    }
}
