/*
 * Lists the library view choices as item_more_menu rows and marks the current one with a check
 * icon. The current one is decided by the boolean that kv.decodeBool returns for
 * library_view_type_video.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.util.kv

class SelectLibraryViewAdapter : BaseQuickAdapter<MoreMenuItem, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MoreMenuItem?) {
        item?.let {
            holder.setText(R.id.tv_menu, it.title)
            // When that value is true, only the row with id ID_SELECT_LIBRARY_VIEW_VIDEO is
            // checked; when it is false, only ID_SELECT_LIBRARY_VIEW_FOLDER is; any other id is
            // never checked. The value is read on each bind, so a change shows only after the list
            // is bound again.
            val isChecked =
                kv.decodeBool("library_view_type_video", true) && item.id == "ID_SELECT_LIBRARY_VIEW_VIDEO" ||
                        (!kv.decodeBool("library_view_type_video", true) && item.id == "ID_SELECT_LIBRARY_VIEW_FOLDER")

            // Unchecked rows get bg_transparent in the same slot rather than no drawable, so a
            // drawable stays in the left position in both states.
            holder.getView<TextView>(R.id.tv_menu)
                .setCompoundDrawablesWithIntrinsicBounds(if (isChecked) R.drawable.ic_check else R.drawable.bg_transparent, 0, 0, 0)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_more_menu, parent)
    }
}
