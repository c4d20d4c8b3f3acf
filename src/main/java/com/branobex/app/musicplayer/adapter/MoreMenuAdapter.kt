/*
 * Binds menu entries to item_more_menu rows in one of two modes. In selection mode a check mark
 * marks the row at selectedIndex, and other rows get a transparent drawable. Otherwise each row
 * shows its own icon. In both modes the drawable sits on the reading-start side, left in LTR and
 * right in RTL, and delete entries are flagged through the TextView's selected state.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.vimusic.utils.LayoutUtils

class MoreMenuAdapter : BaseQuickAdapter<MoreMenuItem, QuickViewHolder>() {

    /**
     * Chooses between the check-mark mode and the item-icon mode; read on every bind.
     */
    var showSelectedIcon = false
    /**
     * Compared against layoutPosition, so 0 checks the first row until changed.
     */
    var selectedIndex = 0

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MoreMenuItem?) {
        with(holder) {
            if (item != null) {
                setText(R.id.tv_menu, item.title)
                val textView = getView<TextView>(R.id.tv_menu)
                if (showSelectedIcon) {
                    // Example in LTR with selectedIndex 2: row 2 gets ic_check on the left and
                    // other rows bg_transparent; in RTL the left is 0 and the same choice moves to
                    // the right.
                    val drawableStart = if (LayoutUtils.isRtl()) 0
                    else if (selectedIndex == layoutPosition) R.drawable.ic_check
                    else R.drawable.bg_transparent
                    val drawableEnd = if (LayoutUtils.isRtl()) {
                        if (selectedIndex == layoutPosition) R.drawable.ic_check
                        else R.drawable.bg_transparent
                    } else 0
                    // setCompoundDrawablesWithIntrinsicBounds takes left and right, not start and
                    // end, which is why RTL is handled by swapping sides by hand.
                    textView.setCompoundDrawablesWithIntrinsicBounds(drawableStart, 0, drawableEnd, 0)
                } else textView.setCompoundDrawablesWithIntrinsicBounds(
                    if (!LayoutUtils.isRtl()) item.icon else 0,
                    0,
                    if (LayoutUtils.isRtl()) item.icon else 0,
                    0
                )
                // True only for the four delete entries and reset for every other item, so
                // recycled rows do not carry the flag over.
                textView.isSelected =
                    item == MoreMenuItem.deleteTrack ||
                            item == MoreMenuItem.deleteAlbum ||
                            item == MoreMenuItem.deleteArtist ||
                            item == MoreMenuItem.deleteGenres
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_more_menu, parent)
    }
}
