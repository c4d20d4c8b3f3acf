package com.branobex.app.musicplayer.ui.music.artists

import android.os.Bundle
import android.view.View
import android.widget.Toast
import by.kirich1409.viewbindingdelegate.viewBinding
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.ArtistsAdapter
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.databinding.FragmentArtistsBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ArtistsFragment : Hilt_ArtistsFragment() {
    val binding by viewBinding(FragmentArtistsBinding::bind)

    @Inject
    lateinit var deviceMediaViewModel: DeviceMediaViewModel

    @Inject
    lateinit var artistsAdapter: ArtistsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = QuickGridLayoutManager(requireContext())
        // Row taps play the item at that position with isArtist = true; the "more" button queues
        // that item instead of playing it.
        binding.recyclerView.adapter = artistsAdapter.also { adapter ->
            adapter.setOnItemClickListener { _, _, position ->
                deviceMediaViewModel.playMedia(position, isArtist = true)
            }
            adapter.addOnItemChildClickListener(R.id.btn_more) { _, _, position ->
                deviceMediaViewModel.pushInQueue(position, isArtist = true)
                // The toast is shown only while the fragment still has a context.
                context?.let { Toast.makeText(it, R.string.added_to_queue, Toast.LENGTH_SHORT).show() }
            }
        }
        // Tied to the view lifecycle, so a recreated view does not add a second observer.
        deviceMediaViewModel._liveArtists.observe(viewLifecycleOwner) { artists ->
            artistsAdapter.submitList(artists)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter drops its link to this view's RecyclerView. runCatching swallows a
        // failure if the binding can no longer be read at this point.
        runCatching {
            binding.recyclerView.adapter = null
        }
        artistsAdapter.setOnItemClickListener(null)
    }
}
