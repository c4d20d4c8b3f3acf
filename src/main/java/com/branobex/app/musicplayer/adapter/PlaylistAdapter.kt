/*
 * Binds playlists with their streams into item_playlist rows, showing a song count plus total
 * duration and a thumbnail. Ids 0 and 1 replace the stored name with a localized title and use
 * fixed icons. Other playlists show the first stream's thumbnail.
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
import com.branobex.app.musicplayer.model.list.PlaylistWithStreamItems

class PlaylistAdapter : BaseQuickAdapter<PlaylistWithStreamItems, QuickViewHolder>() {

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: PlaylistWithStreamItems?
    ) {
        with((holder)) {
            if (item != null) {
                val streams = item.streams
                // Total of all stream durations; an empty playlist sums to 0.
                val duration = streams.sumOf { it.duration }
                val count = context.resources.getQuantityString(
                    R.plurals.plural_songs, streams.size, streams.size
                )
                // Example: 3 streams with total duration 0 show only the plural count; with a
                // positive sum, count and formatted duration are joined by dot_center_format.
                val countText = if (duration > 0) {
                    StringUtils.getString(R.string.dot_center_format, count, formatDuration(duration))
                } else count
                val playlist = item.playlist
                setText(R.id.tv_title, playlist.name)
                setText(R.id.tv_count, countText)
                val imgThumb = getView<ImageView>(R.id.img_thumb)
                // Ids 0 and 1 are the built-in favorites and watch history playlists
                when (playlist.id) {
                    0 -> {
                        // Overwrites the name set at the tv_title line above with the localized
                        // label.
                        setText(R.id.tv_title, StringUtils.getString(R.string.favorites))
                        imgThumb.setImageResource(R.drawable.ic_playlist_favorites)
                    }
                    1 -> {
                        setText(R.id.tv_title, StringUtils.getString(R.string.video_watched))
                        imgThumb.setImageResource(R.drawable.ic_playlist_recent_play)
                    }
                    else -> {
                        // Null when the playlist has no streams, passed with the default playlist
                        // drawable.
                        val thumb = streams.getOrNull(0)?.thumbnailUrl
                        imgThumb.load(thumb, R.drawable.ic_default_playlist)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_playlist, parent)
    }
}
