/*
 * Binds home-screen album cards from Innertube album items, forcing each thumbnail to a shared
 * width before loading it. The width is computed once when the adapter is created; assign the
 * field to change it for later binds.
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
import com.branobex.app.musicplayer.vimusic.Innertube

class HomeAlbumListAdapter : BaseQuickAdapter<Innertube.AlbumItem, QuickViewHolder>() {

    /**
     * Half the app screen width minus 32dp; on a 1080px wide screen at density 3 that is 540 - 96
     * = 444px.
     */
    var thumbViewDynamicWidth: Int = ScreenUtils.getAppScreenWidth()/2-SizeUtils.dp2px(16f)*2

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: Innertube.AlbumItem?) {
        if (item != null) {
            holder.setText(R.id.tv_title, item.info?.name)
            // The artist line shows the year text, with "YouTube" replaced by "Trending".
            holder.setText(R.id.tv_artist, item.year?.replace("YouTube","Trending"))

            holder.getView<ImageView>(R.id.img_thumb).apply {
                // The cast requires img_thumb to sit directly in a ConstraintLayout.
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = thumbViewDynamicWidth
                }
            }.load(
                item.thumbnail?.url,
                R.drawable.ic_default_album,
                R.drawable.ic_default_album
            )

        }

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder = QuickViewHolder(R.layout.item_home_album_list, parent)


}
