/*
 * Lists the quality choices of a stream as rows showing a resolution or an audio label plus a byte
 * size, and keeps a single selection. A click stores the tapped position in selectedIndex and
 * redraws every row. Binding then marks as selected only the row whose position equals that index.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.toSize
import com.branobex.app.musicplayer.model.StreamSizeWrapper

class QualityAdapter : BaseQuickAdapter<StreamSizeWrapper, QuickViewHolder>() {
    /**
     * -1 matches no position, so no row is selected until a click happens or the caller sets an
     * index.
     */
    var selectedIndex = -1

    init {
        setOnItemClickListener { _, _, position ->
            selectedIndex = position
            // The whole list is redrawn so that the old row loses its selection as well as the new
            // one gaining it.
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: StreamSizeWrapper?,
    ) {
        // For VideoCombineAudio both sizes must be present to be summed; if either is null the
        // size is 0, so video 5000 with audio null gives 0.
        item?.let { wrapper ->
            val size = when (wrapper) {
                is StreamSizeWrapper.Video -> wrapper.size ?: 0L
                is StreamSizeWrapper.VideoCombineAudio -> wrapper.videoSize?.let { video ->
                    wrapper.audioSize?.let { audio -> audio + video }
                } ?: 0L
                is StreamSizeWrapper.Audio -> wrapper.size ?: 0L
            }
            val quality = when (wrapper) {
                is StreamSizeWrapper.Audio -> StringUtils.getString(R.string.audio)
                is StreamSizeWrapper.Video -> wrapper.videoStream.resolution
                is StreamSizeWrapper.VideoCombineAudio -> wrapper.videoStream.resolution
            }
            holder.setText(R.id.tv_quality, quality)
            // A size of 0 or less, including the null fallbacks above, shows "--:--" instead of a
            // formatted size.
            holder.setText(R.id.tv_size, size.takeIf { it > 0 }?.toSize() ?: "--:--")
            // Both labels and the row itself get the same selected state, so they switch together.
            val selected = selectedIndex == position
            holder.getView<TextView>(R.id.tv_quality).isSelected = selected
            holder.getView<TextView>(R.id.tv_size).isSelected = selected
            holder.itemView.isSelected = selected
            holder.getView<TextView>(R.id.tv_size).visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_quality, parent)
    }
}
