/*
 * Lets a Consumer stop a DownloadJob by calling its stop() inside a GlobalScope coroutine, so
 * accept returns at once.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.function.Consumer

class JobStopConsumer: Consumer<DownloadJob> {
    override fun accept(t: DownloadJob) {
        GlobalScope.launch {
            t.stop()
        }

    }
}
