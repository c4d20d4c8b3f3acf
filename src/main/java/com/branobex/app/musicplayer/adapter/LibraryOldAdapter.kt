/*
 * Shows StreamItem rows in the item_video layout, binding each through the shared inflateItem
 * helper and then writing album and duration into the artist line. highlightQuery is read only at
 * bind time, so visible rows reflect a new query only after they are rebound.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.formatDuration
import com.branobex.app.musicplayer.ext.inflateItem
import com.branobex.app.musicplayer.model.list.StreamItem

class LibraryOldAdapter : BaseQuickAdapter<StreamItem, QuickViewHolder>() {

    init {
        // Lets the base adapter show a state view instead of rows when the list is empty.
        isStateViewEnable = true
    }

    /**
     * Passed to inflateItem on every bind; empty by default.
     */
    var highlightQuery = ""

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: StreamItem?) {
        with(holder) {
            if (item != null) {
                inflateItem(item, highlightQuery = highlightQuery)
                val duration = formatDuration(item.duration)
                setText(R.id.tv_artist, StringUtils.getString(R.string.dot_center_format, item.album, duration))
                setImageResource(R.id.btn_more, R.drawable.ic_more)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_video, parent)
    }
}
