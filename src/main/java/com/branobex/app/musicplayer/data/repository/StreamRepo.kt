/*
 * Declares how streams are looked up by URL, searched and stored. Lookup and search results come
 * back wrapped in DataState.
 */
package com.branobex.app.musicplayer.data.repository

import com.branobex.app.musicplayer.data.DataState
import com.branobex.app.musicplayer.model.db.StreamEntity
import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.extractor.stream.StreamInfoItem

/**
 * Stream links and searches through the extractor, and stream rows in the database.
 */
interface StreamRepo {
    suspend fun extractStreamInfo(url: String): DataState<StreamInfo>

    /**
     * Unlike its neighbours this does not suspend, so it runs on whatever thread calls it.
     */
    fun searchStream(query: String, isFirstInvoke: Boolean): DataState<List<StreamInfoItem>>

    suspend fun addStream(streamEntity: StreamEntity)
}
