/*
 * Requests the player answer for one video and turns a refused playback into a failed Result; the
 * body defaults to the Android client context.
 */
package com.branobex.app.musicplayer.vimusic.requests

import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.PlayerResponse
import com.branobex.app.musicplayer.vimusic.models.bodies.PlayerBody
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody

/** The video's details and streams; fails when the service refuses or the video is not playable. */
suspend fun Innertube.player(body: PlayerBody): Result<PlayerResponse>? = runCatching {
    val response = client.post(player) { setBody(body) }.body<PlayerResponse>()
    val status = response.playabilityStatus?.status
    // Only a present status other than OK fails. error throws IllegalStateException with the
    // reason, or with the status when no reason is given, and runCatching turns it into a failure.
    // A missing status passes the answer through unchecked.
    if (status != null && status != "OK") error(response.playabilityStatus?.reason ?: status)
    response
}
