/*
 * Binds Language rows into a quick adapter list. Each row is a single caption view whose left
 * compound drawable marks the current choice.
 */
package com.branobex.app.musicplayer.ui.settings.language

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R

/** One row a language; the selected one carries a check. */
class LanguageAdapter : BaseQuickAdapter<Language, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Language?) {
        // A null item returns without binding, so the recycled row keeps whatever it showed
        // before.
        item ?: return
        holder.getView<TextView>(R.id.tv_caption).apply {
            text = item.display
            // Unselected rows still get a left drawable, the transparent one, instead of 0. Only
            // the left slot is ever set.
            setCompoundDrawablesWithIntrinsicBounds(if (item.selected) R.drawable.ic_check else R.drawable.bg_transparent, 0, 0, 0)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(R.layout.item_caption, parent)
}
