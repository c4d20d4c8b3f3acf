/*
 * Builds the search start screen: a tappable hint that opens the detail search with no query, one
 * chip per entry of AppConstants.suggestions that opens the detail search with that chip's text,
 * and a toolbar menu. Each click handler is a separate listener class that receives this fragment
 * and a flag, then casts the fragment back to SearchFragment to navigate.
 */
package com.branobex.app.musicplayer.ui.search

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.chip.Chip
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.FragmentSearchBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.app.musicplayer.util.AppConstants
import kotlin.collections.random

class SearchFragment : Hilt_SearchFragment() {

    /**
     * The binding follows the view lifecycle, so it is read only from onViewCreated onward.
     */
    private val binding by viewBinding(FragmentSearchBinding::bind)

    override fun onResume() {
        super.onResume()
        activity
    }

    override fun onPause() {
        activity
        super.onPause()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        addStatusBarInset()

        // Flag 0 makes the listener navigate to the detail screen with a null query, so the search
        // box opens empty.
        binding.searchHintContainer.setOnClickListener(SearchFragmentClickListener(this, 0))

        AppConstants.suggestions.forEach {
            // Inflating with a null parent drops the layout's root params, so explicit params are
            // set below: WRAP_CONTENT width and a height of 33dp converted to pixels.
            val chip = layoutInflater.inflate(R.layout.tube_chip_normal, null) as Chip
            chip.apply {
                text = it as CharSequence?
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    SizeUtils.dp2px(33f)
                )
                // Flag 0 reads this chip's text when it is clicked and passes it on as the detail
                // query.
                setOnClickListener(SearchFragmentChipListener(0, this@SearchFragment, this))
                // Each suggestion chip gets a random background color
                setChipBackgroundColorResource(chipColors.random())
            }
            // Chips are added in the order of AppConstants.suggestions; an empty list leaves the
            // group empty.
            binding.searchChipGroup.addView(chip)
        }

        binding.toolbar.setOnMenuItemClickListener(SearchFragmentItemListener(this))
    }

    companion object {
        /**
         * random() throws on an empty list, so this list must stay non-empty; with ten entries,
         * neighbouring chips can still share a color.
         */
        private val chipColors = listOf(
            R.color.chip_color_1,
            R.color.chip_color_2,
            R.color.chip_color_3,
            R.color.chip_color_4,
            R.color.chip_color_5,
            R.color.chip_color_6,
            R.color.chip_color_7,
            R.color.chip_color_8,
            R.color.chip_color_9,
            R.color.chip_color_10
        )
    }
}
