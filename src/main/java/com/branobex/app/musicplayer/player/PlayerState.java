/*
 * Player lifecycle states, from idle and extracting, through playing, buffering and pausing, to
 * completion or error.
 */
package com.branobex.app.musicplayer.player;

@SuppressWarnings("Enum")
public enum PlayerState {
	STATE_IDLE,
    STATE_EXTRACTING,
    STATE_PLAYING,
    STATE_BUFFERING,
    STATE_PAUSED,
    STATE_PAUSED_SEEK,
    STATE_COMPLETED,
    STATE_ERROR;
}
