/*
 * Shows the sort options for one media list and saves the tapped choice in PreferenceHelper, under
 * a key prefix picked from the sortInstance navigation argument, then reloads the affected data. A
 * tap goes through selectSort, which either saves a new field or flips the direction through
 * toggleSortType. Playlists are then re-sorted by passing the stored playlist keys to
 * SortViewModel, and other lists are refreshed by asking DeviceMediaViewModel for tracks and
 * videos again. The stored preferences are the only state linking the tap handler and the reload
 * calls.
 */
package com.branobex.app.musicplayer.ui.sort

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.app.musicplayer.adapter.SortAdapter
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.databinding.FragmentSortBinding
import com.branobex.app.musicplayer.preference.PreferenceHelper
import com.branobex.app.musicplayer.ui.more.SortPlaylistExtra
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SortDialog : Hilt_SortDialog() {

    private val binding by viewBinding(FragmentSortBinding::bind)
    val args by navArgs<SortDialogArgs>()
    private val viewModel: SortViewModel by viewModels()

    @Inject
    lateinit var sortAdapter: SortAdapter

    @Inject
    lateinit var deviceMediaViewModel: DeviceMediaViewModel


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnClose.setOnClickListener {
            findNavController().navigateUp()
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = sortAdapter
        }

        sortAdapter.apply {
            sortInstance = args.sortInstance
            submitList(args.menu.items)

            setOnItemClickListener { adapter, _, position ->
                val item = adapter.items[position]
                // Items are matched by display title. "Sort Type" passes the stored field back to
                // selectSort, so its equality check always holds and the tap only flips the
                // direction and reloads. "Sort Playlist Tracks" does nothing when the menu extra
                // is not a SortPlaylistExtra.
                when (item.title) {
                    "Sort Type" -> selectSort(PreferenceHelper.getString("${sortPrefix()}_by", ""))
                    "Sort Playlist Tracks" -> updatePlaylist()
                    else -> selectSort(item.id.lowercase())
                }
            }
        }

    }



    private fun toggleSortType(prefKey: String) {
        // A missing key reads as the list's own default: ascending for folders (as LoadDeviceVideos
        // sorts them), descending for the rest, so the first toggle reverses the order shown. Any
        // other stored value, recognised or not, becomes "ic_sort_desc".
        val currentSortType = PreferenceHelper.getString(prefKey, if (prefKey == "sort_folders_type") "ic_sort_asc" else "ic_sort_desc")
        val newSortType = if (currentSortType == "ic_sort_desc") "ic_sort_asc" else "ic_sort_desc"
        PreferenceHelper.putString(prefKey, newSortType)
    }

    /**
     * Stores the tapped option (its id in lower case, e.g. "sort_title") for this list, or flips
     * the direction when it is already the stored one, then reloads the list.
     */
    private fun selectSort(sortBy: String) {
        val prefix = sortPrefix()
        if (PreferenceHelper.getString("${prefix}_by", "") == sortBy) {
            toggleSortType("${prefix}_type")
        } else {
            PreferenceHelper.putString("${prefix}_by", sortBy)
        }
        if (args.menu.extra is SortPlaylistExtra) {
            updatePlaylist()
        } else {
            deviceMediaViewModel.getDeviceTracks(null)
            deviceMediaViewModel.getDeviceVideos(null)
        }
        // Rebinds every row once the stored choice has changed.
        sortAdapter.notifyDataSetChanged()
    }

    /**
     * Any instance not listed falls to the playlist prefix. For example, "TRACKS" gives the keys
     * "sort_tracks_by" and "sort_tracks_type".
     */
    private fun sortPrefix(): String = when (args.sortInstance) {
        "TRACKS" -> "sort_tracks"
        "VIDEOS" -> "sort_videos"
        "FOLDERS" -> "sort_folders"
        "ALBUM_DETAIL" -> "sort_album_tracks"
        "ARTIST_DETAIL" -> "sort_artist_tracks"
        "GENRES_DETAIL" -> "sort_genres_tracks"
        else -> "sort_playlist_tracks"
    }

    fun updatePlaylist() {
        // Returns without doing anything when the menu was not opened for a playlist.
        val playlist = args.menu.extra as? SortPlaylistExtra ?: return
        // Always reads the playlist keys, whatever sortPrefix returns. With nothing stored, the
        // list is sorted by "sort_date_added", descending.
        val sortBy = PreferenceHelper.getString("sort_playlist_tracks_by", "sort_date_added")
        val sortType = PreferenceHelper.getString("sort_playlist_tracks_type", "ic_sort_desc")

        viewModel.updatePlaylist(playlist.playlistId, sortBy, sortType)
    }
}
