/*
 * Shows search results as item_video rows with a title, a line with duration and artist, a
 * thumbnail using the video placeholder, and a download icon on the trailing button. The state
 * view is enabled at construction, so the base adapter can show a state view when the list is
 * empty.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.formatDuration
import com.branobex.app.musicplayer.ext.load
import com.branobex.app.musicplayer.model.list.StreamItem

class SearchAdapter : BaseQuickAdapter<StreamItem, QuickViewHolder>() {
    init {
        isStateViewEnable = true
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: StreamItem?) {
        item?.let {
            holder.setText(R.id.tv_title, item.title)
            holder.setText(R.id.tv_artist, item.artist)
            // Replaces the artist text set just above; the final label is the formatted duration
            // followed by the artist, joined through the dot_center_format string.
            holder.setText(
                R.id.tv_artist,
                StringUtils.getString(R.string.dot_center_format, formatDuration(item.duration), item.artist)
            )
            holder.getView<ImageView>(R.id.img_thumb).load(
                it.thumbnailUrl,
                R.drawable.ic_default_video_thumb,
                R.drawable.ic_default_video_thumb,
            )
            holder.setImageResource(R.id.btn_more, R.drawable.ic_btn_download)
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
