/*
 * Binds each StreamItem of a playlist into an item_playlist_detail row, showing its title, a type
 * label joined with the artist or a formatted duration, a thumbnail with a type-specific
 * placeholder, and a drag handle. Everything in the row comes from the bound item except the
 * handle, whose visibility follows the adapter-wide isItemDraggable flag.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.formatDuration
import com.branobex.app.musicplayer.ext.load
import com.branobex.app.musicplayer.model.list.StreamItem

class PlaylistDetailAdapter : BaseQuickAdapter<StreamItem, QuickViewHolder>() {
    /**
     * Read on every bind, so after changing it the rows must be bound again (for example through a
     * notify call) before the handles already on screen show or hide.
     */
    var isItemDraggable = false

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: StreamItem?) {
        // A null item binds nothing, so the row keeps whatever was set on it before.
        item?.apply {
            holder.setText(R.id.tv_title, title)
            val type = when (streamType) {
                StreamItem.StreamType.AUDIO -> StringUtils.getString(R.string.song)
                StreamItem.StreamType.VIDEO -> StringUtils.getString(R.string.video)
                else -> StringUtils.getString(R.string.unknown)
            }
            // When artist is empty, the second slot falls back to the formatted duration, so the
            // line reads as type and duration instead of type and artist.
            holder.setText(
                R.id.tv_artist,
                StringUtils.getString(
                    R.string.dot_center_format,
                    type,
                    artist.ifEmpty { formatDuration(duration) })
            )
            // The placeholder thumbnail follows the same stream type as the type label.
            holder.getView<ImageView>(R.id.img_thumb).load(
                thumbnailUrl, when (streamType) {
                    StreamItem.StreamType.AUDIO -> R.drawable.ic_default_audio_thumb
                    StreamItem.StreamType.VIDEO -> R.drawable.ic_default_video_thumb_square
                    else -> R.drawable.ic_default_audio_thumb
                }
            )
            holder.getView<View>(R.id.img_drag).visibility =
                if (isItemDraggable) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_playlist_detail, parent)
    }
}
