/*
 * Starts YouTubeServer before a test class's tests and stops it afterwards. The Innertube host
 * property is set to the server's url, so the app's requests go there.
 */
package com.branobex.app.musicplayer

import com.branobex.app.musicplayer.vimusic.Innertube
import org.junit.rules.ExternalResource
import stubs.youtube.YouTubeServer

/** Runs the YouTube stand-in server for a test class, with the app's Innertube host pointed at it. */
class StandInServer : ExternalResource() {
    lateinit var url: String
    private lateinit var server: YouTubeServer

    override fun before() {
        server = YouTubeServer().start()
        url = server.url
        System.setProperty(Innertube.HOST_PROPERTY, url)
    }

    override fun after() = server.stop()
}
