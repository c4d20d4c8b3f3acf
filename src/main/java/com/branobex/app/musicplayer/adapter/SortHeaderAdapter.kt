/*
 * Binds the single header row above a list. It fills the count label with the item's count text,
 * and appends the size text through `dot_center_format` only when a size is present.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.SortHeaderItem

class SortHeaderAdapter :
    BaseSingleItemAdapter<SortHeaderItem, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.view_order, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, item: SortHeaderItem?) {
        // With a `null` item the label keeps its previous text.
        item?.let {
            val size = item.sizeContent
            // A size that is empty or only whitespace counts as absent, so the label shows the
            // count text alone.
            if (size.isNotBlank()) {
                holder.getView<TextView>(R.id.tv_count).text =
                    StringUtils.getString(R.string.dot_center_format, item.countContent, size)
            } else {
                holder.getView<TextView>(R.id.tv_count).text = item.countContent
            }
        }
    }

}
