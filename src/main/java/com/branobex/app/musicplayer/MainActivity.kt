/*
 * Launcher activity. After Hilt injects the ad manager and session cap, onCreate inflates the
 * layout, makes the bars transparent, marks the ad SDK as started and puts every ad provider into
 * its first load state, then starts the session cap. Fragments call back into it to show an
 * interstitial or to start a download from the quality screen.
 */
package com.branobex.app.musicplayer

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ad.AdForceLoad
import com.branobex.app.musicplayer.ad.AdManager
import com.branobex.app.musicplayer.ad.AdManagerImpl
import com.branobex.app.musicplayer.ad.AdMustEnqueue
import com.branobex.app.musicplayer.ad.UserSessionCap
import com.branobex.app.musicplayer.databinding.ActivityMainBinding
import com.branobex.app.musicplayer.ext.transparentStatusAndNavigation
import com.branobex.app.musicplayer.model.Format
import com.branobex.app.musicplayer.ui.downloader.DownloaderQualityFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The launcher activity. Its layout holds the activity graph's nav host (splash, then home); the
 * screens themselves are fragments, and the activity owns the ad schedule they share.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Set by injection during super.onCreate, so it may only be read after that call.
     */
    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var userSessionCap: UserSessionCap

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first: the context-available callback that injects adManager and userSessionCap
        // is dispatched inside it.
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        transparentStatusAndNavigation()
        // The ad stand-in needs no SDK start, so the session cap may force its load at once.
        (adManager as AdManagerImpl).isSdkInit = true
        // With the SDK up, the ads the state manager schedules are queued for their first load.
        adManager.searchAd.changeState(AdMustEnqueue)
        adManager.browser.changeState(AdMustEnqueue)
        adManager.userSessionAd.changeState(AdMustEnqueue)
        adManager.returnAppAd.changeState(AdMustEnqueue)
        adManager.bannerAdProvider.changeState(AdMustEnqueue)
        // The splash screen waits on this ad's state before it moves on to home.
        adManager.afterSplashAd.changeState(AdForceLoad)
        // Started last, after every provider has been given its initial state.
        userSessionCap.start()
    }

    /**
     * Shows the after-splash interstitial if it is ready, else the user-session one; each provider
     * decides whether it may show now (pop-up flag, music playing).
     */
    fun tryShowInterstitialAd() {
        // show() takes an ad view but draws the interstitial full screen; a detached one will do.
        val view = MaxNativeAdView(MaxNativeAdViewBinder.Builder(View(this)).build(), this)
        // show returns false when the after-splash ad is not shown, so the session ad is tried
        // only then. At most one of the two is shown per call.
        if (!adManager.afterSplashAd.show(view)) adManager.userSessionAd.show(view)
    }

    /**
     * Hands the chosen yt-dlp formats (one, or a video-only one and its audio) of the link shown
     * by the downloader's quality screen to the downloader: the row it saves is picked up by
     * DownloadService.
     */
    fun startDownload(formats: ArrayList<Format>) {
        // Searches the nav host's child fragments for the quality screen and takes the last one
        // added. If there is no nav host or no such screen, the call does nothing.
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.fragments?.filterIsInstance<DownloaderQualityFragment>()?.lastOrNull() ?: return
        // The URL comes from that screen's navigation arguments, so the formats are saved against
        // the link the screen was opened for.
        fragment.viewModel.saveVideoAndDownload(fragment.args.params.url, formats, null)
    }
}
