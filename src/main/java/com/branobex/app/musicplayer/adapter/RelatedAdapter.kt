/*
 * Shows related streams in item_video rows, filling each one through the shared inflateItem helper
 * and then setting the trailing button image to ic_more.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.inflateItem
import com.branobex.app.musicplayer.model.list.StreamItem

class RelatedAdapter : BaseQuickAdapter<StreamItem, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: StreamItem?) {
        item?.let {
            holder.inflateItem(it)
            // Runs after inflateItem, so this image is what the button shows whatever that helper
            // set there.
            holder.setImageResource(R.id.btn_more, R.drawable.ic_more)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_video, parent)
    }
}
