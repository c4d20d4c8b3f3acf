package com.branobex.app.musicplayer.ui.playlist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.PlaylistAdapter
import com.branobex.app.musicplayer.databinding.DialogAddToPlaylistBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AddToPlaylistDialog : Hilt_AddToPlaylistDialog() {

    @Inject
    lateinit var playlistAdapter: PlaylistAdapter

    private val viewModel: PlaylistViewModel by viewModels()

    private val binding by viewBinding(DialogAddToPlaylistBinding::bind)

    private val args: AddToPlaylistDialogArgs by navArgs()

    private val observeAllPlaylists = Observer<List<Playlist>> {
        playlistAdapter.submitList(it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = playlistAdapter
        }
        playlistAdapter.setOnItemClickListener { playlist, _ ->
            args.streams.run {
                // More than one stream uses the array overload; otherwise first() picks the single
                // stream, and an empty array throws NoSuchElementException.
                if (size > 1) {
                    viewModel.addToPlaylist(playlist, args.streams)
                } else {
                    viewModel.addToPlaylist(playlist, first())
                }
            }
        }
        // Options open as a child of this dialog, without a tag.
        playlistAdapter.addOnItemChildClickListener(R.id.btn_more) { playlist, _ ->
            PlaylistOptionsDialog
                .newInstance(playlist)
                .show(childFragmentManager, null)
        }

        // Tied to viewLifecycleOwner so the observer is removed when the dialog's view is
        // destroyed, while the dialog itself may live on.
        viewModel.livePlaylists.observe(viewLifecycleOwner, observeAllPlaylists)

        binding.btnNewPlaylist.setOnClickListener {
        }
    }
}
