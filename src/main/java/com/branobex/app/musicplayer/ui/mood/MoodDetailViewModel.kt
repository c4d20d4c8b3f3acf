/*
 * Loads the browse page for one mood in the background and reports progress through a state flow
 * that goes from idle to loading, then to content or error. getMood only starts from the idle
 * state. A null or failed response goes to retryOrNotifyError, which resets the state to idle and
 * calls getMood again. Each successful page is appended to a synchronized collection, because the
 * append runs on an IO thread.
 */
package com.branobex.app.musicplayer.ui.mood

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.firebase.AppCrashlytics
import com.branobex.app.musicplayer.model.list.MoodItem
import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.bodies.BrowseBody
import com.branobex.app.musicplayer.vimusic.requests.homePage
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MoodDetailViewModel : ViewModel() {
    val mutableStateMood = MutableStateFlow<MoodState>(IdleState)
    val stateMood: StateFlow<MoodState> = mutableStateMood.asStateFlow()

    var retry = 0
    lateinit var mood: MoodItem

    val moodDetails: MutableCollection<Innertube.HomePage> =
        Collections.synchronizedCollection(mutableListOf())

    fun getMood(mood: MoodItem) {
        // Makes repeated calls do nothing while a request is loading or after content or an error
        // has been reached.
        if (mutableStateMood.value !is IdleState) return

        this.mood = mood

        mutableStateMood.update {
            LoadingState
        }

        viewModelScope.launch(Dispatchers.IO) {
            logD("MoodDetailViewModel", "start get home page")
            // A null reply and a failed Result both fall through the elvis operator to
            // retryOrNotifyError.
            Innertube.homePage(
                body = BrowseBody(
                    browseId = "FEmusic_moods_and_genres_category",
                    params = mood.params
                )
            )?.getOrNull()?.let { moodDetail ->
                retry = 0
                moodDetails.add(moodDetail)
                logD("MoodDetailViewModel", "added home page")
                mutableStateMood.update {
                    ContentState
                }
            } ?: retryOrNotifyError()

        }
    }

    // Retries loading up to three times before switching to the error state
    fun retryOrNotifyError() {
        AppCrashlytics.logException(Throwable("get home error"))
        // With retry at 0, 1 or 2, the request is tried again. On the fourth straight failure
        // retry is 3, and the state becomes ErrorCommonState.
        if (retry < 3) {
            retry++
            mutableStateMood.update { IdleState }
            // This only works because the state was just reset to idle; otherwise the guard in
            // getMood would return at once.
            getMood(mood)
        } else {
            mutableStateMood.update {
                ErrorCommonState
            }
        }
    }
}
