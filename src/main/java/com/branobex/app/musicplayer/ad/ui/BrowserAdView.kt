/*
 * Shows the native ad held by an injected NativeAdProvider. While attached to a window, it
 * inflates a landscape and a portrait ad layout and observes the provider's state. On success with
 * a valid ad, it picks a layout from the media aspect ratio, wraps it in a MaxNativeAdView, passes
 * that to the provider's show and makes it the view's child; every other state, or an exception,
 * hides the view. Detaching clears the children, calls renew on the provider, drops the bindings
 * and stops observing.
 */
package com.branobex.app.musicplayer.ad.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ad.AdDisabled
import com.branobex.app.musicplayer.ad.AdLoadFailed
import com.branobex.app.musicplayer.ad.AdLoadSuccess
import com.branobex.app.musicplayer.ad.AdState
import com.branobex.app.musicplayer.ad.unit.NativeAdProvider
import com.branobex.app.musicplayer.databinding.ViewSearchAdBinding
import com.branobex.app.musicplayer.databinding.ViewSearchAdPortraitBinding
import com.branobex.app.musicplayer.firebase.AppCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class BrowserAdView(context: Context?) : Hilt_BrowserAdView(context, null, 0) {

    @Inject
    lateinit var browser: NativeAdProvider

    init {
        inflate(context, R.layout.view_browser_ad, this)
    }

    /**
     * Registered with observeForever, so no lifecycle owner removes it; onDetachedFromWindow must
     * do so. It only receives states between attach and detach, which is when the bindings read
     * below are set.
     */
    val observeAdState = Observer<AdState> { state ->
        when (state) {
            AdLoadSuccess -> {
                if (!browser.isValid) {
                    visibility = GONE
                    return@Observer
                }
                visibility = VISIBLE
                try {
                    // A missing ad or ratio falls back to 1.0, the landscape layout; for example
                    // 1.78 also picks landscape and 0.5 picks portrait.
                    val ratio = browser.maxAd?.nativeAd?.mediaContentAspectRatio
                        ?: 1.0f
                    // Unknown (0) or landscape ratios use the landscape layout
                    val rootView =
                        if (ratio == 0.0f || ratio >= 1.0f) searchAdBinding.rootView else searchAdPortraitBinding.rootView
                    val nativeAdView = createNativeAdView(rootView)

                    browser.show(nativeAdView)

                    // Leaves the wrapped ad as the only child of this view.
                    removeAllViews()
                    addView(nativeAdView)
                } catch (ex: Exception) {
                    // A failure while binding leaves the slot hidden and is reported through
                    // AppCrashlytics instead of propagating.
                    visibility = GONE
                    AppCrashlytics.logException(ex)
                }

            }

            AdLoadFailed -> this.visibility = GONE
            AdDisabled -> this.visibility = GONE

            else -> this.visibility = GONE
        }
    }

    var _searchAdBinding: ViewSearchAdBinding? = null
    var _searchAdPortraitBinding: ViewSearchAdPortraitBinding? = null
    /**
     * These throw if read before onAttachedToWindow or after onDetachedFromWindow.
     */
    private val searchAdBinding get() = _searchAdBinding!!
    private val searchAdPortraitBinding get() = _searchAdPortraitBinding!!

    /**
     * A view can have only one parent, so the chosen layout is first freed by clearing its current
     * parent's children. Only then can MaxNativeAdViewBinder map the headline, body, icon, media
     * and call-to-action ids of the layout into a new MaxNativeAdView.
     */
    fun createNativeAdView(layout: ConstraintLayout): MaxNativeAdView {
        (layout.parent as? ViewGroup)?.removeAllViews()
        val binder = MaxNativeAdViewBinder
            .Builder(layout)
            .setTitleTextViewId(R.id.ad_headline)
            .setBodyTextViewId(R.id.ad_body)
            .setIconImageViewId(R.id.ad_app_icon)
            .setMediaContentViewGroupId(R.id.ad_media)
            .setCallToActionButtonId(R.id.ad_call_to_action)
            .build()
        return MaxNativeAdView(binder, context)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val inflater = LayoutInflater.from(context)
        _searchAdBinding = ViewSearchAdBinding.inflate(inflater, this)
        _searchAdPortraitBinding = ViewSearchAdPortraitBinding.inflate(inflater, this)
        browser.mutableState.observeForever(observeAdState)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeAllViews()
        browser.renew()
        _searchAdBinding = null
        _searchAdPortraitBinding = null
        browser.mutableState.removeObserver(observeAdState)
    }
}
