/*
 * Binds each artist to a card with its name, subscriber-count text and thumbnail, forcing the
 * thumbnail width to half the screen less 32dp.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.load
import com.branobex.app.musicplayer.vimusic.Innertube.ArtistItem

class HomeArtistListAdapter : BaseQuickAdapter<ArtistItem, QuickViewHolder>() {

    /**
     * Evaluated once per adapter instance: on a 1080 px screen at density 3, 540 - 96 = 444 px.
     */
    val thumbViewDynamicWidth = ScreenUtils.getAppScreenWidth() / 2 - SizeUtils.dp2px(16f) * 2

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_home_artist_list, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ArtistItem?
    ) {
        item ?: return

        holder.setText(R.id.tv_title, item.info?.name)
        holder.setText(R.id.tv_artist, item.subscribersCountText)

        holder.getView<ImageView>(R.id.img_thumb).apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                width = thumbViewDynamicWidth
            }
            // A null thumbnail URL is passed straight to load, with ic_default_artist given for
            // both drawable arguments.
            load(item.thumbnail?.url, R.drawable.ic_default_artist, R.drawable.ic_default_artist)
        }
    }

}
