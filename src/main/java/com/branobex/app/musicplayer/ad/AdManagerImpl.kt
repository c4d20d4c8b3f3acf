package com.branobex.app.musicplayer.ad

import android.content.Context

import com.branobex.app.musicplayer.ad.unit.BannerAdProvider
import com.branobex.app.musicplayer.ad.unit.InHouseAd
import com.branobex.app.musicplayer.ad.unit.InterstitialAdProvider
import com.branobex.app.musicplayer.ad.unit.NativeAdProvider
import com.branobex.app.musicplayer.ad.unit.OpenAppAdProvider

/**
 * Each ad placement gets its own provider, so the three native and two interstitial slots hold
 * separate instances.
 */
class AdManagerImpl (
    val appContext: Context,
    val adStateManager: AdStateManager,
    override val searchAd: NativeAdProvider,
    override val browser: NativeAdProvider,
    override val exitAd: NativeAdProvider,
    override val afterSplashAd: InterstitialAdProvider,
    override val userSessionAd: InterstitialAdProvider,
    override val returnAppAd: OpenAppAdProvider,
    override val bannerAdProvider: BannerAdProvider,
    override val inHouseAd: InHouseAd
) : AdManager {

    /**
     * Both flags start false and are public, so callers set them.
     */
    var isSdkInit = false
    var isSdkInitializing = false

}
