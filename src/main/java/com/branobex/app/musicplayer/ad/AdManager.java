/*
 * Exposes one provider per placement: search, browser and exit use native providers, after-splash
 * and user-session use interstitial ones, return-to-app uses an open-app provider, plus a banner
 * provider and the in-house ad holder.
 */
package com.branobex.app.musicplayer.ad;

import com.branobex.app.musicplayer.ad.unit.BannerAdProvider;
import com.branobex.app.musicplayer.ad.unit.InHouseAd;
import com.branobex.app.musicplayer.ad.unit.InterstitialAdProvider;
import com.branobex.app.musicplayer.ad.unit.NativeAdProvider;
import com.branobex.app.musicplayer.ad.unit.OpenAppAdProvider;

/**
 * One provider per ad placement.
 */
public interface AdManager {
    NativeAdProvider getSearchAd();

    NativeAdProvider getBrowser();

    NativeAdProvider getExitAd();

    InterstitialAdProvider getAfterSplashAd();

    InterstitialAdProvider getUserSessionAd();

    OpenAppAdProvider getReturnAppAd();

    BannerAdProvider getBannerAdProvider();

    InHouseAd getInHouseAd();
}
