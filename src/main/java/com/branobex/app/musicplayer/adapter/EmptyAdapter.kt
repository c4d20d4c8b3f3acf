/*
 * Shows the tube_error layout once for each item it holds; binding does nothing, so item values
 * are ignored and every row looks the same.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R

class EmptyAdapter : BaseQuickAdapter<Any, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ) = QuickViewHolder(R.layout.tube_error, parent)

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: Any?
    ) {

    }

}
