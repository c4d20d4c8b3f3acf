/*
 * Renders one song row inside a home-page song shelf, showing the title, the artist names and a
 * thumbnail from an Innertube.SongItem. The row width is reset from the screen width on every
 * bind. HomeSongRecyclerAdapter creates one of these per shelf and passes in its own orientation,
 * so rows in horizontal grids and rows in vertical lists are sized differently.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.load
import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.ext.name

class HomeSongListAdapter(val orientation: Int) :
    BaseQuickAdapter<Innertube.SongItem, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: Innertube.SongItem?
    ) {
        // A null item leaves the recycled views untouched, so they keep whatever the previous bind
        // showed.
        item?.let {it ->
            holder.itemView.updateLayoutParams<RecyclerView.LayoutParams> {
                // Horizontal shelves make each row the screen width minus 40dp; for example,
                // 1080px minus 120px at density 3 gives 960px. Vertical shelves use the full
                // screen width.
                this.width = if(orientation==RecyclerView.HORIZONTAL){
                    ScreenUtils.getScreenWidth()-SizeUtils.dp2px(40f)
                }else{
                    ScreenUtils.getScreenWidth()
                }
            }
            holder.setText(R.id.tv_title,it.info?.name)
            holder.setText(R.id.tv_artist, it.authors?.name())
            // The same default track drawable is passed for both drawable arguments, and a null
            // thumbnail URL is passed straight through to load.
            holder.getView<ImageView>(R.id.img_thumb).load(it.thumbnail?.url, R.drawable.ic_default_track, R.drawable.ic_default_track)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_home_song_list, parent)
    }
}
