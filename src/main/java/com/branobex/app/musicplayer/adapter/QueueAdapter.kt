/*
 * Binds the playback queue into item_track rows, filling each through the shared inflateItem
 * helper with an audio placeholder and then loading its thumbnail. Each bind compares the item id
 * with the id held in tubePlayer.playingItemState, tints only the matching row, and records that
 * row's position in playingIndex.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.inflateItem
import com.branobex.app.musicplayer.ext.load
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.player.TubePlayer

class QueueAdapter(val tubePlayer: TubePlayer) : BaseQuickAdapter<StreamItem, QuickViewHolder>() {

    /**
     * Resolved once, when the adapter is created.
     */
    @ColorInt
    val playingItemBackgroundColor: Int = ColorUtils.getColor(R.color.white_a10)

    /**
     * Stays -1 until a bound row matches the playing id. It is written only during binding, so it
     * holds the position of the last matching row that was bound.
     */
    var playingIndex = -1

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: StreamItem?) {
        item?.let {
            holder.setVisible(R.id.img_drag, true)
            holder.inflateItem(item, R.drawable.ic_default_audio_thumb)
            holder.setVisible(R.id.img_thumb, true)
            holder.getView<ImageView>(R.id.img_thumb)
                .load(item.thumbnailUrl, R.drawable.ic_default_audio_thumb, R.drawable.ic_default_audio_thumb)
            // Both branches set the background explicitly because a recycled row otherwise keeps
            // the color of its previous item.
            if (item.id == tubePlayer.playingItemState.value.id) {
                playingIndex = position
                holder.itemView.setBackgroundColor(playingItemBackgroundColor)
                logD("QueueAdapter", "change item background to playing")
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT)
                logD("QueueAdapter", "change item background to normal")
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_track, parent)
    }
}
