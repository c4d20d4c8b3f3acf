/*
 * Hosts a two-tab pager of guide pages with a toolbar back button. GuidePagerAdapter supplies the
 * pages, and TabLayoutMediator keeps tabLayout and pager in step, labelling each tab from its
 * position.
 */
package com.branobex.app.musicplayer.ui.guide

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.tabs.TabLayoutMediator
import com.branobex.app.musicplayer.databinding.FragmentGuideBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.android.app.musicplayer.R

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GuideFragment :
    Hilt_GuideFragment() {
    val binding: FragmentGuideBinding by viewBinding(FragmentGuideBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addStatusBarInset()
        val adapter = GuidePagerAdapter(this)
        with(binding) {
            // The adapter must be set before attach runs, because the mediator builds its tabs
            // from the adapter's pages.
            pager.adapter = adapter
            TabLayoutMediator(tabLayout, pager, { tab, position ->
                if (position == 0)
                    tab.setText(R.string.foryou)
                else
                    tab.setText(R.string.fortips)
            }).attach()


            toolbar.setNavigationOnClickListener { findNavController().popBackStack() }

        }
    }


}
