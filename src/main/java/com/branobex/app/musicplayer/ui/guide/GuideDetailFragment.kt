/*
 * Shows a vertical list of guide entries passed in through the fragment arguments. newInstance
 * stores the list under the "items" key, and onViewCreated reads it back, submits it to the
 * injected adapter and attaches that adapter to the RecyclerView.
 */
package com.branobex.app.musicplayer.ui.guide

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.branobex.app.musicplayer.databinding.FragmentGuideDetailBinding
import com.branobex.app.musicplayer.ui.custom.TubeVerticalItemDecoration
import com.branobex.android.app.musicplayer.R

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class GuideDetailFragment : Hilt_GuideDetailFragment() {
    private val binding: FragmentGuideDetailBinding by viewBinding(FragmentGuideDetailBinding::bind)
    @Inject
    lateinit var guideDetailAdapter: GuideDetailAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(TubeVerticalItemDecoration(30f))

            }
            // Missing arguments or a missing "items" entry give an empty list, so the screen shows
            // no rows.
            val recyclerviewData: List<GuideItem> = arguments?.getParcelableArrayList("items") ?: emptyList()
            guideDetailAdapter.submitList(recyclerviewData.toList())
            recyclerView.adapter = guideDetailAdapter

        }

    }

    companion object {
        /**
         * The "items" key must match the one read in onViewCreated, and an ArrayList is required
         * because putParcelableArrayList only accepts that type.
         */
        fun newInstance(data: ArrayList<GuideItem>): GuideDetailFragment {
            val fragment = GuideDetailFragment();
            val args = Bundle();
            args.putParcelableArrayList("items", data);
            fragment.arguments = args;
            return fragment;
        }
    }
}
