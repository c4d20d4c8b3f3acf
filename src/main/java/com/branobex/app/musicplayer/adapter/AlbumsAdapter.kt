/*
 * Binds local album rows into item_album views, showing the album title with the current search
 * query highlighted, the artist name, and a cover loaded with ic_default_album as the default
 * drawable. The query is read at each bind, so after changing it callers must refresh the list for
 * rows to match.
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

class AlbumsAdapter : BaseQuickAdapter<LocalAlbumItem, QuickViewHolder>() {

    /**
     * Null means no search; bind passes an empty string in its place.
     */
    var highlightQuery: String? = null

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder = QuickViewHolder(R.layout.item_album, parent)

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: LocalAlbumItem?
    ) {
        if (null == item)
            return

        holder.getView<TextView>(R.id.tv_album).setTextHighlight(item.album, highlightQuery ?: "")
        holder.setText(R.id.tv_artist, item.artist)
        holder.getView<ImageView>(R.id.img_avatar)
            .load(item.avatar, R.drawable.ic_default_album)
    }

}
