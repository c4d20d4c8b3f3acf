/*
 * Adds 12dp gaps to a two-column grid: a side gap on each first-column item and a bottom gap under
 * every row except the last.
 */
package com.branobex.app.musicplayer.ui.quality

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.branobex.app.musicplayer.vimusic.utils.LayoutUtils

class QualityItemDecoration : RecyclerView.ItemDecoration() {
    val space = SizeUtils.dp2px(12.0f)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Even positions (0, 2, 4) form the first column. Their gap goes on the left in
        // right-to-left layouts and on the right otherwise.
        if (parent.getChildAdapterPosition(view) % 2 < 1) {
            if (LayoutUtils.isRtl()) {
                outRect.left = space
            } else {
                outRect.right = space
            }
        }
        val columnCount = 2
        // For example, 5 items give (5-1)/2+1 = 3 rows, so position 4, in row 3, gets no bottom
        // gap.
        val rowCount = ((parent.adapter?.itemCount ?: 0) - 1) / columnCount + 1
        if (parent.getChildAdapterPosition(view) / columnCount + 1 < rowCount) {
            outRect.bottom = space
        }
    }

}
