/*
 * Picks the storage permission strings by API level. It then routes each request to a launcher, to
 * the screen's own tap-to-grant view, or to a rationale dialog. Callers pass an
 * ActivityResultLauncher registered beforehand and check its result with isAllGranted, which also
 * counts permissions already held. PermissionUtils supplies the current grant state throughout.
 */
package com.branobex.app.musicplayer.util

import android.Manifest
import android.app.Activity
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.blankj.utilcode.util.PermissionUtils

/** The runtime permissions for reading and writing the device's media. */
object AppPermissionUtils {
    /** Android 13 split the storage permission by media type. */
    val readSongsPermission: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * From API 33 this is the video permission alone. Below that it is the same storage permission
     * as readSongsPermission, so there, granting one grants both.
     */
    val readVideosPermission: Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    /** True when every permission was granted in the launcher's result or is already held. */
    fun isAllGranted(result: Map<String, Boolean>, permissions: Array<String>): Boolean =
        permissions.all { result[it] == true || PermissionUtils.isGranted(it) }

    /** The screen shows its tap-to-grant view instead of asking as soon as it opens. */
    fun needShowClickToGrantPermissionButton(permissions: Array<String>): Boolean =
        !PermissionUtils.isGranted(*permissions)

    /**
     * Asks for the permission through launcher. When the system wants a rationale first, the
     * screen's onAllowClick shows its own tap-to-grant view instead.
     */
    fun checkReadMediaPermission(
        activity: Activity,
        permission: Array<String>,
        launcher: ActivityResultLauncher<Array<String>>,
        onAllowClick: () -> Unit,
    ) {
        // shouldShowRequestPermissionRationale is false both before the first request and after
        // "don't ask again", so both of those cases go to the launcher. When every permission is
        // already held, the launcher runs anyway and the system reports them as granted without
        // showing a dialog.
        if (!PermissionUtils.isGranted(*permission) &&
            permission.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        ) {
            onAllowClick()
        } else {
            launcher.launch(permission)
        }
    }

    /**
     * Writing into MediaStore needs WRITE_EXTERNAL_STORAGE only before Android 10. Runs onGranted
     * and returns true when it is held, else asks for it and returns false.
     */
    fun checkDeleteMediaPermission(
        activity: Activity,
        launcher: ActivityResultLauncher<String>,
        onGranted: () -> Unit,
    ): Boolean {
        // For example, on API 28 without the permission, this launches the request and returns
        // false without calling onGranted. The caller's launcher callback must then carry on with
        // the work.
        if (SdkUtils.isApiGreaterOrEqualAndroidQ() ||
            PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            onGranted()
            return true
        }
        launcher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return false
    }

    /** Explains why the permissions are needed; OK asks for them, Cancel runs onDeny. */
    fun showMultiPermissionRationalDialog(
        activity: Activity,
        launcher: ActivityResultLauncher<Array<String>>,
        permissions: Array<String>,
        @StringRes message: Int,
        onDeny: () -> Unit,
    ) {
        // Only the two buttons lead anywhere: dismissing with back or with a tap outside calls
        // neither the launcher nor onDeny.
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> launcher.launch(permissions) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onDeny() }
            .show()
    }
}
