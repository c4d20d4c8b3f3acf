/*
 * Shows device albums in a two-column grid and opens the local album detail screen on a tap.
 * onViewCreated attaches the injected AlbumsAdapter, wires item and more-button clicks, and feeds
 * it from the _liveAlbums of DeviceMediaViewModel. onDestroyView detaches the adapter and the item
 * listener, because this fragment does not create the adapter.
 */
package com.branobex.app.musicplayer.ui.music.albums

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.AlbumsAdapter
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.databinding.FragmentAlbumsBinding
import com.branobex.app.musicplayer.ui.queue.MoreMenuChildClickListener
import com.chad.library.adapter4.BaseQuickAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AlbumsFragment : Hilt_AlbumsFragment() {
    val binding by viewBinding(FragmentAlbumsBinding::bind)

    @Inject
    lateinit var deviceMediaViewModel: DeviceMediaViewModel

    @Inject
    lateinit var albumsAdapter: AlbumsAdapter

    override fun onDestroyView() {
        super.onDestroyView()
        // Any exception from reading the binding here is swallowed, so the listener reset below
        // still runs.
        runCatching {
            binding.recyclerView.adapter = null
        }
        albumsAdapter.setOnItemClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = QuickGridLayoutManager(requireContext(), 2)
        binding.recyclerView.adapter =  albumsAdapter
        // The item goes under the key "album", which AlbumDetailFragmentArgs.fromBundle reads, so
        // it must be a LocalAlbumItem or that read fails.
        albumsAdapter.setOnItemClickListener { _, _, position ->
            val bundle = bundleOf("album" to albumsAdapter.items[position])
            findNavController().navigate(R.id.albumDetailFragment, bundle)
        }

        (albumsAdapter as BaseQuickAdapter<Any, *>).addOnItemChildClickListener(R.id.btn_more, MoreMenuChildClickListener(this, 3))

        // Each emitted list replaces the adapter's items. Observing with viewLifecycleOwner stops
        // updates once the view is destroyed.
        deviceMediaViewModel._liveAlbums.observe(viewLifecycleOwner) {
            albumsAdapter.submitList(it)
        }
    }
}
