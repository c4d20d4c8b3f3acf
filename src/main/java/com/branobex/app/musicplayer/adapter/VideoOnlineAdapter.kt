/*
 * Binds online stream items into video rows. It reuses the shared item inflation, passing the
 * current highlight query. It then replaces the artist line with the artist and formatted duration
 * joined by `dot_center_format`.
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

class VideoOnlineAdapter : BaseQuickAdapter<StreamItem, QuickViewHolder>() {

    /**
     * Text to highlight in rows; `null` is passed on as an empty query.
     */
    var highlightQuery: String? = null

    override fun onBindViewHolder(
        holder: QuickViewHolder, position: Int, item: StreamItem?
    ) {
        item?.let {
            holder.inflateItem(item, R.drawable.ic_default_track, 0, highlightQuery ?: "")
            // This call runs after `inflateItem`, so its artist-and-duration text is what finally
            // shows in `tv_artist`.
            holder.setText(
                R.id.tv_artist,
                StringUtils.getString(
                    R.string.dot_center_format,
                    it.artist,
                    formatDuration(it.duration),
                )
            )
        }
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_video, parent)
    }
}
