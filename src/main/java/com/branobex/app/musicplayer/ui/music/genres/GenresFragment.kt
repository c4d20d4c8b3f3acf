/*
 * Shows the device's genres in a vertical list and opens the genre detail screen when one is
 * tapped. The injected DeviceMediaViewModel supplies genres through liveGenres, which is observed
 * against the view lifecycle and fed into the injected GenresAdapter. onDestroyView undoes the
 * adapter and click-listener wiring that onViewCreated sets up, because the fragment keeps the
 * adapter for longer than the view lives.
 */
package com.branobex.app.musicplayer.ui.music.genres

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.GenresAdapter
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.databinding.FragmentGenresBinding
import com.branobex.app.musicplayer.ui.library.LibraryWrapperFragmentDirections
import com.branobex.app.musicplayer.ui.queue.MoreMenuChildClickListener
import com.chad.library.adapter4.BaseQuickAdapter

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class GenresFragment : Hilt_GenresFragment() {

    val binding : FragmentGenresBinding by viewBinding(FragmentGenresBinding::bind)
    @Inject lateinit var deviceMediaViewModel : DeviceMediaViewModel
    @Inject lateinit var genresAdapter : GenresAdapter

    override fun onDestroyView() {
        super.onDestroyView()
        // runCatching lets teardown carry on even if reading the binding throws once the view is
        // gone.
        runCatching { binding.recyclerView.adapter = null }
        genresAdapter.setOnItemClickListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = genresAdapter
        // The tapped item, taken from the adapter's current list at that position, becomes the
        // navigation argument for the detail screen.
        genresAdapter.setOnItemClickListener { adapter, _, position ->
            findNavController().navigate(
                LibraryWrapperFragmentDirections.actionLibraryToGenreDetail(adapter.items[position])
            )
        }
        (genresAdapter as BaseQuickAdapter<Any, *>).addOnItemChildClickListener(R.id.btn_more, MoreMenuChildClickListener(this, 7))
        deviceMediaViewModel.liveGenres.observe(viewLifecycleOwner) { musicModels ->
            genresAdapter.submitList(musicModels)
        }
    }
}
