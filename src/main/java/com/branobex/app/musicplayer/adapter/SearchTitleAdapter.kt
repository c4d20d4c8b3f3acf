/*
 * Shows one section header in view_search_title, with the title text and a see-all button that
 * appears only when the item's seeAll is true. As a BaseSingleItemAdapter it holds at most one
 * item, so binding takes no position.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.SearchTitleItem

class SearchTitleAdapter : BaseSingleItemAdapter<SearchTitleItem, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, item: SearchTitleItem?) {
        item?.let {
            holder.getView<TextView>(R.id.tv_title).setText(it.title)
            holder.setVisible(R.id.btn_see_all, it.seeAll)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.view_search_title, parent)
    }
}
