/*
 * Suggestion repository that holds the extractor and the search-history DAO, which history use
 * cases reach through a cast.
 */
package com.branobex.app.musicplayer.data.repository

import com.branobex.app.musicplayer.data.database.SearchHistoryDao
import com.branobex.app.musicplayer.extractor.TubeExtractor

class SuggestionRepoImpl(
    val tubeExtractor: TubeExtractor,
    val searchHistoryDao: SearchHistoryDao
) : SuggestionRepo
