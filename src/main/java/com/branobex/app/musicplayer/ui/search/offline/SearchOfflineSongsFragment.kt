/*
 * Shows offline song search results in a list. search() sets the adapter's highlight text and
 * passes the query to the view model. Each searchSongsLiveData emission then submits the view
 * model's currentSongs to the adapter. Tapping a row queues every listed song and opens the player
 * through an activity-scoped view model. The injected adapter stays with the fragment across view
 * recreation, so its click listener and RecyclerView link are cleared when the view is destroyed.
 */
package com.branobex.app.musicplayer.ui.search.offline

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.FragmentSearchDetailTabCommonBinding
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.ui.music.LibraryMusicAdapter
import com.branobex.app.musicplayer.ui.queue.MoreMenuChildClickListener
import com.branobex.app.musicplayer.util.ErrorUtils
import com.chad.library.adapter4.BaseQuickAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SearchOfflineSongsFragment : Hilt_SearchOfflineSongsFragment() {

  private val binding by viewBinding(FragmentSearchDetailTabCommonBinding::bind)
  private val viewModel by viewModels<SearchOfflineSongsViewModel>()
  /**
   * Scoped to the activity, so the player it shows is shared beyond this fragment.
   */
  private val playerSharedViewModel by activityViewModels<PlayerSharedViewModel>()
  @Inject
  lateinit var libraryMusicAdapter: LibraryMusicAdapter
  @Inject
  lateinit var tubePlayer: TubePlayer

  override fun search(query: String) {
    libraryMusicAdapter.highlightQuery = query
    viewModel.search(query)
  }

  override fun tag(): String {
    return "SearchOfflineSongs"
  }

  override fun onDestroyView() {
    super.onDestroyView()
    libraryMusicAdapter.setOnItemClickListener(null)
    // Any exception from reaching the binding here is swallowed so teardown still completes.
    runCatching {
      binding.recyclerView.adapter = null
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.recyclerView.setHasFixedSize(true)
    binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
    binding.recyclerView.adapter = libraryMusicAdapter
    // The view model outlives the view, so the last query's highlight is restored on recreation.
    libraryMusicAdapter.highlightQuery = viewModel.currentQuery
    libraryMusicAdapter.stateView = (
      ErrorUtils.getView(
        layoutInflater,
        R.string.empty_error_title,
        R.string.empty_error_message,
        R.drawable.ic_error_empty,
        true
      )
    )
    // Tapping row 3 plays the whole current list from index 2.
    libraryMusicAdapter.setOnItemClickListener { _, _, position ->
      tubePlayer.playQueue(libraryMusicAdapter.items, position)
      playerSharedViewModel.showPlayer()
    }

    (libraryMusicAdapter as BaseQuickAdapter<Any, *>).addOnItemChildClickListener(R.id.btn_more, MoreMenuChildClickListener(this, 9))
    // The emitted value is ignored; the list always comes from currentSongs.
    viewModel.searchSongsLiveData.observe(viewLifecycleOwner) { _ ->
      libraryMusicAdapter.submitList(viewModel.currentSongs)
    }
  }
}
