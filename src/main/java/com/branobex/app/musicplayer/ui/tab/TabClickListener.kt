/*
 * Routes one click to a fragment action picked by the integer it was built with. Id 0 creates a
 * fresh tab and pops back. Ids 1 and 2 navigate to the tabs screen. Any other id pushes an updated
 * copy of the current tab to the view model and restores the fragment's views.
 */
package com.branobex.app.musicplayer.ui.tab

import android.view.View
import androidx.fragment.app.Fragment
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.list.TabItem
import com.branobex.app.musicplayer.util.back
import com.branobex.app.musicplayer.util.go
import java.util.UUID

// classId 0 is used by TabsFragment, every other id by NewTabFragment
class TabClickListener(
    private val fragment: Fragment,
    private val classId: Int
) : View.OnClickListener {

    override fun onClick(view: View) {

        when (classId) {
            0 -> {
                // This bare cast smart-casts fragment for the block below. A mismatched fragment
                // throws ClassCastException on click.
                fragment as TabsFragment
                fragment.apply {
                    // The one UUID fills both the first and last TabItem fields, so a new tab
                    // starts with those two values equal.
                    val id = UUID.randomUUID()
                    tabViewModel.createNewTab(TabItem(id, null, null, id))
                    back()
                }
            }
            1 -> {
                fragment as NewTabFragment
                fragment.apply {
                    go(R.id.action_to_tabs_fragment)
                }
            }
            2 -> {
                fragment as NewTabFragment
                fragment.apply {
                    go(R.id.action_to_tabs_fragment)
                }
            }
            else -> {
                fragment as NewTabFragment
                fragment.apply {
                    val newTab = tab.copy()
                    syncArgsTab(newTab)
                    // The copy is synced from the arguments before updateTab, so the view model
                    // receives the synced values.
                    viewModel.updateTab(newTab)
                    restoreContainerIdVisibility()
                    showNativeAd()
                }
            }
        }
    }
}
