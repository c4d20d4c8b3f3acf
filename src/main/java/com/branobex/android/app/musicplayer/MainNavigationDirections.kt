package com.branobex.android.app.musicplayer

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branobex.app.musicplayer.vimusic.Innertube

/** Directions of the main_navigation graph's global actions (Safe Args style). */
class MainNavigationDirections private constructor() {
    private data class ActionGlobalHomeSongsFragment(val header: Innertube.HeaderItem?) : NavDirections {
        override val actionId: Int = R.id.action_global_home_songs_fragment

        override val arguments: Bundle
            get() = Bundle().apply { putString("title", header?.title) }
    }

    companion object {
        fun actionGlobalHomeSongsFragment(header: Innertube.HeaderItem?): NavDirections =
            ActionGlobalHomeSongsFragment(header)
    }
}
