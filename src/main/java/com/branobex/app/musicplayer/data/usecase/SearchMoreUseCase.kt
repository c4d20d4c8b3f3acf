/*
 * Fetches a further page of stream search results for a query by calling searchStream with
 * isFirstInvoke set to false. It maps each result through toStreamItem, and any error becomes a
 * new DataState.Error built with no arguments.
 */
package com.branobex.app.musicplayer.data.usecase

import com.branobex.app.musicplayer.data.DataState
import com.branobex.app.musicplayer.data.repository.StreamRepo
import com.branobex.app.musicplayer.ext.toStreamItem

class SearchMoreUseCase(val streamRepo: StreamRepo) {

    suspend operator fun invoke(query: String) : DataState<List<Any>> {
        return when(val result = streamRepo.searchStream(query = query, isFirstInvoke = false)) {
            is DataState.Error -> {
                DataState.Error()
            }
            is DataState.Success -> {
                DataState.Success(data = result.data.map { streamInfoItem ->
                    streamInfoItem.toStreamItem()
                })
            }
        }
    }
}
