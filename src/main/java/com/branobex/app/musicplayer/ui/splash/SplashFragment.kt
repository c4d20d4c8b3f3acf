/*
 * Shows a splash screen with a pulsing logo and a progress bar, then leaves for the home screen
 * through the activity. The view model's fake progress and countdown drive the bar, and when the
 * countdown finishes the bar is filled and a delayed runnable navigates. The injected interstitial
 * ad provider's state can also fill the bar and ask the main activity to show an ad, or navigate
 * directly once the ad is disabled, failed or displayed. Each navigation path first checks that
 * the splash destination is still current. When the view is destroyed, the window is switched to a
 * transparent, edge-to-edge status bar and the pending runnable is cancelled.
 */
package com.branobex.app.musicplayer.ui.splash

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.BarUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ad.AdDisabled
import com.branobex.app.musicplayer.ad.AdDisplayed
import com.branobex.app.musicplayer.ad.AdLoadFailed
import com.branobex.app.musicplayer.ad.AdLoadSuccess
import com.branobex.app.musicplayer.ad.unit.InterstitialAdProvider
import com.branobex.app.musicplayer.databinding.FragmentSplashBinding
import com.branobex.app.musicplayer.ext.mainActivity
import com.branobex.app.musicplayer.firebase.AppAnalytics
import com.branobex.app.musicplayer.util.goByActivity
import com.branobex.app.musicplayer.util.isCurrentScreenSameId
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SplashFragment: Hilt_SplashFragment() {

    private val viewModel: SplashViewModel by viewModels()
    val binding by viewBinding(FragmentSplashBinding::bind)

    @Inject
    lateinit var afterSplashAd: InterstitialAdProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppAnalytics.logScreenName("SplashFragment", "SplashFragment.kt")
    }

    override fun onDestroyView() {
        super.onDestroyView()

        requireActivity().let { activity ->
            activity.window.run {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }

            activity.window.apply {
                val systemUiVisibility = decorView.systemUiVisibility

                val flags = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

                // ORing keeps every visibility bit already set and only adds the stable and
                // fullscreen layout flags.
                decorView.systemUiVisibility = systemUiVisibility.or(flags)

                statusBarColor = Color.TRANSPARENT
            }

            // Reuse the tagged status bar placeholder view or add a new transparent one
            val contentView = activity.window.findViewById<ViewGroup>(android.R.id.content)!!
            // Looking up the tag lets repeated calls reuse one placeholder view instead of adding
            // a new one each time.
            val statusBarView: View? = contentView.findViewWithTag("TAG_STATUS_BAR")
            if (statusBarView != null) {
                if (statusBarView.visibility == View.GONE) {
                    statusBarView.visibility = View.VISIBLE
                }
                statusBarView.setBackgroundColor(Color.TRANSPARENT)
            } else {
                val newStatusBarView = View(activity.window.context)
                newStatusBarView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    BarUtils.getStatusBarHeight()
                )
                newStatusBarView.setBackgroundColor(Color.TRANSPARENT)
                newStatusBarView.tag = "TAG_STATUS_BAR"
                contentView.addView(newStatusBarView)
            }
        }

        // Cancels a navigation still queued by the countdown so it cannot run after the view is
        // gone; it matches because the same lazy instance was posted on this view.
        view?.removeCallbacks(actionNext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The maximum equals the timeout, so progress values share its units; with a timeout of
        // 5000 the bar is full at 5000.
        binding.loadingProgress.max = viewModel.timeout.toInt()

        viewModel._fakeProgress.observe(viewLifecycleOwner) { progress ->
            setFakeProgress(progress)
        }

        viewModel._countdownTimer.observe(viewLifecycleOwner) { isFinished ->
            if (isFinished) {
                setFakeProgress(viewModel.timeout.toInt())
                // The 200 ms delay leaves the full bar visible briefly before navigating.
                this@SplashFragment.view?.postDelayed(actionNext, 200)
            }
        }

        afterSplashAd.mutableState.observe(viewLifecycleOwner) { state ->
            when(state) {

                AdLoadSuccess -> {
                    // Fills the bar only if it has already left indeterminate mode, because
                    // setFakeProgress would otherwise switch it out of that mode.
                    if (!binding.loadingProgress.isIndeterminate) {
                        setFakeProgress(viewModel.timeout.toInt())
                    }
                    mainActivity()?.tryShowInterstitialAd()
                }

                AdDisabled,
                AdLoadFailed,
                AdDisplayed -> {
                    // The same destination check as actionNext guards this second route to the
                    // home screen.
                    if (isCurrentScreenSameId(R.id.splashFragment)) {
                        this@SplashFragment.goByActivity(R.id.action_splash_to_home)
                    }
                }
                else -> { /** do nothing */ }
            }
        }

        val scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.2f)
        val scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.2f)
        ObjectAnimator.ofPropertyValuesHolder(binding.icSplash, scaleXHolder, scaleYHolder).run {

            // Infinite reverse repeats make a pulse: 1.5 s growing to 1.2 times the size, then 1.5
            // s shrinking back.
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            duration = 1500

            start()
        }
    }

    /**
     * Progress only moves forward: at 60, a call with 40 leaves 60. The first call also turns off
     * indeterminate mode.
     */
    fun setFakeProgress(progress: Int) {
        if (binding.loadingProgress.isIndeterminate) {
            binding.loadingProgress.isIndeterminate = false
        }
        if (binding.loadingProgress.progress < progress) {
            binding.loadingProgress.progress = progress
        }
    }

    /**
     * Lazy creation keeps a single Runnable, so removeCallbacks matches the instance postDelayed
     * queued.
     */
    private val actionNext: Runnable by lazy {
        Runnable {
            if (isCurrentScreenSameId(R.id.splashFragment)) {
                this@SplashFragment.goByActivity(R.id.action_splash_to_home)
            }
        }
    }
}
