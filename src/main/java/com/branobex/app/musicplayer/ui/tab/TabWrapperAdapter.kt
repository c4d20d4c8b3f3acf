/*
 * Supplies the pages of a ViewPager2 from the tab list held by the host fragment's view model.
 * When that list is empty, it shows a single temporary placeholder page. getItemCount, getItemId
 * and containsItem all read the same list and must agree on ids: a tab's id is the low 64 bits of
 * its UUID, and the placeholder uses 0.
 */
package com.branobex.app.musicplayer.ui.tab

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.model.list.TabItem

import java.util.UUID

class TabWrapperAdapter( val tabWrapperFragment: TabWrapperFragment) : FragmentStateAdapter(tabWrapperFragment) {


    override fun getItemCount(): Int {

        // An empty list still reports one page so the placeholder can be shown. For example, 0
        // tabs gives 1 page and 3 tabs give 3 pages.
        val size = if(tabWrapperFragment.tabViewModel.stateTabs.value.isEmpty()){
            1
        } else {
            tabWrapperFragment.tabViewModel.stateTabs.value.size
        }

        logD("Tabs","get item count = ${size}")

        return size
    }

    /** Each page is keyed by its tab (the placeholder by 0), so closing a tab drops that tab's page, not the last one. */
    override fun getItemId(position: Int): Long =
        tabWrapperFragment.tabViewModel.stateTabs.value.getOrNull(position)?.id?.leastSignificantBits ?: 0L

    /**
     * FragmentStateAdapter keeps only the fragments whose id passes this check. With no tabs, only
     * the placeholder's id 0 survives.
     */
    override fun containsItem(itemId: Long): Boolean = tabWrapperFragment.tabViewModel.stateTabs.value.let { tabs ->
        if (tabs.isEmpty()) itemId == 0L else tabs.any { it.id.leastSignificantBits == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        return if (tabWrapperFragment.tabViewModel.stateTabs.value.isEmpty()) {
            logD("Tabs","create temporary tab fragment")
            // A new random UUID is made on each creation and passed in both UUID positions of the
            // TabItem.
            val tempTabId = UUID.randomUUID()
            NewTabFragment.newInstance(
                TabItem(
                    tempTabId,
                    null,
                    null,
                    tempTabId
                ),
                isTemporaryTab = true
            )
        } else {
            // Indexing the list directly relies on getItemCount having given the real list size
            // when the list is non-empty.
            logD("Tabs","create tab : ${tabWrapperFragment.tabViewModel.stateTabs.value[position].id}")
            NewTabFragment.newInstance(
                tabWrapperFragment.tabViewModel.stateTabs.value[position], isTemporaryTab = false
            )
        }
    }

}
