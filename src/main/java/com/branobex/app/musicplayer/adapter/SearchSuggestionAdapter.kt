/*
 * Shows search suggestions as item_search_suggestion rows, telling history entries from plain
 * suggestions by whether createdAt is set. History rows get a history icon and a visible delete
 * button; other rows get a search icon and no delete button. When highlightQuery is not blank, the
 * query text is set again with the highlight applied.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.setTextHighlight
import com.branobex.app.musicplayer.model.list.SuggestionItem

class SearchSuggestionAdapter : BaseQuickAdapter<SuggestionItem, QuickViewHolder>() {
    var highlightQuery = ""

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: SuggestionItem?,
    ) {
        item?.let {
            holder.setText(R.id.tv_suggestion, it.query)
            // Both branches set the icon and the delete button's visibility, so a recycled row
            // does not keep the look of the other kind.
            if (it.createdAt == null) {
                holder.setVisible(R.id.btn_delete, false)
                holder.getView<TextView>(R.id.tv_suggestion)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0)
            } else {
                holder.setVisible(R.id.btn_delete, true)
                holder.getView<TextView>(R.id.tv_suggestion)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history, 0, 0, 0)
            }
            // A blank query skips highlighting and leaves the plain text set above; that text is
            // set first, so every row has text even without a highlight.
            if (highlightQuery.isNotBlank()) {
                holder.getView<TextView>(R.id.tv_suggestion).setTextHighlight(it.query, highlightQuery)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_search_suggestion, parent)
    }
}
