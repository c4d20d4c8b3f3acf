/*
 * Handles two kinds of event on the given fragment. A tap on a suggestion item in
 * SearchSuggestionFragment with a non-blank query stores the query and pushes a SuggestionSearch
 * state to the shared view model. It also saves the query to history and hides the keyboard.
 * Separately, the settings menu item on SearchFragment's toolbar opens settings.
 */
package com.branobex.app.musicplayer.ui.search

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.list.SuggestionItem
import com.branobex.app.musicplayer.util.goByActivity

internal class SearchFragmentItemListener(
    private val fragment: Fragment
) : Toolbar.OnMenuItemClickListener, BaseQuickAdapter.OnItemClickListener<SuggestionItem> {
    override fun onClick(
        adapter: BaseQuickAdapter<SuggestionItem, *>,
        view: View,
        position: Int
    ) {
        // getOrNull turns a position outside the list into an empty query, which is then ignored.
        val suggestionItem = (fragment as SearchSuggestionFragment).searchSuggestionAdapter.items.getOrNull(position)
        val query = suggestionItem?.query.orEmpty()

        // A blank query such as "  " skips every step below.
        if (query.isNotBlank()) {
            (fragment.parentFragment?.parentFragment?.parentFragment as? SearchDetailWrapperFragment)?.binding?.let {
                KeyboardUtils.hideSoftInput(it.edtSearch)
            }
            fragment.viewModel.currentSuggestionQuery = query
            fragment.searchDetailShareViewModel.updateShareState(
                SearchDetailShareState.SuggestionSearch(
                    query
                )
            )
            fragment.saveSearchHistory(query)
            // Also hides the keyboard through the activity, in case focus is outside the wrapper's
            // field.
            KeyboardUtils.hideSoftInput(fragment.activity)
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Returns true, meaning handled, only for menu_settings; a null item or any other id
        // returns false.
        when (item?.itemId) {
            R.id.menu_settings -> {
                (item.let { (fragment as SearchFragment).goByActivity(R.id.action_global_to_settings_fragment) })
                return true
            }

            else -> {
                return false
            }
        }
    }
}
