/*
 * Runs an exit screen in a bottom sheet that shows one native ad, or counts down and closes the
 * activity when no ad arrives. It first uses any ad that the browser, search or exit provider
 * already holds. Otherwise it observes the exit provider, forces it to load, shows the ad on
 * success and starts the countdown when ads are disabled. A main-thread handler drives the
 * countdown, and both the exit button and onDestroyView cancel it.
 */
package com.branobex.app.musicplayer.ad.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ad.AdDisabled
import com.branobex.app.musicplayer.ad.AdForceLoad
import com.branobex.app.musicplayer.ad.AdLoadSuccess
import com.branobex.app.musicplayer.ad.unit.NativeAdProvider
import com.branobex.app.musicplayer.databinding.FragmentExitAdBinding
import com.branobex.app.musicplayer.databinding.ViewSearchAdBinding
import com.branobex.app.musicplayer.databinding.ViewSearchAdPortraitBinding
import com.branobex.app.musicplayer.firebase.AppCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ExitAdFragment : Hilt_ExitAdFragment() {
    private var _binding: FragmentExitAdBinding? = null
    private var _searchAdBinding: ViewSearchAdBinding? = null
    private var _searchAdPortraitBinding: ViewSearchAdPortraitBinding? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var searchAd: NativeAdProvider

    @Inject
    lateinit var browserAd: NativeAdProvider

    @Inject
    lateinit var exitAd: NativeAdProvider
    /**
     * Countdown value, decremented on each tick; the activity finishes once it drops below zero.
     */
    private var autoExitStep = 3
    private val autoExitHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val actionAutoExit: Runnable by lazy {
        Runnable {
            updateAutoExitMessage()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentExitAdBinding.inflate(inflater, container, false)
        // The two ad layouts are inflated alongside the fragment's own view; createNativeAdView
        // detaches whichever one is used before wrapping it.
        _searchAdBinding = ViewSearchAdBinding.inflate(inflater, container)
        _searchAdPortraitBinding = ViewSearchAdPortraitBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A pending tick is cancelled first, because it would otherwise run updateAutoExitMessage
        // after _binding is cleared, and the binding getter would throw.
        autoExitHandler.removeCallbacks(actionAutoExit)
        binding.exitNativeAdLayout.removeAllViews()
        _binding = null
        _searchAdBinding = null
        _searchAdPortraitBinding = null
    }

    override fun onStart() {
        super.onStart()
        val parent = view?.parent as? View ?: return
        // BottomSheetBehavior.from throws unless the parent's layout params carry a
        // BottomSheetBehavior; STATE_EXPANDED opens the sheet fully.
        val behavior = BottomSheetBehavior.from(parent)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            btnExit.setOnClickListener {
                autoExitHandler.removeCallbacks(actionAutoExit)
                activity?.finishAfterTransition()
            }
        }

        if ((browserAd.isValid && !browserAd.rendered) || (searchAd.isValid && !searchAd.rendered) || (exitAd.isValid && !exitAd.rendered)) {
            showAd()
        } else {
            // Observed with viewLifecycleOwner, so the observer ends with the view; states other
            // than success and disabled leave the loading indicator visible.
            exitAd.mutableState.observe(viewLifecycleOwner) {
                when (it) {
                    is AdLoadSuccess -> showAd()
                    is AdDisabled -> updateAutoExitMessage()
                    else -> {}
                }
            }
            exitAd.changeState(AdForceLoad)
        }
    }

    fun showAd() {
        // Priority is browser, then search, then exit, and a provider counts only when it is valid
        // and not yet rendered. If the chosen provider's maxAd is null, the method returns without
        // touching the UI.
        val ad = if (browserAd.isValid && !browserAd.rendered) {
            browserAd.maxAd

        } else if (searchAd.isValid && !searchAd.rendered) {
            searchAd.maxAd

        } else if (exitAd.isValid && !exitAd.rendered) {
            exitAd.maxAd
        } else {
            null
        }
        if (ad == null) return
        binding.loading.visibility = View.GONE
        binding.exitNativeAdLayout.visibility = View.VISIBLE
        try {
            val ratio = ad.nativeAd?.mediaContentAspectRatio
                ?: 1.0f

            // Unknown (0) or landscape ratios use the landscape layout
            val rootView =
                if (ratio == 0.0f || ratio >= 1.0f) _searchAdBinding!!.rootView else _searchAdPortraitBinding!!.rootView
            val nativeAdView = createNativeAdView(rootView)

            // Repeats the same priority checks, so the provider that supplied the ad also renders
            // it into the new view.
            when {
                browserAd.isValid && !browserAd.rendered -> {
                    browserAd.show(nativeAdView)
                }

                searchAd.isValid && !searchAd.rendered -> {
                    searchAd.show(nativeAdView)
                }

                exitAd.isValid && !exitAd.rendered -> {
                    exitAd.show(nativeAdView)
                }
            }

            binding.exitNativeAdLayout.apply {
                removeAllViews()
                addView(nativeAdView)
            }
        } catch (ex: Exception) {
            // A binding failure hides the whole fragment view and is reported rather than thrown.
            view?.visibility = View.GONE
            AppCrashlytics.logException(ex)
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateAutoExitMessage() {
        binding.loading.visibility = View.GONE
        binding.tvAutoExit.visibility = View.VISIBLE
        binding.tvAutoExit.text = getString(R.string.msg_auto_exit, autoExitStep)
        autoExitStep--
        if (autoExitStep < 0) activity?.finishAfterTransition()
        else autoExitHandler.postDelayed(actionAutoExit, 1000L)
    }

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
        // requireContext throws if the fragment is detached, so this is only safe while the view
        // exists, as when showAd calls it.
        return MaxNativeAdView(binder, requireContext())
    }
}
