/*
 * Exposes a SharedFunction as a java.util.function.Function; apply passes its argument to the
 * wrapped function and returns the result unchanged.
 */
package com.branobex.app.musicplayer.ui.playing.video

import com.branobex.app.musicplayer.SharedFunction
import java.util.function.Function

/**
 * Adapts a Kotlin function for Optional.map, as VideoPlayingSharedCallback uses it.
 */
class SharedFunctionAdapter(
    lambda: SharedFunction
) : Function<Any?, Any?> {
    @JvmField val function: Function1<Any?, Any?> = lambda
    override fun apply(value: Any?): Any? {
        return function.invoke(value)
    }
}
