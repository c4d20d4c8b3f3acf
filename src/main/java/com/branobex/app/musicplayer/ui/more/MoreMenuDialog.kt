/*
 * Shows a list of actions handed in through navigation arguments and carries out the chosen one,
 * based on the runtime type of args.menu.extra. onViewCreated fills the adapter and passes click
 * handling to MoreMenuItemClickListener, which is given this dialog. Each action method first
 * checks or casts the extra to the type it needs. Most return quietly on a mismatch, goToArtist
 * casts hard, and chooseEditLyrics throws. An action either changes playback through tubePlayer or
 * navigates to another screen with go.
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.DiscoverNavDirections
import com.branobex.app.musicplayer.adapter.MoreMenuAdapter
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.databinding.DialogPlayingMoreMenuBinding
import com.branobex.app.musicplayer.ext.getMediaId
import com.branobex.app.musicplayer.ext.toStreamItem
import com.branobex.app.musicplayer.model.list.OnlineArtistItem
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.ui.home.HomeFragment
import com.branobex.app.musicplayer.ui.playlist.PlaylistViewModel
import com.branobex.app.musicplayer.util.AppPermissionUtils
import com.branobex.app.musicplayer.util.go
import javax.inject.Inject
import kotlin.NoWhenBranchMatchedException

class MoreMenuDialog :Hilt_MoreMenuDialog() {
    /**
     * The binding reads the dialog's view, so it can be used only between view creation and view
     * destruction.
     */
    private val binding by viewBinding(DialogPlayingMoreMenuBinding::bind)
    val playerSharedViewModel by activityViewModels<PlayerSharedViewModel>()
    @Inject
    lateinit var tubePlayer:TubePlayer
    @Inject
    lateinit var moreMenuAdapter: MoreMenuAdapter
    @Inject
    lateinit var deviceMediaViewModel:DeviceMediaViewModel
    val playlistViewModel by viewModels<PlaylistViewModel>()
    /**
     * args.menu supplies both the visible items and the extra object that every action method
     * reads.
     */
    val args by navArgs<MoreMenuDialogArgs>()
    /**
     * These launchers are registered as property initialisers because the Activity Result API
     * requires registration before the fragment is created.
     */
    val deleteLocalMediaLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        }
    val requestWriteStoragePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = moreMenuAdapter
        moreMenuAdapter.showSelectedIcon = false
        // The EDIT_LYRICS entry is removed here, so it never shows even when the caller includes
        // it.
        moreMenuAdapter.submitList(args.menu.items.filter { it.id != "EDIT_LYRICS" })
        // The listener gets the dialog itself, so it can reach the action methods and injected
        // members below.
        moreMenuAdapter.setOnItemClickListener(MoreMenuItemClickListener(this))
    }

    fun goToArtist() {
        // This is a hard cast, so a non-stream extra throws ClassCastException, and a null
        // artistUrl throws at the !! below.
        val moreStreamItem = args.menu.extra as MoreStreamItem
        val artist = OnlineArtistItem(null,
            moreStreamItem.stream.artistUrl!!, null, null
            )
        // The action belongs to the Discover graph, so it is sent through the innermost fragment
        // of the nested hosts rather than this dialog. If any step of that chain is missing,
        // nothing happens.
        val action=DiscoverNavDirections.actionDiscoverToArtistDetail(artist)
        // The visible screen lives in the nav host nested inside HomeFragment
        activity?.supportFragmentManager?.fragments
            ?.firstOrNull { it is NavHostFragment }
            ?.childFragmentManager?.fragments
            ?.firstOrNull { it is HomeFragment }
            ?.childFragmentManager?.fragments
            ?.firstOrNull { it is NavHostFragment }
            ?.childFragmentManager?.fragments
            ?.firstOrNull { it != null }
            ?.let { it.go(action, null) }
    }

    fun choosePlayNextAlbum() {
        // Any extra other than a device album ends the method without changing the queue.
        val album = (args.menu.extra as? MoreDeviceAlbum)?.album ?: return
        val queue =album.tracks.map { it.toStreamItem() }
        // An album with no tracks leaves the player untouched.
        if (queue.isEmpty()) return
        tubePlayer.append(queue, true)
    }
    fun checkDeletePermission(): Boolean {
        // The result of AppPermissionUtils is returned unchanged. The write-storage launcher and
        // an empty callback are passed along.
        return AppPermissionUtils.checkDeleteMediaPermission(
            requireActivity(), requestWriteStoragePermissionLauncher, { }
        )
    }

    fun playAllPlaylist() {

        val playlist = args.menu.extra as? MorePlaylist ?: return
        val streams =playlist.playlistWithStreamItems.streams
        if (streams.isNotEmpty()) {
            // Playback starts at the first stream with the whole list as the queue. Shuffle is
            // then turned off so playback follows the playlist order.
            val firstItem = streams[0]
            tubePlayer.play(firstItem, streams)
            tubePlayer.setShuffleModeEnabled(false)
        }
    }
    fun chooseAddArtistToPlaylist() {
        val data = args.menu.extra as? MoreDeviceArtist
        data?.artist?.let {artist ->
            val queue = artist.tracks.map { it.toStreamItem() }
                .toTypedArray()
                .reversedArray()
            // The queue travels as an array because it is passed as a navigation argument.
            val action = MoreMenuDialogDirections.actionMoreMenuToAddToPlaylist(queue)
            go(action, null)
        }
    }

    fun chooseDeleteGenres() {
        val data = args.menu.extra as? MoreDeviceGenres
        data?.genres?.let {genres ->
            val streams = genres.tracks.map { it.toStreamItem() }
            // Nothing is deleted here. Deletion happens only in MoreMenuDeleteClickListener when
            // OK is pressed, and cancel does nothing.
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.delete)
                .setMessage(genres.name)
                .setNegativeButton(android.R.string.cancel) { _, _ -> }
                .setPositiveButton(android.R.string.ok, MoreMenuDeleteClickListener(this, streams))
                .show()
        }
    }

    fun chooseDownload() {

        // For any other extra this is a no-op.
        val moreStreamItem = args.menu.extra as? MoreStreamItem ?: return
        go(MoreMenuDialogDirections.actionMoreMenuToDownload(moreStreamItem.stream, null),
            null
        )

    }

    fun chooseEditLyrics() {
        val extra = args.menu.extra
        if (extra is MoreStreamItem){
            // Inside with, url, title and artist refer to the stream. The label
            // this@MoreMenuDialog makes go run on the dialog.
            with(extra.stream){
                this@MoreMenuDialog.go(MoreMenuDialogDirections.actionMoreMenuToEditLyrics(
                        url.getMediaId(), title, artist
                    ),
                    null
                )
            }
            return
        } else when(extra){
            is NoExtra -> throw IllegalStateException()
            is SortPlaylistExtra -> throw IllegalStateException()
            is SortExtra -> throw IllegalStateException()
            is MoreDeviceArtist -> throw IllegalStateException()
            is MoreDeviceGenres -> throw IllegalStateException()
            is MoreDeviceAlbum -> throw IllegalStateException()
            is UrlExtra -> throw IllegalStateException()
            is MorePlaylist -> throw IllegalStateException()
            else -> throw NoWhenBranchMatchedException()
        }
    }

}
