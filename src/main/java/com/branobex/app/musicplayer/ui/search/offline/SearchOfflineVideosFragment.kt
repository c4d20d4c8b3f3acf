package com.branobex.app.musicplayer.ui.search.offline

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.PopupMenu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.LibraryOldAdapter
import com.branobex.app.musicplayer.data.device.DeviceMediaHelper
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.data.device.MediaHelper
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
            setHasFixedSize(true)
            val layoutManager = LinearLayoutManager(context)
            setLayoutManager(layoutManager)
            adapter = libraryOldAdapter
        }

        // Taking the query from the view model keeps the highlight in step with the results it
        // restores after the view is recreated.
        val searchQuery = viewModel.currentQuery
        libraryOldAdapter.highlightQuery = searchQuery

        libraryOldAdapter.setStateView(
            ErrorUtils.getView(
                layoutInflater,
                R.string.empty_error_title,
                R.string.empty_error_message,
                R.drawable.ic_error_empty,
                true
            )
        )

        libraryOldAdapter.setOnItemClickListener { position, view ->
            Log.d(
                tag(), "setOnItemClickListener $position"
            )
        }
        libraryOldAdapter.addOnItemChildClickListener(R.id.btn_more) { view, position ->
            val item = libraryOldAdapter.getItemByPosition(position)
            val menu = PopupMenu(requireActivity(), view)
            menu.inflate(R.menu.library_popup_menu)
            menu.setOnMenuItemClickListener {
                DeviceMediaHelper.executeMenu(
                    it,
                    item,
                    null,
                    tubePlayer,
                    view,
                    playerSharedViewModel
                )
                // Returning true marks the menu click as handled.
                true
            }
            popupOptionsMenu(requireActivity(), view, menu.menu)
        }
        viewModel.searchVideosLiveData.observe(
            viewLifecycleOwner
        ) {
            libraryOldAdapter.dataList = it
            // An empty result shows the empty-state view built above.
            if (it.isEmpty()) {
                libraryOldAdapter.showStateView()
            }
        }
        AppPermissionUtils.checkReadMediaPermission(
            requireActivity(),
            AppPermissionUtils.readVideosPermission,
            requestReadStoragePermissionLauncher,
            this::showEmptyTracks
        )
    }

    /**
     * The Activity Result API requires registering before the fragment is created, so the launcher
     * is set up as a property initializer rather than inside onViewCreated.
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
                // Device videos are loaded only once the read permission is granted.
                deviceMediaViewModel.loadMediaVideos()
            }
        }

    // Nothing is shown here when the read permission is missing.
    private fun showEmptyTracks() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        libraryOldAdapter.setOnItemClickListener(null)
        // Any exception thrown while reaching the binding here is swallowed, so teardown still
        // finishes.
        runCatching {
            // The adapter field lives as long as the fragment, not its view; detaching it lets the
            // destroyed recycler view be released.
            binding.recyclerView.adapter = null
        }
    }

    override fun search(query: String) {
        // The highlight is set before searching, so the results that arrive through the observer
        // are drawn against the new query.
        libraryOldAdapter.highlightQuery = query
        viewModel.search(query)
    }
}
