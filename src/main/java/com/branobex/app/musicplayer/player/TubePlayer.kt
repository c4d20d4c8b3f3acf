package com.branobex.app.musicplayer.player

import androidx.media3.common.Player

fun TubePlayer.isBuffering() = this.player.playbackState == Player.STATE_BUFFERING

/**
 * Extracting is read from playerState, not from the media3 playback state.
 */
fun TubePlayer.isExtracting(): Boolean = this.playerState.value == PlayerState.STATE_EXTRACTING
