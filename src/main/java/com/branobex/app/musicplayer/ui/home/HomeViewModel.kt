/*
 * Loads a paged home feed of Innertube.HomePage items into allHomePages and reports each step
 * through the stateHomePage flow. getHome first tries a Gson JSON disk cache stored under one key.
 * Failing that, it fetches the first page and a moods page in parallel on the IO dispatcher, then
 * writes the whole collection back to the cache. getMoreHome follows the continuation token,
 * appending and re-caching pages until the token is null or a page fails. One atomic flag lets
 * only one of these loads run at a time, and homeError and the refresh branch share one retry
 * counter.
 */
package com.branobex.app.musicplayer.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.firebase.AppAnalytics
import com.branobex.app.musicplayer.model.list.MoodItem
import com.branobex.app.musicplayer.util.PreferenceUtil
import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.models.bodies.BrowseBody
import com.branobex.app.musicplayer.vimusic.requests.homePage
import com.branobex.app.musicplayer.vimusic.requests.moods
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

private const val TAG = "HomeViewModel"
/**
 * One key holds the JSON of the whole collection; it is rewritten after every successful network
 * page.
 */
private const val HOME_PAGE_CACHE_KEY = "HOME_PAGE_CACHE_KEY"

class HomeViewModel : ViewModel() {
    /**
     * Every later state replaces the previous value through update, so a collector that reads late
     * sees only the newest state.
     */
    private val mutableStateHomePage = MutableStateFlow<HomeState>(IdleState)
    val stateHomePage = mutableStateHomePage.asStateFlow()

    /**
     * Pages are appended from several IO coroutines that can overlap, such as the moods job and
     * the page requests, and the collection is cleared at the start of each accepted getHome.
     */
    val allHomePages = Collections.synchronizedCollection(mutableListOf<Innertube.HomePage>())
    private val atomicIsLoading = AtomicBoolean(false)  // Whether this viewModel is loading data or not
    /**
     * Holds the token of the last page added; null makes the next getMoreHome emit EndMoreState.
     */
    private var continuation: String? = null
    /**
     * Counts consecutive retries and is reset to 0 after a successful first page or once an error
     * state is shown.
     */
    private var retry = 0
    /**
     * Records the mode of the last accepted getHome, which homeError and the refresh retry pass
     * back in.
     */
    private var isRefresh = false

    init {
        // isRefresh is still false here, so the first load tries the cache before the network.
        getHome(isRefresh)
    }

