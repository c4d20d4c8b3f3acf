/*
 * Shows a native ad inside this fragment once the injected NativeAdProvider reports a loaded ad.
 * onCreateView inflates the container plus a portrait and a landscape ad layout. onViewCreated
 * watches the provider's state and, on success, binds the layout for the current orientation into
 * a MaxNativeAdView, which the provider fills and the container then holds. onDestroyView empties
 * the container, calls renew on the provider and drops all three bindings, so the non-null getters
 * work only between onCreateView and onDestroyView.
 */
package com.branobex.app.musicplayer.ad.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ad.AdLoadSuccess
import com.branobex.app.musicplayer.ad.unit.NativeAdProvider
import com.branobex.app.musicplayer.databinding.FragmentSearchAdBinding
import com.branobex.app.musicplayer.databinding.ViewSearchAdBinding
import com.branobex.app.musicplayer.databinding.ViewSearchAdPortraitBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SearchAdFragment : Hilt_SearchAdFragment() {
    /**
     * Backing fields are nullable so the views can be released in onDestroyView; the getters below
     * throw if read outside the view lifecycle.
     */
    private var _binding: FragmentSearchAdBinding? = null
    private val binding get() = _binding!!

    private var _searchAdBinding: ViewSearchAdBinding? = null
    private val searchAdBinding get() = _searchAdBinding!!
    private var _searchAdPortraitBinding: ViewSearchAdPortraitBinding? = null
    private val searchAdPortraitBinding get() = _searchAdPortraitBinding!!

    @Inject lateinit var searchAd: NativeAdProvider

    /**
     * Wraps the given ad layout in a MaxNativeAdView whose binder maps the headline, body, icon,
     * media and call-to-action ids; the same layout object is reused on every success.
     */
    private fun createNativeAdView(adLayout: ConstraintLayout): MaxNativeAdView {
        // Detach the layout from a previous ad view before binding it again
        (adLayout.parent as? ViewGroup)?.removeAllViews()

        val binder =
            MaxNativeAdViewBinder.Builder(adLayout)
                .setTitleTextViewId(R.id.ad_headline)
                .setBodyTextViewId(R.id.ad_body)
                .setIconImageViewId(R.id.ad_app_icon)
                .setMediaContentViewGroupId(R.id.ad_media)
                .setCallToActionButtonId(R.id.ad_call_to_action)
                .build()
        return MaxNativeAdView(binder, requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSearchAdBinding.inflate(inflater, container, false)

        // Both ad layouts are inflated up front so either can be picked by orientation later
        // without inflating again.
        _searchAdBinding = ViewSearchAdBinding.inflate(inflater, container)

        _searchAdPortraitBinding = ViewSearchAdPortraitBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.root.removeAllViews()
        searchAd.renew()
        _binding = null
        _searchAdBinding = null
        _searchAdPortraitBinding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops callbacks after onDestroyView, which matters
        // because this handler reads bindings that are null by then; states other than
        // AdLoadSuccess leave the container as it is.
        searchAd.mutableState.observe(viewLifecycleOwner) {
            when (it) {
                is AdLoadSuccess -> {
                    val configuration = resources.configuration
                    val adLayout =
                        when (configuration.orientation) {
                            // Only ORIENTATION_PORTRAIT picks the portrait layout; landscape or an
                            // undefined orientation falls to the other one.
                            Configuration.ORIENTATION_PORTRAIT -> searchAdPortraitBinding.root
                            else -> searchAdBinding.root
                        }
                    val adView = createNativeAdView(adLayout)
                    searchAd.show(adView)
                    // Any earlier ad view is removed first, so the container ends up holding only
                    // the new one.
                    binding.root.removeAllViews()
                    binding.root.addView(adView)
                }
                else -> {}
            }
        }
    }
}
