/*
 * Reacts to live-data changes for whichever fragment created it, casting the untyped value to what
 * that host observes. The playlist list submits all playlists to its adapter. The add-to-playlist
 * dialog submits all but ids 0 and 1. The create dialog fills in an existing playlist for renaming
 * and then focuses the field with the keyboard. The detail screen shows the header, and either the
 * streams or an empty state.
 */
package com.branobex.app.musicplayer.ui.playlist

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.KeyboardUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.list.PlaylistWithStreamItems
import com.branobex.app.musicplayer.util.ErrorUtils

class PlaylistObserver(private val fragment: Fragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (fragment) {
            is PlaylistFragment -> {
                fragment.playlistAdapter.submitList(value as List<PlaylistWithStreamItems>)
            }
            is AddToPlaylistDialog -> {
                // Playlists 0 and 1 are not offered as targets
                fragment.playlistAdapter.submitList((value as List<PlaylistWithStreamItems>).filterNot {
                    it.playlist.id == 0 || it.playlist.id == 1
                })
            }
            is CreatePlaylistDialog -> {
                // A non-null value means renaming: the name is filled in, the cursor goes to its
                // end, and the button and title switch to the update and rename strings; null
                // leaves the layout's own labels.
                value as PlaylistWithStreamItems?
                if (value != null) {
                    fragment.binding.edtPlaylist.setText(value.playlist.name)
                    fragment.binding.edtPlaylist.setSelection(value.playlist.name.length)
                    fragment.binding.btnCreate.setText(R.string.update)
                    fragment.binding.tvTitle.setText(R.string.rename)
                }

                // Nothing is posted if there is no view at change time; otherwise focus and
                // keyboard are requested 100 ms later, but only if the view still exists then.
                fragment.view?.postDelayed({
                    if (fragment.view == null) return@postDelayed
                    fragment.binding.edtPlaylist.isFocusableInTouchMode = true
                    fragment.binding.edtPlaylist.requestFocus()
                    KeyboardUtils.showSoftInput(fragment.binding.edtPlaylist)
                }, 100)
            }
            is PlaylistDetailFragment -> {
                value as PlaylistWithStreamItems?
                if (value != null) {
                    fragment.showInitialPlaylistInfo(value)
                } else {
                    // With no playlist, the header falls back to a blank title, hidden texts and
                    // the default playlist image.
                    fragment.binding.collapsingToolbarLayout.title = ""
                    fragment.binding.tvTitle.visibility = View.GONE
                    fragment.binding.tvInfo.visibility = View.GONE
                    fragment.binding.imgThumb.setImageResource(R.drawable.ic_default_playlist)
                }

                // Example: three streams clear the state view and are submitted; a playlist with
                // no streams shows the empty error view and an empty list; a null value clears the
                // state view and submits an empty list with no error view.
                if (!value?.streams.isNullOrEmpty()) {
                    fragment.playlistDetailAdapter.stateView = null
                    fragment.playlistDetailAdapter.submitList(value!!.streams)
                } else {
                    // Resetting first means that when the value is null, no earlier empty view
                    // stays on screen.
                    fragment.playlistDetailAdapter.stateView = null
                    if (value != null) fragment.playlistDetailAdapter.stateView =
                            ErrorUtils.getView(
                                fragment.layoutInflater,
                                R.string.empty_error_title,
                                R.string.empty_error_message,
                                R.drawable.ic_error_empty,
                                false,
                            )
                    fragment.playlistDetailAdapter.submitList(mutableListOf())
                }
            }
        }
    }
}
