/*
 * Handles taps on a row in a playlist-related list and chooses the action by the host fragment's
 * type. In the playlist list it opens the playlist detail screen and uses the row thumbnail as a
 * shared element when that row's view holder is available. In the detail screen it plays the
 * tapped stream, passing a list that holds only that stream, and shows the player. In the
 * add-to-playlist dialog it adds the dialog's streams to the chosen playlist, shows a toast and
 * dismisses the dialog.
 */
package com.branobex.app.musicplayer.ui.playlist

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.blankj.utilcode.util.ToastUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ui.library.LibraryWrapperFragmentDirections
import com.branobex.app.musicplayer.util.go

class PlaylistItemClickListener<T : Any>(private val fragment: Fragment) : BaseQuickAdapter.OnItemClickListener<T> {
    override fun onClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
        // Navigation still happens without a transition when this returns null: the row is not
        // bound, the holder is not a QuickViewHolder, or it has no thumbnail view.
        fun getExtras(fragment: PlaylistFragment, name: String): FragmentNavigator.Extras? {
            val holder =
                fragment.binding.recyclerView.findViewHolderForAdapterPosition(position) as? QuickViewHolder
            val imageView = holder?.getViewOrNull<ImageView>(R.id.img_thumb)
            return if (imageView != null) {
                // The view's transitionName is set to the same name that FragmentNavigatorExtras
                // pairs it with, the playlist name.
                imageView.transitionName = name
                FragmentNavigatorExtras(imageView to name)
            } else {
                null
            }
        }

        when (fragment) {
            is PlaylistFragment -> {
                val item =
                    fragment.playlistAdapter.items.getOrNull(position)
                        ?: return

                fragment.go(
                    LibraryWrapperFragmentDirections.actionLibraryToPlaylistDetail(item.playlist),
                    getExtras(fragment, item.playlist.name)
                )
            }
            is PlaylistDetailFragment -> {
                val stream = fragment.playlistDetailAdapter.items.getOrNull(position)
                    ?: return
                fragment.tubePlayer.play(stream, listOf(stream))
                fragment.playerSharedViewModel.showPlayer()
            }
            is AddToPlaylistDialog -> {
                val item =
                    fragment.playlistAdapter.items.getOrNull(position)
                        ?: return
                // A null playlist ends the tap without adding anything or dismissing.
                val playlist = item.playlist ?: return
                fragment.viewModel.addStreamsToPlaylist(
                    fragment.args.streams,
                    playlist.id
                )
                // The toast and dismiss follow the view-model call straight away, without waiting
                // for any result from it.
                ToastUtils.showShort(R.string.added_to_playlist)
                fragment.dismiss()
            }
        }
    }
}
