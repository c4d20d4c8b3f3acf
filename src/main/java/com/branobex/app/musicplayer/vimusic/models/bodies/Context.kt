/*
 * Builds the client context that the browse, search, continuation and player bodies embed by
 * default.
 */
package com.branobex.app.musicplayer.vimusic.models.bodies

import com.branobex.app.musicplayer.vimusic.Innertube
import kotlinx.serialization.Serializable

/** The client that a request says it comes from, as every Innertube body carries it. */
@Serializable
data class Context(
    val client: Client
) {
    /**
     * Language and region default to en and US, and androidSdkVersion stays null except in the
     * Android context.
     */
    @Serializable
    data class Client(
        val clientName: String,
        val clientVersion: String,
        val hl: String = "en",
        val gl: String = "US",
        val visitorData: String? = null,
        val androidSdkVersion: Int? = null
    )

    /**
     * These are getters, so each read builds a new Context carrying the current
     * Innertube.visitorData. A body picks it up when the body is constructed. A blank value is
     * sent as null.
     */
    companion object {
        /** The YouTube Music web client, used for browsing and searching. */
        val DefaultWeb: Context
            get() = Context(Client("WEB_REMIX", "1.20240101.01.00", visitorData = Innertube.visitorData.ifBlank { null }))

        /** The YouTube Music Android client, whose /player answers carry playable stream URLs. */
        val DefaultAndroid: Context
            get() = Context(Client("ANDROID_MUSIC", "6.42.52", visitorData = Innertube.visitorData.ifBlank { null }, androidSdkVersion = 30))
    }
}
