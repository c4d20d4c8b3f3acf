/*
 * Adds space above every item except the first, so gaps appear only between items. The dp value is
 * converted to pixels once, when the decoration is built.
 */
package com.branobex.app.musicplayer.ui.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/** Puts [spaceDp] dp of vertical space between neighbouring items. */
class TubeVerticalItemDecoration(spaceDp: Float) : RecyclerView.ItemDecoration() {
    private val space = SizeUtils.dp2px(spaceDp)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view that reports NO_POSITION (-1) gets no gap, the same as the first item.
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = space
    }
}
