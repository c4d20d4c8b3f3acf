/*
 * Extends the Material bottom sheet behavior so drag handling can be switched off at run time and
 * added callbacks are kept in a list. Intercepted touches, direct touches and nested scrolls all
 * check swipeEnabled first, so a change takes effect on the next event.
 */
package com.branobex.app.musicplayer.ui.playing

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The player sheet's behavior: while [swipeEnabled] is false (full screen) the sheet ignores drags.
 * A callback added to [callbacks] is registered with the sheet.
 */
class TubeLockableSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) :
    BottomSheetBehavior<V>(context, attrs) {

    var swipeEnabled = true

    /**
     * Only add is overridden, so addAll and remove leave the sheet's own callback registrations
     * unchanged.
     */
    val callbacks: MutableList<BottomSheetCallback> = object : ArrayList<BottomSheetCallback>() {
        override fun add(element: BottomSheetCallback): Boolean {
            addBottomSheetCallback(element)
            return super.add(element)
        }
    }

    /**
     * Because of the short-circuit, super is not called at all while locked, so the sheet never
     * starts tracking a drag.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        swipeEnabled && super.onInterceptTouchEvent(parent, child, event)

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
        swipeEnabled && super.onTouchEvent(parent, child, event)

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View,
        axes: Int, type: Int,
    ): Boolean = swipeEnabled && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
}
