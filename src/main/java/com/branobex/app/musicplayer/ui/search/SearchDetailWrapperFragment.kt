/*
 * Hosts the search bar and an offline/online tab pair over a nested navigation host, and forwards
 * text to a SearchDetailShareViewModel shared with the activity. Tabs and the menu mirror each
 * other: selecting a tab sets the menu's selected item, and each destination change reselects the
 * matching tab and triggers a search or suggestion. On the offline tab every edit searches; on the
 * online tab clearing the text asks for suggestions, and a full search runs on the keyboard search
 * action. Search states from the shared model are written back into the edit text.
 */
package com.branobex.app.musicplayer.ui.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.tabs.TabLayout
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.FragmentSearchDetailWrapperBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.ext.runWithTryCatch
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Position 1 is the online tab and position 0 the offline tab throughout this file.
 */
fun FragmentSearchDetailWrapperBinding.isOnlineTab(): Boolean =
    this.tabLayout.selectedTabPosition == 1

@AndroidEntryPoint
class SearchDetailWrapperFragment : Hilt_SearchDetailWrapperFragment() {
  val binding by viewBinding(FragmentSearchDetailWrapperBinding::bind)
  private val viewModel: SearchDetailWrapperViewModel by viewModels()
  val searchDetailShareViewModel: SearchDetailShareViewModel by activityViewModels()
  private val searchInputListener = SearchInputListener()

  override fun onDestroy() {
    super.onDestroy()
    // The shared model is activity-scoped and outlives this fragment, so its state is reset here.
    searchDetailShareViewModel.reset()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    this.addStatusBarInset()

    binding.run {
      btnBack.setOnClickListener {
        view.findNavController().popBackStack()
      }
      // Online asks for suggestions for empty input; offline searches with the empty string.
      btnClear.setOnClickListener {
        edtSearch.text.clear()
        if (isOnlineTab()) {
          searchDetailShareViewModel.suggest("", true)
        } else {
          searchDetailShareViewModel.search("")
        }
      }

      val hostFragment = searchTabsParent.getFragment<NavHostFragment>()
      val navController = hostFragment.navController

      searchDetailMenu.setupWithNavController(navController)
      // For example, switching to the online destination with "abc" in the box searches "abc",
      // while an empty box requests suggestions instead.
      navController.addOnDestinationChangedListener { _, destination, _ ->
        when (destination.id) {
          R.id.searchOnlineFragment -> {
            tabLayout.getTabAt(1)?.select()

            if (edtSearch.text.isNullOrBlank()) {
              searchDetailShareViewModel.suggest("", true)
            } else {
              searchDetailShareViewModel.search(edtSearch.text.toString())
            }
          }

          R.id.searchOfflineFragment -> {
            tabLayout.getTabAt(0)?.select()
            searchDetailShareViewModel.search(edtSearch.text.toString())
          }
        }
      }
      edtSearch.run {
        addTextChangedListener(searchInputListener)
        setOnEditorActionListener(searchInputListener)
        onFocusChangeListener = searchInputListener
      }
      // The initial tab follows the menu's current item and is selected before the tab listener is
      // added, so it does not set the menu again.
      tabLayout.getTabAt(if (searchDetailMenu.selectedItemId == R.id.search_detail_offline_nav) 0 else 1)
        ?.select()
      // Tab selection drives the menu, and the destination listener then selects the same tab
      // again; that reaches onTabReselected, which does nothing, so the loop ends.
      tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {}
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabSelected(tab: TabLayout.Tab?) {
          tab?.position?.let {
            searchDetailMenu.selectedItemId =
              if (it == 1)
                R.id.search_detail_online_nav
              else
                R.id.search_detail_offline_nav
          }
        }
      })
      lifecycleScope.launch {
        // Collection runs while the view lifecycle is at least CREATED and stops when the view is
        // destroyed.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
          searchDetailShareViewModel.shareState.collect { shareState ->

            when (shareState) {
              is SearchDetailShareState.Search -> {
                viewModel.query = shareState.query
                // Text is written only when it differs, because setText fires onTextChanged, which
                // on the offline tab would search again; the cursor is then placed at the end.
                if (shareState.query != binding.edtSearch.text.toString()) {
                  binding.edtSearch.run {
                    setText(shareState.query)
                    setSelection(shareState.query.length)
                  }
                }
              }

              else -> {
              }
            }
          }
        }
      }
    }
  }

  fun isQueryEmpty(): Boolean = binding.edtSearch.text.isEmpty()

  inner class SearchInputListener : TextWatcher, TextView.OnEditorActionListener,
    View.OnFocusChangeListener {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      runWithTryCatch {
        // Only react when characters were actually removed or added
        if (before != 0 || count != 0) {
          val query = s?.toString().orEmpty()
          if (binding.isOnlineTab()) {
            // On the online tab, non-blank typing triggers nothing here; only blank text requests
            // suggestions.
            if (query.isBlank()) {
              searchDetailShareViewModel.suggest(query, true)
            }
          } else {
            searchDetailShareViewModel.search(query)
          }
        }
      }
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
      // Only the search action is consumed; any other action returns false and keeps its default
      // handling. A blank query is consumed but does nothing.
      return if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        val query = binding.edtSearch.text.toString()
        if (!query.isBlank()) {
          // On the offline tab the text was already searched by onTextChanged, so only the
          // keyboard is hidden and focus cleared.
          if (binding.isOnlineTab()) {
            viewModel.query = query
            searchDetailShareViewModel.search(query)
          }
          KeyboardUtils.hideSoftInput(binding.edtSearch)
          binding.edtSearch.clearFocus()
        }
        true
      } else {
        false
      }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
      logD("SearchDetailWrapper", "focus changed: hasFocus = $hasFocus")
      if (hasFocus) {
        if (binding.isOnlineTab()) {
          // Suggestions are requested only when the shared state is not already a suggestion
          // state, so refocusing does not repeat the request.
          if (searchDetailShareViewModel.shareState.value !is SearchDetailShareState.SuggestionSearch)
            searchDetailShareViewModel.suggest(binding.edtSearch.text.toString(), true)
        }
      }
    }
  }
}
