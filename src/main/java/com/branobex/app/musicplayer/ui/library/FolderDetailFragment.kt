/*
 * Shows the tracks of one folder, chosen through the navigation arguments, in a list and lets the
 * user play them. The folder name from the arguments is both the toolbar title and the key passed
 * to the view model to load tracks. The view model's folder state drives the adapter: content
 * replaces the rows, and empty shows an error view instead. Tapping a row plays it and opens the
 * shared player.
 */
package com.branobex.app.musicplayer.ui.library

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.LibraryOldAdapter
import com.branobex.app.musicplayer.databinding.FragmentFolderDetailBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.app.musicplayer.ext.toStreamItem
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.util.ErrorUtils
import com.branobex.app.musicplayer.util.back
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FolderDetailFragment : Hilt_FolderDetailFragment() {
    private val binding by viewBinding(FragmentFolderDetailBinding::bind)
    private val viewModel: LibraryOldViewModel by viewModels()
    private val args: FolderDetailFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so asking it to show the player reaches the player UI outside this
     * fragment.
     */
    private val playerSharedViewModel: PlayerSharedViewModel by activityViewModels()

    @Inject
    lateinit var libraryOldAdapter: LibraryOldAdapter

    @Inject
    lateinit var tubePlayer: TubePlayer

    // The result of this request is not handled.
    private val editTrashAccessRequestLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addStatusBarInset()

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = libraryOldAdapter
        }

        // getOrNull skips taps whose position no longer matches a row after a list update; the
        // tapped item is played as a queue containing only itself.
        libraryOldAdapter.setOnItemClickListener { _, _, position ->
            libraryOldAdapter.items.getOrNull(position)?.let { item ->
                tubePlayer.play(item, listOf(item))
                playerSharedViewModel.showPlayer()
            }
        }

        libraryOldAdapter.addOnItemChildClickListener(R.id.btn_more, VideoFragmentItemChildClickListener(this, 2))

        setupAppbar()

        // Only content and empty states change the list; any other state leaves the current rows
        // and state view as they are.
        viewModel.folderDetailState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is FolderDetailContentOldState -> {
                    // Removes an empty view left from an earlier empty state before showing rows.
                    libraryOldAdapter.stateView = null

                    libraryOldAdapter.submitList(
                        state.data.map { it.toStreamItem() }
                    )
                }
                EmptyOldState -> {
                    libraryOldAdapter.stateView = ErrorUtils.getView(
                        layoutInflater,
                        R.string.empty_error_title,
                        R.string.empty_error_message,
                        R.drawable.ic_error_empty,
                        true
                    )

                    // Clears the rows so older results do not stay visible with the empty view.
                    libraryOldAdapter.submitList(null)
                }
                else -> {
                }
            }
        }

        // Runs on every view creation, so tracks reload whenever the view is rebuilt.
        viewModel.getVideos(args.folder.name)
    }

    private fun setupAppbar() {
        binding.toolBar.run {
            title = args.folder.name

            setNavigationOnClickListener {
                back()
            }
        }
    }
}
