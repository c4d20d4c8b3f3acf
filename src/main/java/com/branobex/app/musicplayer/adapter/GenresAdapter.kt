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
import com.branobex.app.musicplayer.model.list.LocalGenresItem

class GenresAdapter : BaseQuickAdapter<LocalGenresItem, QuickViewHolder>() {

    init {
        // Lets the base adapter show a state view, such as an empty view, in place of rows.
        isStateViewEnable = true
    }

    /**
     * Unlike the album and artist adapters, this query is never null and defaults to empty.
     */
    var highlightQuery: String = ""

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: LocalGenresItem?) {
        if (item != null) {
            holder.getView<TextView>(R.id.tv_genres).setTextHighlight(item.name, highlightQuery)

            val number = item.numberOfSongs
            // The count is passed twice: once to pick the plural form and once as the format
            // argument. For example, 1 gives the singular text with "1".
            holder.setText(
                R.id.tv_total_of_songs,
                context.resources.getQuantityString(R.plurals.plural_songs, number, number)
            )

            holder.getView<ImageView>(R.id.img_avatar).load(
                item.thumb,
                R.drawable.ic_default_track
            )


        }

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder = QuickViewHolder(R.layout.item_genre, parent)


}
