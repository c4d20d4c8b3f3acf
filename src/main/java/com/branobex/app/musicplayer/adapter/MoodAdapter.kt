/*
 * Shows each MoodItem's name in an item_mood row; a null item leaves the row untouched.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.list.MoodItem

class MoodAdapter : BaseQuickAdapter<MoodItem, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MoodItem?) {
        with(holder) {
            item?.apply {
                setText(R.id.tv_mood, name)
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_mood, parent)
    }
}
