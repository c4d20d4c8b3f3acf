/*
 * Binds a section header's title and its see-all button, whose visibility and label both come from
 * the header's moreNavigationEndpoint.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.vimusic.Innertube.HeaderItem

class HomeHeaderAdapter : BaseQuickAdapter<HeaderItem, QuickViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_home_header, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: HeaderItem?
    ) {
        item ?: return

        holder.setText(R.id.tv_title, item.title)

        // The button shows when any of the four endpoint kinds is set; a null endpoint object or
        // all four null hides it.
        val navigationEndpoint = item.moreNavigationEndpoint?.run {
            watchEndpoint ?: browseEndpoint ?: watchPlaylistEndpoint ?: searchEndpoint
        }
        holder.setVisible(R.id.btn_see_all, navigationEndpoint != null)

        // The label order differs from the visibility chain: a header with both browse and
        // watch-playlist endpoints reads play_all, and one with only a watch or search endpoint
        // stays visible with null text.
        val buttonText = when {
            item.moreNavigationEndpoint?.watchPlaylistEndpoint != null -> {
                StringUtils.getString(R.string.play_all)
            }

            item.moreNavigationEndpoint?.browseEndpoint != null -> {
                StringUtils.getString(R.string.more)
            }

            else -> null
        }
        holder.setText(R.id.btn_see_all, buttonText)
    }

}
