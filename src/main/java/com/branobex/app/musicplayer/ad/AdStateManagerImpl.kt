/*
 * Schedules ad loads for seven ad providers by watching each provider's observable state, and
 * shows the return ad when the app comes to the foreground. The process lifecycle drives it:
 * resume attaches one observer per provider, and pause detaches them all, cancels every pending
 * delayed load on the shared main-thread handler and clears each provider's enqueue flag. Most
 * observers post the provider's load action with a delay chosen by the state, then set the
 * provider's flag so that later states are ignored while a load is pending. A connectivity
 * receiver moves ads parked in AdWaitingNetwork to AdMustEnqueue when the network comes back, and
 * the observers then react to that state. The constructor must run on the main thread, because
 * adding a lifecycle observer requires it.
 */
package com.branobex.app.musicplayer.ad

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.common.util.Util

import com.blankj.utilcode.util.NetworkUtils
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.branobex.app.musicplayer.ad.unit.BannerAdProvider
import com.branobex.app.musicplayer.ad.unit.InterstitialAdProvider
import com.branobex.app.musicplayer.ad.unit.NativeAdProvider
import com.branobex.app.musicplayer.ad.unit.OpenAppAdProvider
import com.branobex.app.musicplayer.ext.logD

/**
 * Constructing an instance attaches both the lifecycle listener and the connectivity receiver, and
 * nothing in this class detaches either of them.
 */
