/*
 * Extension helpers that route screen changes through the Navigation component's NavController.
 * Fragment helpers use the fragment's own controller, while goByActivity and the Activity helpers
 * look up the controller hosted in the activity's R.id.nav_host_fragment view. The go variants and
 * isCurrentScreenSameId catch any exception and log it through LogUtils, leaving the screen
 * unchanged, whereas back, goByActivity and Activity.go let exceptions propagate to the caller.
 */
package com.branobex.app.musicplayer.util

import android.app.Activity
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.LogUtils
import com.branobex.android.app.musicplayer.R
import dagger.hilt.android.internal.managers.ViewComponentManager

fun Fragment.back() {
    val navController = this.findNavController()
    // popBackStack pops the current destination inclusive and tells the listeners when it did.
    if (navController.currentBackStackEntry != null) {
        navController.popBackStack()
    }
}

fun Fragment.go(directions: NavDirections, extras: Navigator.Extras?) {
    try {
        if (extras != null)
            this.findNavController().navigate(directions, extras)
        else
            this.findNavController().navigate(directions)
    } catch (e: Exception) {
        LogUtils.e(e)
    }
}
fun Fragment.go(id: Int) {
    try {
        this.findNavController().navigate(id)
    } catch (e: Exception) {
        LogUtils.e(e)
    }
}
fun Fragment.goByActivity(directions: NavDirections) {
    this.requireActivity().navController().navigate(directions)
}
fun Fragment.goByActivity(id: Int) {
    this.requireActivity().navController().navigate(id)
}

fun Fragment.isCurrentScreenSameId(id: Int): Boolean {
    return try {
        this.findNavController().currentDestination?.id == id
    } catch (e: Exception) {
        LogUtils.e(e)
        false
    }
}
fun Activity.go(directions: NavDirections) = navController().navigate(directions)

fun Activity.navController(): NavController {
    return Navigation.findNavController(this, R.id.nav_host_fragment)
}

fun FrameLayout.activity() : Activity? {
    // Only Hilt's fragment context wrapper around an Activity yields that activity; any other
    // context, a plain Activity included, gives null.
    return if (this.context is ViewComponentManager.FragmentContextWrapper &&
        (this.context as ViewComponentManager.FragmentContextWrapper).baseContext is Activity) {
        (this.context as ViewComponentManager.FragmentContextWrapper).baseContext as Activity
    } else {
        null
    }
}
