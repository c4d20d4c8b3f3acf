/*
 * Renders a chip group of search suggestions; the bound item only has to be non-null, since the
 * chips always come from AppConstants.suggestions. Tapping a chip looks up the DiscoverFragment
 * that hosts the chip's view and calls jumpSearch with the chip's text.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.findFragment
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ui.home.DiscoverFragment
import com.branobex.app.musicplayer.util.AppConstants

class HomeSearchChipAdapter : BaseQuickAdapter<Any, QuickViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_home_search_chip, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: Any?
    ) {
        item ?: return

        holder.getView<ChipGroup>(R.id.search_chip_group).apply {
            // A holder bound again still holds the chips of its last bind.
            removeAllViews()
            AppConstants.suggestions.forEachIndexed { _, suggestion ->
                val chip = (LayoutInflater.from(this@HomeSearchChipAdapter.context).inflate(R.layout.tube_chip_normal, null) as Chip).apply {
                    text = suggestion as CharSequence
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(33f))
                }
                chip.setOnClickListener {
                    // The fragment is resolved at click time, so the chip must sit inside a
                    // DiscoverFragment's view hierarchy when tapped.
                    chip.findFragment<DiscoverFragment>().jumpSearch(chip.text.toString())
                }
                addView(chip)
            }
        }
    }

}
