/*
 * Small Activity and Context helpers. They check picture-in-picture support, detect gesture
 * navigation (whose result feeds the navigation bar height), look up the hosting MainActivity and
 * the download service, format millisecond durations with string resources, and make the system
 * bars transparent with an edge-to-edge layout.
 */
package com.branobex.app.musicplayer.ext

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.MainActivity
import com.branobex.app.musicplayer.UpdateActivity
import kotlin.math.floor

/**
 * Needs API 24 or higher as well as the device's picture-in-picture feature.
 */
fun FragmentActivity.hasPIP(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && packageManager.hasSystemFeature("android.software.picture_in_picture")

/**
 * @return true if full gesture navigation is enabled
 */
fun Context.isFullscreenGesture(): Boolean {
    val identifier = resources.getIdentifier("config_navBarInteractionMode", "integer", "android")
    // Reads the framework's navigation bar interaction mode and treats value 2 as full gestures;
    // if the resource is missing, 0 is used, so the result is false.
    return (if (identifier > 0) resources.getInteger(identifier) else 0) == 2
}

/**
 * return height of a visible virtual navigation bar
 */
fun FragmentActivity.getNavigationBarHeightIfVisible(fullscreenGesture: Boolean = isFullscreenGesture()): Int =
    if (!fullscreenGesture) BarUtils.getNavBarHeight() else SizeUtils.dp2px(24.5f)


/**
 * Null when the fragment is detached or hosted by a different activity.
 */
fun Fragment.mainActivity(): MainActivity? = activity as? MainActivity

/**
 * Null if the system returns no DownloadManager.
 */
fun Context.downloadManager(): DownloadManager? = getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager

fun FragmentActivity.openUpdateActivity() {
    startActivity(Intent(this, UpdateActivity::class.java))
}


/**
 * 生成时长
 */
fun formatDuration(duration: Long): String {
    // 转成秒
    val totalSeconds = floor(duration / 1E3).toLong()
    // 总分钟数
    val totalMinutes = totalSeconds / 60
    // 总小时数
    val totalHours = totalMinutes / 60
    // 除去小时剩余的分钟数
    val remainingMinutes = totalMinutes - totalHours * 60
    // 除去分钟剩余的秒数
    val remainingSeconds = totalSeconds - totalMinutes * 60

    // Example: 3,725,000 ms becomes 3725 s, 62 min and 1 h, giving hour format (1, 2, 5); 90,500
    // ms becomes 90 s and 1 min, giving minute format (1, 30), with the partial second floored
    // away.
    return when {
        // Zero or negative durations show the placeholder, whatever values were computed above.
        duration <= 0 -> "--:--"
        totalHours > 0 -> StringUtils.getString(R.string.hour_duration_format, totalHours, remainingMinutes, remainingSeconds)
        else -> String.format(StringUtils.getString(R.string.minute_duration_format), remainingMinutes, remainingSeconds)
    }

}

fun Activity.transparentStatusAndNavigation(
    statusColor: Int = Color.parseColor("#00000000")
) {
    val layoutParams: WindowManager.LayoutParams = window.attributes
    // Below API 23 the status bar uses statusColor instead, and below API 26 the navigation bar
    // does the same; the default statusColor is fully transparent.
    val statusBarColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Color.TRANSPARENT else statusColor
    val navigationBarColor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Color.TRANSPARENT else statusColor
    // Lets content draw behind the status and navigation bars while keeping the layout stable.
    window.decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    // Clears both translucent flags, because the bar colors set below do not take effect while
    // FLAG_TRANSLUCENT_STATUS is set.
    layoutParams.flags = layoutParams.flags and
            (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION).inv()
    window.statusBarColor = statusBarColor
    window.navigationBarColor = navigationBarColor
    // Writes the edited attributes back so the flag change is applied to the window.
    window.attributes = layoutParams
}
