/*
 * Binds local artist search results into item_search_artist rows with the artist name highlighted
 * against highlightQuery, an avatar that falls back to ic_default_artist, and a song count taken
 * from plural_songs for numberOfTracks.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.load
import com.branobex.app.musicplayer.ext.setTextHighlight
import com.branobex.app.musicplayer.model.list.LocalArtistItem

class SearchArtistsAdapter : BaseQuickAdapter<LocalArtistItem, QuickViewHolder>() {
    /**
     * Empty by default. It is passed to setTextHighlight on every bind, so set it before the new
     * results are bound.
     */
    var highlightQuery = ""

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: LocalArtistItem?) {
        item?.let {
            holder.getView<TextView>(R.id.tv_artist).setTextHighlight(it.artist, highlightQuery)
            holder.getView<ImageView>(R.id.img_avatar).load(it.avatar, R.drawable.ic_default_artist)
            holder.setText(
                R.id.tv_total_of_songs,
                context.resources.getQuantityString(R.plurals.plural_songs, it.numberOfTracks, it.numberOfTracks)
            )
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_search_artist, parent)
    }
}
