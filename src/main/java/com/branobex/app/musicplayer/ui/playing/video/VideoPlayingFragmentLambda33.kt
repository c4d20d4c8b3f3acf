package com.branobex.app.musicplayer.ui.playing.video

import com.branobex.app.musicplayer.TubeAppExternalSyntheticLambda1
import java.util.function.Function

/**
 * Adapts a Kotlin function for Optional.map, as VideoPlayingFragmentLambda13 uses it.
 */
class VideoPlayingFragmentLambda33(
    lambda: TubeAppExternalSyntheticLambda1
) : Function<Any?, Any?> {
    @JvmField val function: Function1<Any?, Any?> = lambda
    override fun apply(value: Any?): Any? {
        return function.invoke(value)
    }
}
