// Stands in for AppLovin MAX's com.applovin.mediation types (MaxAd, MaxError, the listeners). The
// served SDK does not run here: with no ad server a load under Robolectric never calls back, so
// the app's failure paths would never run. Written from the app's callers: there is no ad server,
// so every load fails with "no fill" on the main thread, as a network with no ad to give answers.
package com.applovin.mediation

import android.os.Handler
import android.os.Looper
import com.applovin.mediation.nativeAds.MaxNativeAd

interface MaxAd {
    val adUnitId: String
    val nativeAd: MaxNativeAd?
}

interface MaxError {
    val code: Int
    val message: String
}

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

interface MaxAdViewAdListener : MaxAdListener {
    fun onAdExpanded(ad: MaxAd)
    fun onAdCollapsed(ad: MaxAd)
}

internal class NoFill : MaxError {
    override val code = 204
    override val message = "No Fill"
}

/** Answers a load request the way an ad network with no ad does: "no fill", on the main thread. */
internal fun failLoad(adUnitId: String, onFailed: (String, MaxError) -> Unit) {
    Handler(Looper.getMainLooper()).post { onFailed(adUnitId, NoFill()) }
}
