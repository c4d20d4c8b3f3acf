/*
 * Three values, NONE, EXPANDED and FULLSCREEN, for the playing UI state.
 */
package com.branobex.app.musicplayer.ui.playing.video;

enum PlayingUIBeforePIPState {
    NONE,
    EXPANDED,
    FULLSCREEN
}
