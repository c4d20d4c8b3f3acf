/*
 * A Runnable that, when run, brings the play buttons back through the listener's video controls
 * view.
 */
package com.branobex.app.musicplayer.player.gesture

/**
 * Runs when the play/pause button has faded out on a change to playing (its one caller,
 * SharedObserver case 3): the play buttons come back, as after a pause.
 */
class ShowPlayButtonsAction(
    private val listener: VideoGestureListener,
    private val classId: Int
) : Runnable {
    override fun run() {
        listener.videoControlsView.animatePlayButtons(200, true)
    }
}
