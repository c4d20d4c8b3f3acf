/*
 * Wraps a VideoPlayingSharedCallback as a Consumer so APIs that take a Consumer can run it; accept
 * forwards the value unchanged.
 */
package com.branobex.app.musicplayer.ui.playing.video

import java.util.function.Consumer

/**
 * Adapts a Kotlin function to java.util.function.Consumer.
 */
class SharedCallbackConsumer(
    lambda: VideoPlayingSharedCallback
) : Consumer<Any?> {
    @JvmField val function: Function1<Any?, Unit> = lambda
    override fun accept(value: Any?) {
        function.invoke(value)
    }
}
