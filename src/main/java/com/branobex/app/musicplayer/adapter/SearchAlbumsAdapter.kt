/*
 * Binds local album search results into item_search_album rows: the album name with the current
 * query highlighted, an artist line with a song count in the right plural form, and an album image
 * that falls back to ic_default_album. highlightQuery is read at bind time, so a change affects
 * only rows bound afterwards.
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
import com.branobex.app.musicplayer.model.list.LocalAlbumItem

class SearchAlbumsAdapter : BaseQuickAdapter<LocalAlbumItem, QuickViewHolder>() {
    var highlightQuery = ""
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: LocalAlbumItem?) {
        item?.let {
            holder.getView<TextView>(R.id.tv_album).setTextHighlight(it.album, highlightQuery)
            holder.setText(
                R.id.tv_artist,
                buildString {
                    append(it.artist)
                    append(" • ")
                    // The count is passed twice, once to choose the plural form and once as the
                    // format argument; for example, 1 picks the singular form and fills in 1.
                    append(context.resources.getQuantityString(R.plurals.plural_songs, it.numberOfSongs, it.numberOfSongs))
                }
            )
            holder.getView<ImageView>(R.id.img_avatar).load(it.avatar, R.drawable.ic_default_album)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_search_album, parent)
    }
}
