/*
 * Lists offline video search results in a RecyclerView backed by an injected LibraryOldAdapter. On
 * view creation it wires the adapter, observes the view model's search results and checks video
 * read permission. A grant leads the device media view model to load device videos. Each query
 * passed to search updates the adapter's highlight and is forwarded to the view model. Listeners
 * and the adapter are detached again when the view is destroyed.
 */
package com.branobex.app.musicplayer.ui.search.offline

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.LibraryOldAdapter
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.data.device.MediaHelper
import com.branobex.app.musicplayer.ext.toStreamItem
import com.chad.library.adapter4.BaseQuickAdapter
import com.branobex.app.musicplayer.databinding.FragmentSearchDetailTabCommonBinding
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.util.AppPermissionUtils
import com.branobex.app.musicplayer.util.ErrorUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SearchOfflineVideosFragment : Hilt_SearchOfflineVideosFragment() {
    @Inject
    lateinit var libraryOldAdapter: LibraryOldAdapter

    @Inject
    lateinit var deviceMediaViewModel: DeviceMediaViewModel

    @Inject
    lateinit var tubePlayer: TubePlayer

    override fun tag() = "SearchOfflineVideos"
    private val binding by viewBinding(FragmentSearchDetailTabCommonBinding::bind)
    private val viewModel: SearchOfflineVideosViewModel by viewModels()
    private val playerSharedViewModel: PlayerSharedViewModel by activityViewModels()

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            // The list's size does not change with its content, so RecyclerView can skip
            // remeasuring it when items change.
            setHasFixedSize(true)
            setLayoutManager(LinearLayoutManager(context))
            adapter = libraryOldAdapter
        }

        // The view model outlives the view, so a recreated view highlights the query that was last
        // searched.
        libraryOldAdapter.highlightQuery = viewModel.currentQuery

        libraryOldAdapter.stateView = (
            ErrorUtils.getView(
                layoutInflater,
                R.string.empty_error_title,
                R.string.empty_error_message,
                R.drawable.ic_error_empty,
                true
            )
        )

        // A tap on the row itself only logs its position.
        libraryOldAdapter.setOnItemClickListener { _, _, position ->
            Log.d(
                tag(), "setOnItemClickListener $position"
            )
        }
        // The options menu of a row is built by the shared listener's last branch.
        val moreMenuListener = SearchOfflineItemClickListener(libraryOldAdapter, this, 10)
        // Only taps on the btn_more child view reach the menu listener; the adapter is cast
        // unchecked to the element type the listener expects.
        libraryOldAdapter.addOnItemChildClickListener(R.id.btn_more) { adapter, view, position ->
            @Suppress("UNCHECKED_CAST")
            moreMenuListener.onItemClick(adapter as BaseQuickAdapter<Any, *>, view, position)
        }
        viewModel.searchVideosLiveData.observe(
            viewLifecycleOwner
        ) {
            // An empty list shows the empty-state view built above.
            libraryOldAdapter.submitList(it.map { item -> item.toStreamItem() })
        }
        // The launcher below is the path for asking the user, and showEmptyTracks is passed as the
        // fallback.
        AppPermissionUtils.checkReadMediaPermission(
            requireActivity(),
            AppPermissionUtils.readVideosPermission,
            requestReadStoragePermissionLauncher,
            this::showEmptyTracks
        )
    }

    /**
     * Registered in a property initializer, because activity-result launchers must be registered
     * before the fragment starts; onViewCreated can then use it.
     */
    private val requestReadStoragePermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions ->
            MediaHelper.onPermissionGranted(
                permissions,
                this::showEmptyTracks,
                isFinePermission = false
            ) {
                // Device videos are loaded only when MediaHelper accepts the grant result;
                // otherwise showEmptyTracks runs.
                deviceMediaViewModel.getDeviceVideos(null)
            }
        }

    // Nothing is shown here when the read permission is missing.
    private fun showEmptyTracks() {
    }

    /**
     * The fragment keeps the injected adapter after its view is gone, so the click listener and
     * the RecyclerView link are cleared here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        libraryOldAdapter.setOnItemClickListener(null)
        // Any exception from reaching the binding after the view is gone is swallowed.
        runCatching {
            binding.recyclerView.adapter = null
        }
    }

    override fun search(query: String) {
        // The highlight is set before the new search runs, so rows from the new results are drawn
        // with the new query.
        libraryOldAdapter.highlightQuery = query
        viewModel.search(query)
    }
}
