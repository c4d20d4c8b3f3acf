// Stands in for AppLovin MAX's full-screen and banner ads (com.applovin.mediation.ads; see
// com/applovin/mediation/Mediation.kt). No ad ever loads: loadAd() reports "no fill" to the
// listener, isReady stays false and showAd() has nothing to show.
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.failLoad

open class MaxInterstitialAd(private val adUnitId: String, activity: Activity) {
    private var listener: MaxAdListener? = null

    val isReady: Boolean
        get() = false

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun loadAd() = failLoad(adUnitId) { id, error -> listener?.onAdLoadFailed(id, error) }

    fun showAd() {}

    fun destroy() {
        listener = null
    }
}

class MaxAppOpenAd(adUnitId: String, activity: Activity) : MaxInterstitialAd(adUnitId, activity)

class MaxAdView(private val adUnitId: String, context: Context) : FrameLayout(context) {
    private var listener: MaxAdListener? = null
    private val extraParameters = mutableMapOf<String, String>()

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun setExtraParameter(key: String, value: String) {
        extraParameters[key] = value
    }

    fun loadAd() = failLoad(adUnitId) { id, error -> listener?.onAdLoadFailed(id, error) }

    /**
     * Does nothing here, unlike MAX, whose banner reloads on a timer until it is stopped.
     */
    fun stopAutoRefresh() {}

    fun startAutoRefresh() {}

    fun destroy() {
        listener = null
        removeAllViews()
    }
}
