/*
 * Lists the formats offered for a download, each with a label, a size and a selected state. Audio
 * formats get the audio string; others get their video quality text or, failing that, the video
 * string. Assigning selectedIndex does not redraw rows, so callers must notify the adapter.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.isAudio
import com.branobex.app.musicplayer.ext.toSize
import com.branobex.app.musicplayer.ext.videoQualityText
import com.branobex.app.musicplayer.model.Format

class DownloaderQualityAdapter : BaseQuickAdapter<Format, QuickViewHolder>() {

    var selectedIndex = 0

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder = QuickViewHolder(R.layout.item_quality, parent)

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Format?) {
        val data = item ?: return

        // The exact size is tried first, then the approximate one; a missing size counts as 0 and
        // hides the size view.
        val size: Number = (data.fileSize ?: data.fileSizeApprox ?: 0)

        when {
            data.isAudio() -> {
                StringUtils.getString(R.string.audio, null)
            }

            else -> data.videoQualityText()
                ?: StringUtils.getString(R.string.video, null)
        }.also { holder.setText(R.id.tv_quality, it) }

        if (size.toLong() > 0)
            size.toLong().toSize().also { holder.setText(R.id.tv_size, it) }
        else
            holder.setText(R.id.tv_size, "--:--")

        holder.setVisible(R.id.tv_size, size.toLong() > 0)

        holder.itemView.isSelected = selectedIndex == position
    }

    override fun submitList(list: List<Format>?) {
        // -1 means nothing is selected; a non-empty list resets it to the first entry, while an
        // empty or null list leaves it at -1.
        if (list?.isNotEmpty() == true && selectedIndex == -1)
            selectedIndex = 0
        super.submitList(list)
    }
}
