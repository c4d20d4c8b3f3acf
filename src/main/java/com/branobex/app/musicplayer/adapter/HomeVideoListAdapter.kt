/*
 * Renders one video card in a horizontal home video shelf, showing the title, the artists and a
 * thumbnail whose width is two thirds of the app screen width minus 16dp.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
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

class HomeVideoListAdapter() : BaseQuickAdapter<Innertube.VideoItem, QuickViewHolder>() {
    /**
     * Computed once, when the adapter is built, using integer math: an app width of 1080px at
     * density 3 gives 1080*2/3 = 720, minus 48px, so 672px.
     */
    val thumbViewDynamicWidth =
        ScreenUtils.getAppScreenWidth() * 2 / 3 - SizeUtils.dp2px(16f)

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: Innertube.VideoItem?
    ) {
        item?.let {
            holder.setText(R.id.tv_title, it.info?.name)
            holder.setText(R.id.tv_artist, it.authors?.name())
            holder.getView<ImageView>(R.id.img_thumb).apply {
                // The width is reset on each bind so recycled thumbnails keep the computed size;
                // the same default video drawable is passed for both drawable arguments of load.
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = thumbViewDynamicWidth
                }

            }
                .load(
                    it.thumbnail?.url, R.drawable.ic_default_video_thumb, R.drawable.ic_default_video_thumb
                )
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_home_video_list, parent)
    }
}
