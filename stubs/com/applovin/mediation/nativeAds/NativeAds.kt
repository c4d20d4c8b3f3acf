// Stands in for AppLovin MAX's native ads (com.applovin.mediation.nativeAds; see
// com/applovin/mediation/Mediation.kt). No ad ever loads: loadAd() reports "no fill", so render()
// has no ad to put into the view. MaxNativeAdView holds the app's own ad layout.
package com.applovin.mediation.nativeAds

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.failLoad

class MaxNativeAd(val mediaContentAspectRatio: Float)

abstract class MaxNativeAdListener {
    open fun onNativeAdLoaded(view: MaxNativeAdView?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    open fun onNativeAdClicked(ad: MaxAd) {}
    open fun onNativeAdExpired(ad: MaxAd) {}
}

class MaxNativeAdLoader(private val adUnitId: String, activity: Activity) {
    private var listener: MaxNativeAdListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener?) {
        this.listener = listener
    }

    fun loadAd() = failLoad(adUnitId) { id, error -> listener?.onNativeAdLoadFailed(id, error) }

    /** Puts a loaded ad into the view; there never is one, so nothing is rendered. */
    fun render(view: MaxNativeAdView?, ad: MaxAd?): Boolean = false

    fun destroy(ad: MaxAd) {}

    fun destroy() {
        listener = null
    }
}

class MaxNativeAdViewBinder private constructor(val mainView: View) {
    class Builder(private val mainView: View) {
        /**
         * Each id is ignored, unlike MAX's binder, which keeps the ids to fill the title, icon and
         * other views with the loaded ad.
         */
        fun setTitleTextViewId(id: Int) = this
        fun setBodyTextViewId(id: Int) = this
        fun setIconImageViewId(id: Int) = this
        fun setMediaContentViewGroupId(id: Int) = this
        fun setCallToActionButtonId(id: Int) = this
        fun build() = MaxNativeAdViewBinder(mainView)
    }
}

class MaxNativeAdView(binder: MaxNativeAdViewBinder, context: Context) : FrameLayout(context) {
    init {
        addView(binder.mainView)
    }
}
