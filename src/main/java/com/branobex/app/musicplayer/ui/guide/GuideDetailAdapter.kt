/*
 * Binds each GuideItem to one row built from item_guide_detail, showing its message string
 * resource in tv_guide and its image resource in img_guide; the same layout is used for every view
 * type.
 */
package com.branobex.app.musicplayer.ui.guide

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R

class GuideDetailAdapter : BaseQuickAdapter<GuideItem, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: GuideItem?) {
        // A null item leaves the row's previous text and image in place.
        if (item != null) {
            holder.getView<TextView>(R.id.tv_guide).setText(item.messageResId)
            holder.setImageResource(R.id.img_guide, item.imageResId)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_guide_detail, parent)
    }
}
