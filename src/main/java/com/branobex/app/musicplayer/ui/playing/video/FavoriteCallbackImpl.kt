/*
 * Hands the video playing fragment to FavoriteHelper through its FavoriteCallback interface.
 */
package com.branobex.app.musicplayer.ui.playing.video

import com.branobex.app.musicplayer.ui.playlist.FavoriteHelper

class FavoriteCallbackImpl(override val fragment: VideoPlayingFragment) :
    FavoriteHelper.FavoriteCallback