class AdStateManagerImpl(
    val appContext: Context,
    val searchAd: NativeAdProvider,
    val browserAd: NativeAdProvider,
    val exitAd: NativeAdProvider,
    val afterSplashAd: InterstitialAdProvider,
    val userSessionAd: InterstitialAdProvider,
    val returnAppAd: OpenAppAdProvider,
    val bannerAdProvider: BannerAdProvider
): AdStateManager {

    /**
     * It is added to the process lifecycle in init, so its callbacks follow the whole app moving
     * between foreground and background rather than any single screen.
     */
    val activityLifecycleListener = ActivityLifecycleListener()
    /**
     * It is kept as a field so that the same instance is the one registered with appContext in
     * init.
     */
    val networkChangeReceiver = NetworkConnectivityBroadcastReceiver()
    /**
     * All delayed loads are posted to this one main-looper handler, so the single
     * removeCallbacksAndMessages(null) in onPause cancels all of them at once, and every load
     * action runs on the main thread.
     */
    val adHandler = Handler(Looper.getMainLooper())

    inner class ActivityLifecycleListener: DefaultLifecycleObserver {

        override fun onCreate(owner: LifecycleOwner) {}
        // This runs on every return to the foreground. The return ad is shown only when appOpenAd
        // is ready and the popup flag is enabled; when the ad isn't ready, nothing happens.
        override fun onStart(owner: LifecycleOwner) {
            logD("Lifecycle", "activity started")

            /**
             * Show return ad
             */
            returnAppAd.apply {
                // The branches are checked in order: ready with the flag disabled only logs, so
                // the second branch is reached when the ad is not ready or the flag is enabled,
                // and it shows the ad only when it is ready.
                if (appOpenAd.isReady && !popupAdFlag.flagEnable) {
                    logD("AdManager", "return ad ready but not show because pop up flag disabled")
                } else if (appOpenAd.isReady) {
                    appOpenAd.showAd()
                    logD("AdManager", "show return ad")
                }
            }

        }
        override fun onResume(owner: LifecycleOwner) {
            logD("Lifecycle", "activity resumed")
            // On observeForever, LiveData delivers the current value right away if one has been
            // set, so a state that changed while paused (for example AdMustEnqueue set by the
            // network receiver) is acted on now.
            this@AdStateManagerImpl.registerObserveAdState()
        }

        override fun onPause(owner: LifecycleOwner) {
            logD("Lifecycle", "activity paused")
            logD("Lifecycle", "removed all ad handler action")
            this@AdStateManagerImpl.unregisterObserveAdState()
            // This cancels every load the observers posted, including those with delays of several
            // minutes, so none of them fires while the app is in the background.
            adHandler.removeCallbacksAndMessages(null)

            // The flags are cleared only after the callbacks are removed. A flag left true with
            // its load cancelled would make that observer ignore every state after the next
            // resume.
            logD("AdStateManager", "reset all ad enqueue flag to FALSE")
            searchAd.isEnqueuedLoadAction = false
            browserAd.isEnqueuedLoadAction = false
            exitAd.isEnqueuedLoadAction = false
            afterSplashAd.isEnqueuedLoadAction = false
            userSessionAd.isEnqueuedLoadAction = false
            returnAppAd.isEnqueuedLoadAction = false
            bannerAdProvider.isEnqueuedLoadAction = false
        }

        override fun onStop(owner: LifecycleOwner) {}
        override fun onDestroy(owner: LifecycleOwner) {}
    }


    /**
     * It handles the connectivity broadcast registered in init and asks NetworkUtils.isConnected()
     * for the current state instead of reading the intent's extras.
     */
    inner class NetworkConnectivityBroadcastReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only ads parked in AdWaitingNetwork are moved on. Exit and after-splash ads are
            // never changed here. If observers are detached while paused, the new state is
            // still picked up on the next resume.
            if (NetworkUtils.isConnected()) {
                logD("Network", "network connected")

                if (searchAd.mutableState.value == AdWaitingNetwork) {
                    logD("AdStateManager", "network connected, enqueued SEARCH AD")
                    searchAd.changeState(AdMustEnqueue)
                }

                if (browserAd.mutableState.value == AdWaitingNetwork) {
                    logD("AdStateManager", "network connected, enqueued BROWSER AD")
                    browserAd.changeState(AdMustEnqueue)
                }

                if (userSessionAd.mutableState.value == AdWaitingNetwork) {
                    logD("AdStateManager", "network connected, enqueued USER SESSION AD")
                    userSessionAd.changeState(AdMustEnqueue)
                }

                if (returnAppAd.mutableState.value == AdWaitingNetwork) {
                    logD("AdStateManager", "network connected, enqueued RETURN AD")
                    returnAppAd.changeState(AdMustEnqueue)
                }

                if (bannerAdProvider.mutableState.value == AdWaitingNetwork) {
                    logD("AdStateManager", "network connected, enqueued BANNER AD")
                    bannerAdProvider.changeState(AdMustEnqueue)
                }
            } else {
                logD("Network", "network disconnected")
            }
        }
    }


    /**
     * Delays for the search ad: 3000 ms for the first load and after a click, retry × 60000 ms for
     * AdMustRetry, and a fixed 120000 ms for AdLoadFailed. Any other state is ignored.
     */
    val searchAdStateObserver = Observer<AdState> {
        // The flag is the only guard against posting the same load twice. In this file it is
        // cleared only in onPause, so while in the foreground every later state is ignored unless
        // the provider clears the flag itself.
        if (searchAd.isEnqueuedLoadAction) {
            logD("AdStateManager", "SEARCH AD is already enqueued, do nothing")
            return@Observer
        }
        when (it) {
            // load first time
            is AdMustEnqueue -> {
                logD("AdStateManager", "enqueued SEARCH AD after: 3000 ms")
                searchAd.isEnqueuedLoadAction = true
                adHandler.postDelayed(searchAd.actionLoadAd, 3000L) // load after 3s
            }
            // reload when ad is clicked
            is AdClicked -> {
                logD("AdStateManager", "SEARCH AD is clicked, reload after: 3000 ms")
                searchAd.isEnqueuedLoadAction = true
                adHandler.postDelayed(searchAd.actionLoadAd, 3000L) // reload after 3s
            }
            // retry after time when the ad failed to load
            is AdMustRetry -> {
                // The delay grows linearly: retry 1 gives 60000 ms and retry 3 gives 180000 ms,
                // while retry 0 posts with no delay. Multiplying by a Long literal keeps the
                // product a Long.
                val delay = searchAd.retry * 60_000L
                logD("AdStateManager", "${searchAd.retry} retry SEARCH AD after: $delay")
                searchAd.isEnqueuedLoadAction = true
                adHandler.postDelayed(searchAd.actionLoadAd, delay)
            }
            // when the ad failed to load
            is AdLoadFailed -> {
                logD("AdStateManager", "SEARCH AD failed, delay after: 120000 ms")
                searchAd.isEnqueuedLoadAction = true
                adHandler.postDelayed(searchAd.actionLoadAd, 120_000L) // reload after 2' when failed to load
            }
            else -> return@Observer
        }
    }

    /**
     * This has the same structure as the search observer, but first loads and reloads after a
     * click wait 6000 ms.
     */
    val browserAdStateObserver = Observer<AdState> {
        if (browserAd.isEnqueuedLoadAction) {
            logD("AdStateManager", "BROWSER AD is already enqueued, do nothing")
            return@Observer
        }
        when (it) {
            // load first time
            is AdMustEnqueue -> {
                logD("AdStateManager", "enqueued BROWSER AD after: 6000 ms")
                browserAd.isEnqueuedLoadAction = true
                adHandler.postDelayed(browserAd.actionLoadAd, 6000L) // load after 6s
            }
            // reload when ad is clicked
            is AdClicked -> {
                logD("AdStateManager", "BROWSER AD is clicked, reload after: 6000 ms")
                browserAd.isEnqueuedLoadAction = true
                adHandler.postDelayed(browserAd.actionLoadAd, 6000L) // reload after 6s
            }
            // retry after time when the ad failed to load
            is AdMustRetry -> {
                val delay = browserAd.retry * 60_000L
                logD("AdStateManager", "${browserAd.retry} retry BROWSER AD after: $delay")
                browserAd.isEnqueuedLoadAction = true
                adHandler.postDelayed(browserAd.actionLoadAd, delay)
            }
            // when the ad failed to load
            is AdLoadFailed -> {
                logD("AdStateManager", "BROWSER AD failed, delay after: 120000 ms")
                browserAd.isEnqueuedLoadAction = true
                adHandler.postDelayed(browserAd.actionLoadAd, 120_000L) // reload after 2' when failed to load
            }
            else -> return@Observer
        }
    }

    /**
     * There is no enqueue flag and no handler here: only AdForceLoad matters, and it loads
     * immediately. Each delivery of AdForceLoad calls load() again.
     */
    val exitAdStateObserver = Observer<AdState> {
        when (it) {
            is AdForceLoad -> {
                logD("AdStateManager", "call load EXIT ad")
                exitAd.load()
            }
            else -> return@Observer
        }
    }

    /**
     * Like the exit ad, the after-splash ad loads only on AdForceLoad, at once and without any
     * guard against repeats.
     */
    val afterSplashAdStateObserver = Observer<AdState> {
        when (it) {
            is AdForceLoad -> {
                logD("AdStateManager", "call load AFTER SPLASH ad")
                afterSplashAd.load()
            }
            else -> return@Observer
        }
    }

    /**
     * This is like the search observer with a 10000 ms first load, but AdClicked is not handled,
     * and AdForceLoad loads at once instead of being posted.
     */
    val userSessionAdStateObserver = Observer<AdState> {
        if (userSessionAd.isEnqueuedLoadAction) {
            logD("AdStateManager", "USER SESSION AD is already enqueued, do nothing")
            return@Observer
        }
        when (it) {
            // load first time
            is AdMustEnqueue -> {
                logD("AdStateManager", "enqueued USER SESSION AD after: 10000 ms")
                userSessionAd.isEnqueuedLoadAction = true
                adHandler.postDelayed(userSessionAd.actionLoadAd, 10000L) // load after 10s
            }
            is AdForceLoad -> {
                // This branch is reached only while the flag is false, and it leaves the flag
                // false, so a following AdMustEnqueue or failure state can still post a delayed
                // load.
                userSessionAd.load()
            }
            // retry after time when the ad failed to load
            is AdMustRetry -> {
                val delay = userSessionAd.retry * 60_000L
                logD("AdStateManager", "${userSessionAd.retry} retry USER SESSION AD: $delay")
                userSessionAd.isEnqueuedLoadAction = true
                adHandler.postDelayed(userSessionAd.actionLoadAd, delay)
            }
            // when the ad failed to load
            is AdLoadFailed -> {
                logD("AdStateManager", "USER SESSION AD failed, delay after: 120000 ms")
                userSessionAd.isEnqueuedLoadAction = true
                adHandler.postDelayed(userSessionAd.actionLoadAd, 120_000L) // reload after 2' when failed to load
            }
            else -> return@Observer
        }
    }

    /**
     * Unlike the other observers, the first-load and after-hidden delays come from remote config.
     * AdClicked is not handled.
     */
    val returnAdStateObserver = Observer<AdState> {
        if (returnAppAd.isEnqueuedLoadAction) {
            logD("AdStateManager", "RETURN AD is already enqueued, do nothing")
            return@Observer
        }
        when (it) {
            // load first time
            is AdMustEnqueue -> {
                // The config value is read in seconds, and a value of zero or less falls back to
                // 120. For example, 45 gives 45000 ms, while 0 or -5 gives 120000 ms.
                val delay = Firebase.remoteConfig.getLong("delay_return_app").let {
                    if (it > 0) it else 120L
                } * 1_000

                logD("AdStateManager", "enqueued RETURN AD: $delay ms")
                returnAppAd.isEnqueuedLoadAction = true
                adHandler.postDelayed(returnAppAd.actionLoadAd, delay)
            }
            // retry after time when the ad is hidden
            is AdHidden -> {
                // This is the same computation as for AdMustEnqueue, so after the ad is dismissed
                // the next load waits the same configured delay.
                val delay = Firebase.remoteConfig.getLong("delay_return_app").let {
                    if (it > 0) it else 120L
                } * 1_000

                logD("AdStateManager", "RETURN AD is hidden. load after: $delay ms")
                returnAppAd.isEnqueuedLoadAction = true
                adHandler.postDelayed(returnAppAd.actionLoadAd, delay)
            }
            // retry after time when the ad failed to load
            is AdMustRetry -> {
                val delay = returnAppAd.retry * 60_000L
                logD("AdStateManager", "${returnAppAd.retry} retry RETURN AD after: $delay ms")
                returnAppAd.isEnqueuedLoadAction = true
                adHandler.postDelayed(returnAppAd.actionLoadAd, delay)
            }
            // when the ad failed to load
            is AdLoadFailed -> {
                logD("AdStateManager", "RETURN AD failed, delay after: 120000 ms")
                returnAppAd.isEnqueuedLoadAction = true
                adHandler.postDelayed(returnAppAd.actionLoadAd, 120_000L) // reload after 2' when failed to load
            }
            else -> return@Observer
        }
    }

    /**
     * This follows the search observer's pattern with a 15000 ms delay for the first load and for
     * reloads after a click. Retry and failure delays match the other providers.
     */
    val bannerAdStateObserver = Observer<AdState> {
        if (bannerAdProvider.isEnqueuedLoadAction) {
            logD("AdStateManager", "BANNER AD is already enqueued, do nothing")
            return@Observer
        }
        when (it) {
            // load first time
            is AdMustEnqueue -> {
                logD("AdStateManager", "enqueued BANNER AD after: 15000 ms")
                bannerAdProvider.isEnqueuedLoadAction = true
                adHandler.postDelayed(bannerAdProvider.actionLoadAd, 15000L) // load after 15s
            }
            // reload when ad is clicked
            is AdClicked -> {
                logD("AdStateManager", "BANNER AD is clicked, reload after: 15000 ms")
                bannerAdProvider.isEnqueuedLoadAction = true
                adHandler.postDelayed(bannerAdProvider.actionLoadAd, 15000L) // reload after 15s
            }
            // retry after time when the ad failed to load
            is AdMustRetry -> {
                val delay = bannerAdProvider.retry * 60_000L
                logD("AdStateManager", "${bannerAdProvider.retry} retry BANNER AD after: $delay")
                bannerAdProvider.isEnqueuedLoadAction = true
                adHandler.postDelayed(bannerAdProvider.actionLoadAd, delay)
            }
            // when the ad failed to load
            is AdLoadFailed -> {
                logD("AdStateManager", "BANNER AD failed, delay after: 120000 ms")
                bannerAdProvider.isEnqueuedLoadAction = true
                adHandler.postDelayed(bannerAdProvider.actionLoadAd, 120_000L) // reload after 2' when failed to load
            }
            else -> return@Observer
        }
    }

    /**
     * This is called from onResume. observeForever must run on the main thread, and calling it
     * again for an observer that is already attached to the same LiveData does not add a second
     * copy.
     */
    private fun registerObserveAdState() {
        logD("AdManager", "register observe ad state")
        searchAd.mutableState.observeForever(searchAdStateObserver)
        browserAd.mutableState.observeForever(browserAdStateObserver)
        afterSplashAd.mutableState.observeForever(afterSplashAdStateObserver)
        userSessionAd.mutableState.observeForever(userSessionAdStateObserver)
        returnAppAd.mutableState.observeForever(returnAdStateObserver)
        exitAd.mutableState.observeForever(exitAdStateObserver)
        bannerAdProvider.mutableState.observeForever(bannerAdStateObserver)
    }

    /**
     * This is the counterpart of registerObserveAdState; removing an observer that isn't attached
     * does nothing. It leaves flags and pending callbacks alone, and onPause clears those
     * separately.
     */
    fun unregisterObserveAdState() {
        logD("AdManager", "unregister observe ad state")
        searchAd.mutableState.removeObserver(searchAdStateObserver)
        browserAd.mutableState.removeObserver(browserAdStateObserver)
        afterSplashAd.mutableState.removeObserver(afterSplashAdStateObserver)
        userSessionAd.mutableState.removeObserver(userSessionAdStateObserver)
        returnAppAd.mutableState.removeObserver(returnAdStateObserver)
        exitAd.mutableState.removeObserver(exitAdStateObserver)
        bannerAdProvider.mutableState.removeObserver(bannerAdStateObserver)
    }

    init {
        // If the process is already started when this runs, the lifecycle replays onCreate,
        // onStart and onResume to the new listener, so the return-ad check and observer
        // registration happen right away.
        ProcessLifecycleOwner.get().lifecycle.addObserver(activityLifecycleListener)
        val connectionFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // RECEIVER_NOT_EXPORTED and the three-argument overload are used from API 33; below that,
        // the two-argument overload is used.
        if (Util.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(networkChangeReceiver, connectionFilter)
        } else {
            appContext.registerReceiver(
                networkChangeReceiver,
                connectionFilter,
                Context.RECEIVER_NOT_EXPORTED)
        }
    }
}
