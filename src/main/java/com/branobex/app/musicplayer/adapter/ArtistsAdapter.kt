/*
 * Binds local artist rows into item_artist views, highlighting the current search query in the
 * artist name and loading the avatar with ic_default_artist as the default drawable. The query is
 * read at each bind, so rows already on screen keep the old highlight until they are rebound.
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

class ArtistsAdapter : BaseQuickAdapter<LocalArtistItem, QuickViewHolder>() {

    var highlightQuery: String? = null

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder = QuickViewHolder(R.layout.item_artist, parent)

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: LocalArtistItem?
    ) {
        // A null item leaves the recycled row showing whatever it was last bound with.
        if (null == item)
            return

        holder.getView<TextView>(R.id.tv_artist).setTextHighlight(item.artist, highlightQuery ?: "")
        holder.getView<ImageView>(R.id.img_avatar).load(item.avatar, R.drawable.ic_default_artist)
    }

}
