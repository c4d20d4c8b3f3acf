/*
 * Shows the device's artists in a two-column grid, using the injected ArtistsAdapter and the
 * artist LiveData of the injected DeviceMediaViewModel. onViewCreated attaches the click listeners
 * and starts observing the artists. Tapping an item navigates to artistDetailFragment with that
 * artist in the arguments bundle. onDestroyView detaches the adapter and its click listener again.
 */
package com.branobex.app.musicplayer.ui.music.artists

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.ArtistsAdapter
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.databinding.FragmentArtistsBinding
import com.branobex.app.musicplayer.ui.queue.MoreMenuChildClickListener
import com.chad.library.adapter4.BaseQuickAdapter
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

        binding.recyclerView.layoutManager = QuickGridLayoutManager(requireContext(), 2)
        // Row taps open the artist's tracks; the "more" button opens the artist's menu.
        binding.recyclerView.adapter = artistsAdapter.also { adapter ->
            adapter.setOnItemClickListener { _, _, position ->
                findNavController().navigate(R.id.artistDetailFragment, bundleOf("artist" to adapter.items[position]))
            }
            (adapter as BaseQuickAdapter<Any, *>).addOnItemChildClickListener(R.id.btn_more, MoreMenuChildClickListener(this, 6))
        }
        // Observing with viewLifecycleOwner ends delivery when the view is destroyed, so
        // submitList is not called after onDestroyView.
        deviceMediaViewModel._liveArtists.observe(viewLifecycleOwner) { artists ->
            artistsAdapter.submitList(artists)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any exception thrown while reaching the binding here is caught, so it does not escape
        // onDestroyView.
        runCatching {
            binding.recyclerView.adapter = null
        }
        // The injected adapter keeps this listener, whose lambda captures this fragment; clearing
        // it drops that reference once the view is gone.
        artistsAdapter.setOnItemClickListener(null)
    }
}
