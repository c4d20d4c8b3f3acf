/*
 * Shows StreamItem rows in the item_track layout, and the shared inflateItem helper fills each row
 * using highlightQuery.
 */
package com.branobex.app.musicplayer.ui.music

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.inflateItem
import com.branobex.app.musicplayer.model.list.StreamItem

class LibraryMusicAdapter : BaseQuickAdapter<StreamItem, QuickViewHolder>() {
    /**
     * This value is read at bind time, so rows that are already bound keep the old query until
     * they are rebound.
     */
    var highlightQuery: String = ""

    init {
        isStateViewEnable = true
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: StreamItem?) {
        // A null item is skipped, and the holder keeps whatever it showed before.
        item?.let {
            holder.inflateItem(it, R.drawable.ic_default_track, R.drawable.ic_default_track, highlightQuery)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_track, parent)
    }
}
