/*
 * Sends a tap on the new-playlist button to the global create-playlist destination when the host
 * is the playlist list or the add-to-playlist dialog; any other host does nothing.
 */
package com.branobex.app.musicplayer.ui.playlist

import android.view.View
import androidx.fragment.app.Fragment
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.util.goByActivity

class PlaylistClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        when (fragment) {
            is PlaylistFragment -> fragment.goByActivity(ActivityNavDirections.actionGlobalCreatePlaylist())
            is AddToPlaylistDialog -> fragment.goByActivity(ActivityNavDirections.actionGlobalCreatePlaylist())
        }
    }
}
