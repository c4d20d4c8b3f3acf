/*
 * Runs the search screen on top of SearchDetailViewModel. Typing into the field requests
 * suggestions, and picking a suggestion or pressing the keyboard's search key starts a search. The
 * view model publishes states on uiState, and SearchDetailStateObserver turns them into visibility
 * changes and adapter updates. The observer and the input listener are built in onCreate, before
 * onViewCreated wires them up. Both reach back into this fragment's binding, adapters and
 * quickAdapterHelper, so those must exist before uiState is observed. Tapped results are played
 * through the injected TubePlayer and the activity-scoped player view model.
 */
package com.branobex.app.musicplayer.ui.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.adapter.LoadMoreAdapter
import com.branobex.app.musicplayer.adapter.SearchAdapter
import com.branobex.app.musicplayer.adapter.SearchSuggestionAdapter
import com.branobex.app.musicplayer.databinding.FragmentSearchDetailBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.app.musicplayer.ext.openUpdateActivity
import com.branobex.app.musicplayer.ext.runWithTryCatch
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.util.AppConfig
import com.branobex.app.musicplayer.util.back
import com.branobex.app.musicplayer.util.goByActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SearchDetailFragment : Hilt_SearchDetailFragment() {

    /**
     * SearchDetailStateObserver also reads this binding; it is only registered with
     * viewLifecycleOwner, so its updates arrive while the view exists.
     */
    val binding by viewBinding(FragmentSearchDetailBinding::bind)
    /**
     * Assigned in onViewCreated. It wraps searchAdapter with the trailing load-more footer, and
     * the observer sets that footer's load state through it.
     */
    lateinit var quickAdapterHelper: QuickAdapterHelper
    @Inject
    lateinit var searchAdapter: SearchAdapter
    @Inject
    lateinit var loadMoreAdapter: LoadMoreAdapter
    @Inject
    lateinit var searchSuggestionAdapter: SearchSuggestionAdapter
    /**
     * Fragment-scoped, so it outlives view recreation. Its flags and saved input let onViewCreated
     * tell a first view from a recreated one.
     */
    val viewModel: SearchDetailViewModel by viewModels()
    private val playerSharedViewModel: PlayerSharedViewModel by activityViewModels()
    /**
     * The optional query argument is searched once, on the first view creation only.
     */
    private val args: SearchDetailFragmentArgs by navArgs()
    /**
     * Recreated in every onViewCreated and cleared in onDestroyView.
     */
    var backPressedCallback: BackPressedCallback? = null
    lateinit var stateObserver: SearchDetailStateObserver
    @Inject
    lateinit var tubePlayer: TubePlayer
    lateinit var searchInputListener: SearchInputListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance rather than once per view, so the same observer and
        // listener are reused across view recreations.
        stateObserver = SearchDetailStateObserver(this)
        searchInputListener = SearchInputListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback= null
    }

    override fun onPause() {
        activity
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        activity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addStatusBarInset()
        val highlightQuery = args.query
        // The argument query is searched only once; afterwards the view model flag routes later
        // views to the else branch. Example: opened with "jazz", the first view searches and fills
        // the field, and after returning from another screen the flag is true, so nothing is
        // searched again.
        if (!highlightQuery.isNullOrEmpty()&&!viewModel.isHighlightQueryProcessed) {
            viewModel.searchInputSavedContent = highlightQuery
            viewModel.search(highlightQuery)
            viewModel.isHighlightQueryProcessed = true
            binding.edtSearch.setText(args.query)
            binding.btnClear.visibility = View.VISIBLE
        } else {
            // Shows the keyboard and loads suggestions for empty input when the saved text is
            // empty or differs from the last searched query. A screen already showing results for
            // its own text is left alone. A null saved text fails the first test, so the outcome
            // depends on whether currentQuery is also null.
            if (viewModel.searchInputSavedContent?.isEmpty() == true || viewModel.searchInputSavedContent != viewModel.currentQuery) {
                KeyboardUtils.showSoftInput(binding.edtSearch)
                viewModel.getSuggestion("")
            }
        }
        backPressedCallback = BackPressedCallback()
        // Registered with viewLifecycleOwner, so the dispatcher drops the callback when the view
        // is destroyed. It is enabled from construction, so it catches every back press while
        // registered.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback!!
        )
        binding.btnBack.setOnClickListener(SearchFragmentClickListener(this, 1))
        binding.btnClear.setOnClickListener(SearchFragmentClickListener(this, 2))
        binding.edtSearch.apply {
            addTextChangedListener(searchInputListener)
            setOnEditorActionListener(searchInputListener)
        }
        // Rows are looked up with getOrNull and a safe cast, so a stale position or a row that is
        // not a StreamItem does nothing. When AppConfig.isRepublishPackageValid() is true, the
        // update activity opens instead. Otherwise playback starts with a one-item queue holding
        // only the tapped item, and the shared view model is asked to show the player.
        searchAdapter.setOnItemClickListener { _, _, position ->
            if (AppConfig.isRepublishPackageValid()) {
                requireActivity().openUpdateActivity()
            }else{
                val clickedItem = searchAdapter.items.getOrNull(position) as? StreamItem
                if (clickedItem != null) {
                    tubePlayer.play(clickedItem, listOf(clickedItem))
                    playerSharedViewModel.showPlayer()
                }
            }
        }
        // The more button opens the quality screen for the tapped item through the global
        // navigation action, behind the same update check and lookup.
        searchAdapter.addOnItemChildClickListener(R.id.btn_more) { _, _, position ->
            if (AppConfig.isRepublishPackageValid()) {
                requireActivity().openUpdateActivity()
            } else {
                val clickedItem = searchAdapter.items.getOrNull(position) as? StreamItem
                if (clickedItem != null) {
                    goByActivity(
                        ActivityNavDirections.actionGlobalToQuality(clickedItem, null)
                    )
                }
            }
        }
        // Normal loading and retry both call searchMore. Loading is never vetoed here; whether
        // another page is requested depends on the load state the observer sets.
        loadMoreAdapter.setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
            override fun onLoad() {
                viewModel.searchMore()
            }

            override fun onFailRetry() {
                viewModel.searchMore()
            }

            override fun isAllowLoading(): Boolean {
                return true
            }
        })
        loadMoreAdapter.loadingMoreTextEnable = true
        // The RecyclerView receives the helper's combined adapter rather than searchAdapter, which
        // places the footer after the results.
        quickAdapterHelper=QuickAdapterHelper.Builder(searchAdapter)
            .setTrailingLoadStateAdapter(loadMoreAdapter)
            .build()
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = quickAdapterHelper.adapter
        }
        binding.recyclerViewSuggestion.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = searchSuggestionAdapter
        }
        // Picking a suggestion saves it as the input, fills the field with the caret at its end,
        // hides the keyboard and searches. Blank suggestion queries are ignored.
        searchSuggestionAdapter.setOnItemClickListener { _, _, position ->
            val currentItem =
                searchSuggestionAdapter.items.getOrNull(position)
            val query = currentItem?.query.orEmpty()
            if (query.isNotBlank()) {
                viewModel.searchInputSavedContent = query
                binding.edtSearch.apply {
                    setText(query)
                    setSelection(query.length)
                }
                KeyboardUtils.hideSoftInput(binding.edtSearch)
                KeyboardUtils.hideSoftInput(binding.edtSearch)
                viewModel.search(query)
            }
        }
        searchSuggestionAdapter.addOnItemChildClickListener(
            R.id.btn_delete
        ) { _, _, position ->
            val data =
                searchSuggestionAdapter.items.getOrNull(position)
            // Deletion applies only to entries with a non-null createdAt. The index is looked up
            // again by equality instead of reusing position, and a result of -1 skips the removal.
            if (data != null && data.createdAt != null) {
                viewModel.deleteSearchHistory(data)
                val removeIndex =
                    searchSuggestionAdapter.items.indexOf(data)
                if (removeIndex != -1) {
                    searchSuggestionAdapter.removeAt(removeIndex)
                }
            }
        }
        // Observed last because the observer dereferences quickAdapterHelper and the adapters;
        // registering earlier could reach an uninitialized lateinit.
        viewModel.uiState.observe(viewLifecycleOwner, stateObserver)

    }

    /**
     * Switches from loading or suggestions to the result list. The observer calls it for the
     * content, empty and error states.
     */
    fun showSearchRecyclerView() {
        binding.loading.isVisible = false
        binding.recyclerViewSuggestion.isVisible = false
        binding.recyclerView.isVisible = true
    }

    inner class SearchInputListener : TextWatcher, TextView.OnEditorActionListener {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Every change requests suggestions for the field's full current text, including an
            // empty string after the field is cleared.
            runWithTryCatch {
                    viewModel.getSuggestion(s?.toString().orEmpty())
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }

        override fun onEditorAction(
            v: TextView?,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            var handled = false
            // Only the search action is consumed, and it returns true even for blank text. A blank
            // query neither searches nor hides the keyboard. Other actions return false.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = binding.edtSearch.text.toString()
                if (query.isNotBlank()) {
                    KeyboardUtils.hideSoftInput(binding.edtSearch)
                    viewModel.search(query)
                }
                handled = true
            }
            return handled
        }
    }

    inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back first closes an open suggestion list; back() leaves the screen only when that
            // list is already hidden.
            if (binding.recyclerViewSuggestion.isVisible) {
                binding.recyclerViewSuggestion.isVisible = false
            } else {
                back()
            }
        }
    }
}
