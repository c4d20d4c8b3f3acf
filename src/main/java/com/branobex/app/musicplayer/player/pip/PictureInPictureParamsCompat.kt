/*
 * Converts a list of compat remote actions and an optional aspect ratio into platform
 * picture-in-picture params, setting the extra options only on the API levels that define them.
 */
package com.branobex.app.musicplayer.player.pip

import android.app.PictureInPictureParams
import android.os.Build
import android.util.Rational

import androidx.annotation.RequiresApi
import androidx.core.app.RemoteActionCompat

class PictureInPictureParamsCompat(
    val actions: List<RemoteActionCompat>,
    val aspectRatio: Rational?
) {

    class Builder {
        var actions: MutableList<RemoteActionCompat>? = null
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun toPictureInPictureParams(): PictureInPictureParams {
        val builder = PictureInPictureParams.Builder()
        builder.setActions(actions.map(RemoteActionCompat::toRemoteAction))
        builder.setAspectRatio(aspectRatio)
        // On API 31 and up, auto-enter is turned off and seamless resizing is turned on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setAutoEnterEnabled(false)
                .setSeamlessResizeEnabled(true)
        }

        // On API 33 and up, the title, subtitle and close action are left unset, and the expanded
        // aspect ratio is the same as the normal one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            builder.setTitle(null)
                .setSubtitle(null)
                .setCloseAction(null)
                .setExpandedAspectRatio(aspectRatio)
        }
        return builder.build()
    }
}
