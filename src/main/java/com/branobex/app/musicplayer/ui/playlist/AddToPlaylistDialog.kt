/*
 * Shows the saved playlists so that the streams passed in this dialog's navigation arguments can
 * be added to one of them, and offers a button for a new playlist. Hilt injects the adapter before
 * onViewCreated runs. That method connects the list to the adapter, gives each listener a
 * reference to the dialog, and observes the view model's playlists.
 */
package com.branobex.app.musicplayer.ui.playlist

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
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

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * while the dialog exists.
     */
    val viewModel: PlaylistViewModel by viewModels()

    private val binding by viewBinding(DialogAddToPlaylistBinding::bind)

    val args: AddToPlaylistDialogArgs by navArgs()

    private val observeAllPlaylists = PlaylistObserver(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = playlistAdapter
        }
        // A tap adds the dialog's streams to the tapped playlist; ⋮ opens its rename/delete menu.
        playlistAdapter.setOnItemClickListener(PlaylistItemClickListener(this))
        playlistAdapter.addOnItemChildClickListener(R.id.btn_more, PlaylistItemChildClickListener(this))

        // Using viewLifecycleOwner stops updates when the view is destroyed and avoids duplicate
        // observers when the view is recreated.
        viewModel.livePlaylists.observe(viewLifecycleOwner, observeAllPlaylists)

        binding.btnNewPlaylist.setOnClickListener(PlaylistClickListener(this))
    }
}
