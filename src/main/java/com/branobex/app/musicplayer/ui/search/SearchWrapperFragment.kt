/*
 * Hosts a search screen that shows either an online or an offline results view, picked by the
 * isOnline navigation argument, around one shared search field. Typing flows from
 * SearchInputListener into a view model shared across the navigation graph: offline input runs a
 * search on every edit, and online input asks for suggestions. The shared model's Search state
 * flows back to set the field's text. The text is rewritten only when the incoming query differs,
 * which stops the two directions from feeding each other.
 */
package com.branobex.app.musicplayer.ui.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.FragmentSearchWrapperBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.ext.runWithTryCatch
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/** The search shows its online results (opened with isOnline), not the offline ones. */
fun FragmentSearchWrapperBinding.isOnlineTab(): Boolean = fragmentSearchOnline.isVisible

@AndroidEntryPoint
class SearchWrapperFragment : Hilt_SearchWrapperFragment() {
    val binding: FragmentSearchWrapperBinding by viewBinding(FragmentSearchWrapperBinding::bind)
    private val viewModel: SearchDetailWrapperViewModel by viewModels()
    /**
     * Scoped to the searchWrapperFragment graph entry, so every fragment inside that graph gets
     * this same instance.
     */
    private val searchDetailShareViewModel: SearchDetailShareViewModel by navGraphViewModels(
        R.id.searchWrapperFragment
    )
    private val args: SearchWrapperFragmentArgs by navArgs()
    private val searchInputListener: SearchInputListener = SearchInputListener()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        addStatusBarInset()
        binding.run {
            fragmentSearchOnline.isVisible = args.isOnline
            fragmentSearchOffline.isVisible = !args.isOnline
            edtSearch.setHint(if (args.isOnline) R.string.hint_search else R.string.search)
        }
        lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED. It stops when the view
            // stops and starts again when it returns, so no text is written to a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                searchDetailShareViewModel.shareState.collect {
                    when (it) {
                        is SearchDetailShareState.Search -> {
                            viewModel.query = it.query
                            // 外部的变化再通知输入框进行变化，内部文字改变时输入框不再进行广播
                            if (it.query != binding.edtSearch.text.toString()) {
                                binding.edtSearch.run {
                                    setText(it.query)
                                    // Puts the cursor at the end of the restored query, so typing
                                    // goes on after it.
                                    setSelection(it.query.length)
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
        binding.edtSearch.run {
            addTextChangedListener(searchInputListener)
            setOnEditorActionListener(searchInputListener)
            onFocusChangeListener = searchInputListener
        }
        // The keyboard opens only when the shared query is blank, as on a fresh entry. Coming back
        // with a query keeps it closed.
        if (searchDetailShareViewModel.run { query.isBlank() }) {
            KeyboardUtils.showSoftInput(binding.edtSearch)
            binding.edtSearch.requestFocus()
        }
        binding.run {
            btnBack.setOnClickListener {
                findNavController().popBackStack()
            }
            btnClear.setOnClickListener {
                edtSearch.setText("")
                // Emptying the text already fires onTextChanged when the field held text. This
                // explicit call with true is made in addition, even when the field was already
                // empty.
                searchDetailShareViewModel.suggest("", true)
            }
        }
    }

    /**
     * Checks the raw text, so a query of only spaces counts as not empty, unlike the isBlank
     * checks elsewhere.
     */
    fun isQueryEmpty(): Boolean = binding.edtSearch.text.isEmpty()

    inner class SearchInputListener : TextWatcher, TextView.OnEditorActionListener,
        View.OnFocusChangeListener {

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        @UiThread
        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            runWithTryCatch {
                // An edit that neither removes nor inserts any characters is skipped, so neither
                // the query nor the search updates.
                if (before == 0 && count == 0) {
                    return@runWithTryCatch
                }
                // isInvisible hides the clear button but keeps its layout space, so the field does
                // not shift.
                binding.btnClear.isInvisible = s.isNullOrEmpty()
                viewModel.query = s?.toString() ?: ""
                // Offline, each edit searches right away. Typing "ab" gives search("a") and then
                // search("ab"). Online, only suggestions are asked for, and none while the state
                // is already SuggestionSearch.
                if (!args.isOnline) {
                    searchDetailShareViewModel.search(s.toString())
                } else if (searchDetailShareViewModel.shareState.value !is SearchDetailShareState.SuggestionSearch) {
                    searchDetailShareViewModel.suggest(s.toString(), false)
                }
                logD("SearchDetailFragment", "onTextChanged: s = $s")
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }

        override fun onEditorAction(
            v: TextView?,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            // Only the IME search action is consumed. Offline it just closes the keyboard, since
            // typing has already searched. A blank query still returns true, leaving the keyboard
            // open.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = binding.edtSearch.text.toString()
                if (query.isNotBlank()) {
                    if (args.isOnline) {
                        searchDetailShareViewModel.search(query)
                    }
                    KeyboardUtils.hideSoftInput(binding.edtSearch)
                    binding.edtSearch.clearFocus()
                }
                return true
            }
            return false
        }

        override fun onFocusChange(
            v: View?,
            hasFocus: Boolean
        ) {
            logD(TAG, "focus changed: hasFocus = $hasFocus")
            // On gaining focus, suggestions are asked for the current text unless a suggestion
            // search is already the state. Losing focus does nothing here.
            if (hasFocus) {
                if (searchDetailShareViewModel.shareState.value !is SearchDetailShareState.SuggestionSearch) {
                    searchDetailShareViewModel.suggest(binding.edtSearch.text.toString(), true)
                }
            }
        }
    }
}

/**
 * Used by the focus log. onTextChanged logs under its own literal tag instead.
 */
private const val TAG = "SearchDetailWrapper"