    fun getHome(isRefresh: Boolean) {

        // getAndSet returns true when another load already holds the flag, so only one caller of
        // getHome or getMoreHome proceeds.
        val isLoading = atomicIsLoading.getAndSet(true)
        if (isLoading) {
            logD(TAG, " call get home but a request is processing, return. isRefresh= $isRefresh")
            // A rejected refresh is still answered with a state, even though no load starts.
            if (isRefresh) {
                mutableStateHomePage.update { StopRefreshState }
            }
            return
        }
        this.isRefresh = isRefresh
        // Because the list is cleared before the coroutine starts, every getHome, retries
        // included, rebuilds the list from scratch.
        allHomePages.clear()
        continuation = null

        if (!isRefresh) {
            mutableStateHomePage.update { LoadingState }
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Try to load cache

            val cacheString = CacheDiskUtils.getInstance().getString(HOME_PAGE_CACHE_KEY, "")
            // The result is null when parsing throws or any item fails the checks, which sends
            // control to the network path below.
            val homePageList: List<Innertube.HomePage>? = try {
                val type = object : TypeToken<List<Innertube.HomePage>>() {}.type
                val homePages: List<Innertube.HomePage> = GsonUtils.fromJson(cacheString, type)
                // The cache is unusable if any of its items failed to deserialize
                var valid = true
                homePages.forEach {
                    it.songItems?.forEach { songItem -> if (songItem == null) valid = false }
                    it.videoItems?.forEach { videoItem -> if (videoItem == null) valid = false }
                    it.artistItems?.forEach { artistItem -> if (artistItem == null) valid = false }
                    it.albumItems?.forEach { albumItem -> if (albumItem == null) valid = false }
                    it.playlistItems?.forEach { playlistItem -> if (playlistItem == null) valid = false }
                    // The is-check is also false for null, so a null mood entry invalidates the
                    // cache just like the other lists.
                    it.moodItems?.forEach { moodItem ->
                        if (moodItem !is MoodItem) {
                            valid = false
                        }
                    }
                }
                if (valid) homePages else null
            } catch (e: java.lang.Exception) {
                null
            }
            // A refresh skips the cache even when it parses. Example: three valid cached pages
            // with isRefresh false give ContentState with no home-page request.
            if (homePageList != null && !isRefresh) {
                // This is true when no cached page carries mood items. The moods page is then
                // fetched separately and appended whenever it arrives, which can be after
                // ContentState.
                val needReCompleteMood = homePageList.find { !it.moodItems.isNullOrEmpty() } == null
                if (needReCompleteMood) {
                    viewModelScope.launch(Dispatchers.IO) {
                        Innertube.moods(
                            BrowseBody(
                                browseId = "FEmusic_moods_and_genres"
                            )
                        )?.getOrNull()?.takeIf { it.moodItems?.isNotEmpty() == true }
                            ?.also {
                                allHomePages.add(it)
                            }
                    }
                }

                // Cache is loaded successful and this not refresh
                continuation = homePageList.lastOrNull()?.continuation
                // The continuation taken from the last cached page lets a later getMoreHome resume
                // after the cached pages.
                allHomePages.addAll(homePageList)
                logD(TAG, "added cached home page")
                mutableStateHomePage.update { ContentState }

                // The cache path frees the flag without starting getMoreHome itself, so further
                // pages come only from a later caller.
                atomicIsLoading.set(false)
                AppAnalytics.logEvent("show_discover_from_cache")
                return@launch
            }

            // Cache is fail or this is refresh state, will load data from network,
            // and clear the cache when refreshing
            if (isRefresh) {
                logD(TAG, "clear cached home page")
                // The stored JSON is replaced before fetching, so a later load does not read the
                // old pages back.
                CacheDiskUtils.getInstance().put(
                    HOME_PAGE_CACHE_KEY,
                    "",
                    -1
                )

                // This runs only when no visitor data is set. The fetched value, or the fixed
                // fallback, is saved to preferences and set on Innertube before the page requests
                // below.
                if (Innertube.visitorData.isBlank()) {
                    val visitorData = Innertube.visitorData().getOrNull()
                        ?: "CgtEUlRINDFjdm1YayjX1pSaBg%3D%3D"
                    PreferenceUtil.updateString("visitor_data", visitorData)
                    logD("visitor_data", visitorData)
                    Innertube.visitorData = visitorData
                }
            }

            // Fetch moods and genres
            val moodJob = viewModelScope.launch(Dispatchers.IO) {
                Innertube.moods(
                    BrowseBody(
                        browseId = "FEmusic_moods_and_genres"
                    )
                )?.getOrNull()?.takeIf { it.moodItems?.isNotEmpty() == true }
                    ?.also {
                        allHomePages.add(it)
                    }
            }

            logD(TAG, "start get home page")
            val innerTubeHomePage = Innertube.homePage(
                BrowseBody(
                    browseId = "FEmusic_home"
                )
            )?.getOrNull()
            // The flag is released once both requests have finished so that the getMoreHome call
            // after the first page, and a retrying getHome, can take it.
            moodJob.join()
            atomicIsLoading.set(false)
            // Because moodJob was joined first, a moods page that arrived is always added before
            // the first home page.
            if (innerTubeHomePage != null) {
                retry = 0
                continuation = innerTubeHomePage.continuation
                allHomePages.add(innerTubeHomePage)
                logD(TAG, "added home page")
                if (isRefresh) {
                    mutableStateHomePage.update { ContentRefreshState }
                } else {
                    mutableStateHomePage.update { ContentState }
                }

                // Save to cache
                logD(TAG, "cached home page")
                // toList takes a snapshot, so the cache holds the moods page and the first page in
                // their added order.
                val json = GsonUtils.getGson().toJson(allHomePages.toList())
                CacheDiskUtils.getInstance().put(
                    HOME_PAGE_CACHE_KEY,
                    json,
                    600
                )
                AppAnalytics.logEvent("show_discover_from_network")

                // Continuation pages keep loading one after another until the continuation is null
                // or a page fails. After a refresh the feed starts them once it has shown this page,
                // as their states would replace ContentRefreshState before the feed saw it.
                if (!isRefresh) continuation?.let {
                    // The flag was released above, so this call proceeds unless another load has
                    // claimed it in between.
                    getMoreHome()
                }
            } else {
                if (isRefresh) {
                    // A failed refresh re-runs getHome in refresh mode while retry is below 3.
                    // After that the error state is shown, and the count starts over for the
                    // next refresh the user starts.
                    if (retry < 3) {
                        retry++
                        getHome(this@HomeViewModel.isRefresh)
                    } else {
                        retry = 0
                        // Example: failures with retry at 0, 1 and 2 each rerun getHome; a fourth
                        // failure finds retry at 3 and ends here.
                        mutableStateHomePage.update { ErrorRefreshState }
                    }
                } else {
                    // A failed plain load goes through homeError, which retries the same way but
                    // ends in ErrorCommonState.
                    homeError()
                }
            }
        }
    }

