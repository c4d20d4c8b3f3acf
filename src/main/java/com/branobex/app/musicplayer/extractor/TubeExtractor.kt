/*
 * Declares stream lookup by URL and search. searchMoreStream takes no query, so any search state
 * lives in the implementation.
 */
package com.branobex.app.musicplayer.extractor

import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.extractor.stream.StreamInfoItem

interface TubeExtractor {
    suspend fun extractStream(url: String?): StreamInfo?

    fun searchStream(query: String): ArrayList<StreamInfoItem>

    fun searchMoreStream(): List<StreamInfoItem>
}
