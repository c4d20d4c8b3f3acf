/*
 * Runs a countdown for each user session and, when it ends, tells the session interstitial to
 * force-load. The remaining time sits in the disk cache, written on every tick and on each reset,
 * so start() picks up from the saved value. An observer added at construction resets the countdown
 * to the remote-configured maximum whenever the ad reports hidden. reset() stops any running
 * timer, stores the new time and calls start(). start() does nothing while a countdown runs or
 * after one finished without a reset.
 */
package com.branobex.app.musicplayer.ad

import android.os.CountDownTimer
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.CacheDiskUtils
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.branobex.app.musicplayer.ad.unit.InterstitialAdProvider
import com.branobex.app.musicplayer.ext.logD

class UserSessionCap(
    private val userSessionAd: InterstitialAdProvider,
    private val adManager: AdManager
) {
    // true while the session countdown is running
    private var started: Boolean = false

    // set to true when the countdown finishes, back to false on reset
    private var finished: Boolean = false
    private var userSessionCounter: UserSessionCountDownTimer? = null

    // once the session ad has been hidden, start a new session countdown
    private val observeAdDisplayStatus = Observer<AdState> {
        if (it is AdHidden) {
            reset(getMaxSessionDurationMillis())
        }
    }

    companion object {
        const val LOG_TAG = "UserSessionCap"

        private const val KEY_MILLIS_BEFORE_LOAD_AD = "KEY_MILLIS_BEFORE_LOAD_AD"

        @JvmStatic
        fun getMaxSessionDurationMillis(): Long {
            // remote value is in seconds, 120 seconds when missing or invalid
            val maxSessionInSeconds = Firebase.remoteConfig.getLong("max_session_count").let {
                // Remote values of zero or below fall back to 120, so a value of 0 becomes 120000
                // ms.
                if (it <= 0) 120L else it
            }

            return maxSessionInSeconds * 1000
        }
    }

    init {
        // observeForever takes no lifecycle owner, so this observer keeps receiving state changes
        // until it is removed.
        userSessionAd.mutableState.observeForever(observeAdDisplayStatus)
    }

    fun reset(millisUntilFinished: Long) {
        logD(LOG_TAG, "Reset time = $millisUntilFinished")
        // This must be cleared first, because start() refuses to run once finished is true.
        finished = false
        if (started) {
            userSessionCounter?.cancel()
            userSessionCounter = null
            started = false
            logD(LOG_TAG, "Stopped")
        }
        // A save time of -1 keeps the entry with no expiry.
        CacheDiskUtils.getInstance().put(
            KEY_MILLIS_BEFORE_LOAD_AD,
            millisUntilFinished.toString(),
            -1
        )
        start()
    }

    fun start() {
        if (!started) {
            if (!finished) {
                // Resume from the remaining time saved on each tick
                val cachedMillisStr = CacheDiskUtils.getInstance().getString(
                    KEY_MILLIS_BEFORE_LOAD_AD,
                    getMaxSessionDurationMillis().toString()
                )
                val cachedMillis = cachedMillisStr.toLongOrNull()

                // Unparsable text or anything under one second restarts the full duration. A
                // cached "45000" resumes at 45 s, but "800" becomes 120000 ms under the default
                // config.
                val millisUntilFinished = if (cachedMillis == null || cachedMillis < 1000L) {
                    // Fallback if something went wrong
                    getMaxSessionDurationMillis()
                } else {
                    cachedMillis
                }

                userSessionCounter = UserSessionCountDownTimer(millisUntilFinished)
                userSessionCounter?.start()
                started = true
                logD(LOG_TAG, "Started")
            }
        }
    }

    /**
     * This is count down for max time of each session
     */
    inner class UserSessionCountDownTimer(millisUntilFinished: Long) :
        CountDownTimer(millisUntilFinished, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Called every 1000 ms, so a restart loses at most about one second.
            CacheDiskUtils.getInstance().put(
                KEY_MILLIS_BEFORE_LOAD_AD,
                millisUntilFinished.toString(),
                -1
            )
        }

        override fun onFinish() {
            logD(LOG_TAG, "onFinish")
            // This flag keeps start() from running again until reset() clears it.
            finished = true
            if ((adManager as AdManagerImpl).isSdkInit) {
                userSessionAd.changeState(AdForceLoad)
            } else {
                // When the SDK is not initialized yet, this retries with a 20 s countdown. reset()
                // clears finished, so the countdown can start again.
                reset(20000L)
            }
        }
    }
}