    fun getMoreHome() {
        // The same flag as getHome is used, so a call made while another load runs is dropped
        // without any state.
        val isLoading = atomicIsLoading.getAndSet(true)
        if (isLoading) {
            logD(TAG, "call get more but a request is processing, return.")
            return
        }

        val currentContinuation = continuation
        // A null token sends EndMoreState and frees the flag at once.
        if (currentContinuation == null) {
            mutableStateHomePage.update { EndMoreState }
            atomicIsLoading.set(false)
            logD(TAG, "end more home")
            return
        }

        logD(TAG, "start get more home page")
        mutableStateHomePage.update { LoadingMoreState }
        viewModelScope.launch(Dispatchers.IO) {
            val moreHomePage = Innertube.homePage(
                body = BrowseBody(
                    browseId = "FEmusic_home"
                ),
                continuation = continuation!!
            )?.getOrNull()
            // The flag is freed before the result is handled, which lets the chained getMoreHome
            // below claim it.
            atomicIsLoading.set(false)
            if (moreHomePage != null) {
                val albumItems = moreHomePage.albumItems
                val videoItems = moreHomePage.videoItems
                val songItems = moreHomePage.songItems
                // A page counts as empty only when all three lists are non-null and empty.
                // Example: songs empty, videos null and albums empty gives a null size, which is
                // not 0, so the page is accepted.
                if ((songItems?.size == 0
                            && videoItems?.size == 0
                            && albumItems?.size == 0)
                ) {
                    logD(TAG, "more home error")
                    // An empty page leaves continuation unchanged, so a later getMoreHome requests
                    // the same page again.
                    mutableStateHomePage.update { ErrorMoreState }
                } else {
                    continuation = moreHomePage.continuation
                    allHomePages.add(moreHomePage)
                    val songSize = songItems?.size
                    val videoSize = videoItems?.size
                    val albumSize = albumItems?.size
                    logD(TAG, "added more home page: $songSize - $videoSize - $albumSize")
                    mutableStateHomePage.update { ContentMoreState }

                    // Save to cache
                    val json = GsonUtils.getGson().toJson(allHomePages.toList())
                    CacheDiskUtils.getInstance().put(
                        HOME_PAGE_CACHE_KEY,
                        json,
                        600
                    )

                    // When the new page has no token, the chain stops at ContentMoreState, and
                    // EndMoreState appears only on a later call.
                    continuation?.let {
                        getMoreHome()
                    }
                }
            } else {
                logD(TAG, "more home error")
                // As with an empty page, continuation is unchanged and no retry is started here.
                mutableStateHomePage.update { ErrorMoreState }
            }
        }
    }

    /**
     * A failed non-refresh first page lands here. Rerunning getHome with the stored mode clears
     * allHomePages and tries the cache again first.
     */
    fun homeError() {
        logD(TAG, "get home error")
        // The retry counter is shared with getHome, giving three retries before the common error
        // state; it then starts over, so a later refresh gets its own three.
        if (retry < 3) {
            retry++
            getHome(this@HomeViewModel.isRefresh)
        } else {
            retry = 0
            mutableStateHomePage.update { ErrorCommonState }
        }
    }
}
