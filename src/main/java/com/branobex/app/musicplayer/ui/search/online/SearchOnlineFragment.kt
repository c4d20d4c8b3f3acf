/*
 * Shows the online search pages in a ViewPager2 with a TabLayout, each tab titled by the pager
 * adapter. Setup happens in onViewCreated, and onDestroyView undoes it by detaching the mediator
 * and clearing the adapter.
 */
package com.branobex.app.musicplayer.ui.search.online

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.branobex.app.musicplayer.databinding.FragmentSearchOnlineBinding

class SearchOnlineFragment : Hilt_SearchOnlineFragment() {
    private val binding by viewBinding(FragmentSearchOnlineBinding::bind)

    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Any exception during this teardown is swallowed, so tearing down the view never fails
        // here.
        runCatching {
            tabLayoutMediator?.detach()
            tabLayoutMediator = null

            binding.viewPager.adapter = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the fragment is hidden, no adapter or tab mediator is set up.
        if (isHidden) return

        val adapter = SearchOnlinePagerAdapter(this)
        binding.viewPager.adapter = adapter

        tabLayoutMediator =
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = adapter.getPageTitle(position)
            }
        // Attaching builds the tabs from the adapter, which is why the adapter is assigned before
        // this call; ViewPager2 without an adapter makes attach throw.
        tabLayoutMediator?.attach()
    }
}
