/*
 * Gathers one ad unit provider per placement and hands them out through the AdManager getters.
 * Each getter returns the instance that was passed to the constructor.
 */
package com.branobex.app.musicplayer.ad

import android.content.Context

import com.branobex.app.musicplayer.ad.unit.BannerAdProvider
import com.branobex.app.musicplayer.ad.unit.InHouseAd
import com.branobex.app.musicplayer.ad.unit.InterstitialAdProvider
import com.branobex.app.musicplayer.ad.unit.NativeAdProvider
import com.branobex.app.musicplayer.ad.unit.OpenAppAdProvider

/**
 * The three native slots and the two interstitial slots share a provider type but are separate
 * parameters, so each placement's getter returns its own instance.
 */
class AdManagerImpl (
    val appContext: Context,
    val adStateManager: AdStateManager,
    private val searchAd: NativeAdProvider,
    private val browser: NativeAdProvider,
    private val exitAd: NativeAdProvider,
    private val afterSplashAd: InterstitialAdProvider,
    private val userSessionAd: InterstitialAdProvider,
    private val returnAppAd: OpenAppAdProvider,
    private val bannerAdProvider: BannerAdProvider,
    private val inHouseAd: InHouseAd
) : AdManager {

    /**
     * Both flags start false, and nothing in this class reads or changes them.
     */
    var isSdkInit = false
    var isSdkInitializing = false

    override fun getSearchAd() = searchAd
    override fun getBrowser() = browser
    override fun getExitAd() = exitAd
    override fun getAfterSplashAd() = afterSplashAd
    override fun getUserSessionAd() = userSessionAd
    override fun getReturnAppAd() = returnAppAd
    override fun getBannerAdProvider() = bannerAdProvider
    override fun getInHouseAd() = inHouseAd

}
