/*
 * Hosts a non-swipeable ViewPager2 of tab pages driven by the view model's stateTabs flow. After
 * the view is created, it attaches the adapter, starts collecting the tab list while the view is
 * STARTED, and then asks the view model for all tabs. For each list it receives, it compares the
 * list against the pager's existing page fragments, found by tag and read from their "ARG_TAB"
 * argument. It refreshes the adapter only when they differ, then moves to the active tab. The
 * adapter is detached in onDestroyView.
 */
package com.branobex.app.musicplayer.ui.tab

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import by.kirich1409.viewbindingdelegate.viewBinding

import com.branobex.app.musicplayer.databinding.FragmentTabWrapperBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.model.list.TabItem

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

@AndroidEntryPoint
class TabWrapperFragment  : Hilt_TabWrapperFragment(){

    val binding by viewBinding(FragmentTabWrapperBinding::bind)
    val tabViewModel: TabViewModel by viewModels()

    override fun onDestroyView() {
        super.onDestroyView()
        // The pager's reference to the adapter, which points back at this fragment, is dropped
        // with the old view. A new adapter is made in onViewCreated.
        binding.pagerTab.adapter = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        this.addStatusBarInset()

        // Initialize ViewPager for Tabs
        val tabWrapperAdapter = TabWrapperAdapter(this)
        // With swiping off, the page changes only through setCurrentItem in the collector below.
        binding.pagerTab.isUserInputEnabled = false
        binding.pagerTab.adapter = tabWrapperAdapter
        logD("Tabs","set adapter for viewpager2")


        // Collect flow
        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so each
            // restart re-checks the latest list.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                tabViewModel.stateTabs.collect {listOfTabItems ->

                    // Check whether the pager's tabs still match the tab list
                    var isSamePagerTabs = true
                    val pagerAdapter = binding.pagerTab.adapter
                    // An empty list always counts as changed, and so does a size mismatch. Either
                    // case forces the refresh below.
                    if(pagerAdapter == null || listOfTabItems.isEmpty() || listOfTabItems.size != pagerAdapter.itemCount){
                        isSamePagerTabs = false
                    } else {
                        listOfTabItems.forEachIndexed{index, tabItem ->
                            val fragment = (childFragmentManager.findFragmentByTag("f${index}")) as? NewTabFragment
                            // Pages not found under the "f<index>" tag are skipped, so only
                            // fragments that are found can flag a mismatch.
                            if(fragment != null){
                                val fragmentArgs = fragment.arguments?.getSerializable("ARG_TAB") as? TabItem
                                // A found page whose "ARG_TAB" holds no TabItem throws here, which
                                // ends this collection.
                                val fragmentTabItemId = fragmentArgs?.id ?: throw IllegalArgumentException()
                                if(fragmentTabItemId != tabItem.id) isSamePagerTabs = false
                            }
                        }
                    }



                    if(!isSamePagerTabs) {
                        // The adapter then re-reads the count, ids and containsItem, and drops
                        // pages whose tab is gone.
                        binding.pagerTab.adapter?.notifyDataSetChanged()
                    }

                    // Set active tab if necessary
                    listOfTabItems.forEachIndexed{index, tabItem ->
                        if(tabItem.isActive()) {
                            // This jumps to the page without animation. If several tabs report
                            // active, the last one wins.
                            binding.pagerTab.setCurrentItem(index, false)
                        }
                    }

                    logD("Tabs","tabs changed = ${!isSamePagerTabs}")

                }
            }
        }

        // The tab load is requested only after the collector is set up in the view lifecycle.
        tabViewModel.getAllTabs()
    }
}
