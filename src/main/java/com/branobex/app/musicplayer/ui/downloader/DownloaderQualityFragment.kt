/*
 * Shows a bottom sheet that fetches the downloadable formats for the URL in the navigation
 * arguments, lists them and downloads the chosen one. onViewCreated asks the view model for the
 * link, then renders its Loading, Content and Error states and the video header. The selected
 * server tab decides both which formats showFormats puts in the adapter and which path
 * startDownload takes. The first tab hands formats to the main activity, while the others enqueue
 * one URL with the system DownloadManager; both pass a storage permission check whose launcher
 * reruns startDownload once it is granted. A banner ad sits in the sheet and follows the fragment
 * lifecycle.
 */
package com.branobex.app.musicplayer.ui.downloader

import android.app.DownloadManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ad.unit.BannerAdProvider
import com.branobex.app.musicplayer.adapter.DownloaderQualityAdapter
import com.branobex.app.musicplayer.databinding.FragmentQualityBinding
import com.branobex.app.musicplayer.ext.downloadManager
import com.branobex.app.musicplayer.ext.isAudio
import com.branobex.app.musicplayer.ext.isVideo
import com.branobex.app.musicplayer.ext.isVideoOnly
import com.branobex.app.musicplayer.ext.load
import com.branobex.app.musicplayer.ext.mainActivity
import com.branobex.app.musicplayer.ext.removeSpecialChars
import com.branobex.app.musicplayer.ext.videoQualityText
import com.branobex.app.musicplayer.model.Format
import com.branobex.app.musicplayer.model.VideoInfo
import com.branobex.app.musicplayer.ui.quality.QualityItemDecoration
import com.branobex.app.musicplayer.util.AppPermissionUtils
import com.branobex.app.musicplayer.util.CacheUtils
import com.branobex.app.musicplayer.util.PreferenceUtil
import com.branobex.app.musicplayer.util.go
import com.branobex.app.musicplayer.util.kv
import dagger.hilt.android.AndroidEntryPoint
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DownloaderQualityFragment : Hilt_DownloaderQualityFragment() {
    @Inject
    lateinit var bannerAdProvider: BannerAdProvider

    @Inject
    lateinit var downloaderQualityAdapter: DownloaderQualityAdapter
    val binding by viewBinding(FragmentQualityBinding::bind)

    val viewModel by viewModels<DownloaderQualityViewModel>()
    /**
     * Scoped to the activity rather than this sheet, so its cookie state outlives the sheet and
     * can be shared with other screens of the same activity.
     */
    private val loginCookieViewModel by activityViewModels<LoginCookieViewModel>()
    val args by navArgs<DownloaderQualityFragmentArgs>()
    /**
     * Fills the header from the fetched video info; a null duration string is shown as "--:--".
     */
    private val observeVideoInfo = Observer<VideoInfo> { videoInfo ->
        binding.apply {
            tvTitle.text = videoInfo.title
            tvInfo.text = videoInfo.uploader
            tvDuration.text = videoInfo.durationString ?: "--:--"
            imgThumb.load(videoInfo.thumbnail, R.drawable.ic_default_track)
        }
    }
    /**
     * On grant, startDownload runs from the top again, so it rereads the current selection and tab
     * instead of reusing the values from the first attempt.
     */
    private val requestWriteStoragePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                startDownload()
            }
        }

    override fun onDestroyView() {
        // A View can have only one parent, so the banner is detached here, while the view still
        // exists, before the provider is renewed.
        binding.adContainer.removeAllViews()
        super.onDestroyView()
    }

    override fun onDestroy() {
        bannerAdProvider.renew()
        super.onDestroy()
    }

    override fun onPause() {
        bannerAdProvider.pause()
        super.onPause()
    }

    override fun onResume() {
        bannerAdProvider.adView?.startAutoRefresh()
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Returns early when there is no view yet; the parent of the fragment view is taken as the
        // bottom sheet container.
        val bottomSheet = view?.parent as? View ?: return
        bottomSheet.updateLayoutParams { this.width = ScreenUtils.getScreenWidth() }
        val behavior = BottomSheetBehavior.from(bottomSheet)
        // A zero peek height with skipCollapsed makes the sheet open fully and go straight from
        // expanded to hidden, never resting half open.
        behavior.setPeekHeight(0, false)
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            // A single span, so the grid behaves as a one-column list.
            layoutManager = GridLayoutManager(context, 1)
            adapter = downloaderQualityAdapter
            addItemDecoration(QualityItemDecoration())
        }
        viewModel.liveDataVideoInfo.observe(viewLifecycleOwner, observeVideoInfo)
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return; the state flow hands back its
            // current value on restart, so the views are redrawn from the latest state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateFlowFormats.collect { state ->
                    when (state) {
                        is Content -> {
                            showFormats(state.data)
                        }

                        is Loading -> {
                            // The recycler's visibility is left as it is, so only the progress is
                            // shown and the OK button, tabs and error are hidden.
                            binding.loadingProgress.visibility = View.VISIBLE
                            binding.btnOk.visibility = View.GONE
                            binding.tabServers.visibility = View.GONE
                            binding.errorContainer.visibility = View.GONE
                        }

                        is Error -> {
                            binding.recyclerView.visibility = View.GONE
                            binding.loadingProgress.visibility = View.GONE
                            binding.btnOk.visibility = View.GONE
                            binding.tabServers.visibility = View.GONE
                            binding.errorContainer.visibility = View.VISIBLE
                            binding.tvError.text = state.message
                            binding.tvError.setTextColor(ColorUtils.getColor(state.textColor))
                            // The login button appears only when the error state asks for it.
                            binding.btnLogin.visibility = if (state.showLogin) View.VISIBLE else View.GONE
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginCookieViewModel.flowCookie.collect { result ->
                    when (result) {
                        // A new cookie triggers a fresh fetch of the same URL. Setting the shared
                        // state back to NoCookie consumes the result, so a later restart of this
                        // collection does not fetch again for the same cookie.
                        HasNewCookie -> {
                            viewModel.getLink(args.params.url)
                            loginCookieViewModel.mutableStateFlowCookie.update { NoCookie }
                        }

                        NoCookie -> Unit
                    }
                }
            }
        }
        // Runs on every view creation, even if the view model already holds formats.
        viewModel.getLink(args.params.url)
        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.btnOk.setOnClickListener {
            startDownload()
        }
        binding.btnLogin.setOnClickListener {
            val url = args.params.url
            val site = runCatching { URL(url).host }.getOrNull()
            val loginUrl = "https://${site ?: url}/login"
            go(DownloaderQualityFragmentDirections.actionDownloaderQualityToLogin(loginUrl), null)
        }
        // Tapping the error text retries the fetch.
        binding.tvError.setOnClickListener {
            viewModel.getLink(args.params.url)
        }
        // Tabs are labelled from one, so the tab at index 0 reads as server 1.
        for (i in 0 until binding.tabServers.tabCount) {
            binding.tabServers.getTabAt(i)?.text = String.format(getString(R.string.server), i + 1)
        }
        // getTabAt returns null for an index outside the tabs, and then nothing is selected. The
        // listener is added only afterwards, so restoring the saved tab neither stores it again
        // nor refetches.
        binding.tabServers.getTabAt(PreferenceUtil.getInt())?.select()
        binding.tabServers.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.position?.let {
                    kv.encode("quality_download_server", it)
                    // With formats already loaded, the same list is filtered again for the new tab
                    // without a fetch. After an error the fetch is retried. While loading nothing
                    // happens, since the pending result goes through showFormats, which reads the
                    // newly selected tab.
                    when (viewModel.stateFlowFormats.value) {
                        is Content -> {
                            showFormats((viewModel.stateFlowFormats.value as Content).data)
                        }

                        is Error -> {
                            viewModel.getLink(args.params.url)
                        }

                        is Loading -> Unit
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
        // The provider may have no banner, in which case the container stays empty.
        bannerAdProvider.getAdView()?.let { adView ->
            binding.adContainer.addView(adView, FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.BOTTOM
            })
        }
        binding.btnClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Audio formats appear in both lists. For example, [audio A, video-only V, combined C] gives
     * [A, V] on the first tab and [A, C] on the others. The fallback applies only when there is
     * neither audio nor video-only, so with just audio and combined formats the first tab lists
     * audio alone.
     */
    fun showFormats(formats: List<Format>) {
        binding.recyclerView.visibility = View.VISIBLE
        binding.loadingProgress.visibility = View.GONE
        binding.errorContainer.visibility = View.GONE
        binding.btnOk.visibility = View.VISIBLE
        binding.tabServers.visibility = View.VISIBLE
        val videoOnlyAndAudioFormats = formats.filter { it.isAudio() || it.isVideoOnly() }
        val videoAndAudioFormats = formats.filter { it.isAudio() || it.isVideo() }
        // The first server prefers separate video streams, falling back to combined ones
        val formatsLists = if (binding.tabServers.selectedTabPosition == 0) {
            videoOnlyAndAudioFormats.ifEmpty { videoAndAudioFormats }
        } else {
            videoAndAudioFormats
        }
        downloaderQualityAdapter.submitList(formatsLists)
    }

    /**
     * Only the ad branch dismisses the sheet here; the rate branch leaves it to navigation.
     */
    fun showRateOrShowAd() {
        if (CacheUtils.canShowRateDialog()) {
            go(ActionOnlyNavDirections(R.id.action_downloaderQuality_to_rate), null)
        } else {
            mainActivity()?.tryShowInterstitialAd()
            dismiss()
        }
    }

    fun startDownload() {
        // The selection counts only when it is not -1 and within the adapter's items; otherwise
        // format is null.
        val selectedIndex = downloaderQualityAdapter.selectedIndex
        val format = if (selectedIndex != -1 && selectedIndex < downloaderQualityAdapter.itemCount) {
            downloaderQualityAdapter.items.getOrNull(downloaderQualityAdapter.selectedIndex)
        } else {
            null
        }
        if (binding.tabServers.selectedTabPosition == 0) {
            if (format == null) {
                ToastUtils.showShort(R.string.something_wrong)
                return
            }
            val downloadFormats = arrayListOf<Format>()
            when {
                format.isAudio() -> {
                    downloadFormats.add(format)
                }

                format.isVideo() -> {
                    downloadFormats.add(format)
                }

                // A video-only stream is paired with the list's first item when that item is
                // audio, so it relies on the adapter order. For example, with [A, V], choosing V
                // downloads [V, A].
                format.isVideoOnly() -> {
                    downloadFormats.add(format)
                    val firstFormat = downloaderQualityAdapter.items.getOrNull(0)
                    if (firstFormat?.isAudio() == true) {
                        downloadFormats.add(firstFormat)
                    }
                }

                else -> Unit
            }
            AppPermissionUtils.checkDeleteMediaPermission(
                requireActivity(),
                requestWriteStoragePermissionLauncher
            ) {
                // The download is started only in the lambda given to the permission check, and
                // then the rate dialog or an ad follows.
                mainActivity()?.startDownload(downloadFormats)
                showRateOrShowAd()
            }
        } else {
            // runCatching is inline, so each return below leaves startDownload itself: it shows a
            // toast and keeps the sheet open, and onFailure is not reached. Exceptions thrown
            // while building or enqueuing the request go to onFailure, which shows a toast and
            // dismisses.
            runCatching {
                val downloadManager = context?.downloadManager()
                    ?: return ToastUtils.showShort(R.string.something_wrong)
                val downloadUrl = format?.url ?: return ToastUtils.showShort(R.string.something_wrong)
                val title = viewModel.liveDataVideoInfo.value?.title
                    ?.removeSpecialChars()
                    ?: return ToastUtils.showShort(R.string.something_wrong)
                // The extension depends only on isAudio. For example, an audio format titled
                // "Song" is saved as Downloads/PlayTube/Song.mp3, with the title taken after
                // removeSpecialChars.
                val extension = if (format.isAudio()) ".mp3" else ".mp4"
                val request = DownloadManager.Request(Uri.parse(downloadUrl))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                    .setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        "PlayTube/$title$extension"
                    )
                    .setTitle("$title | ${format.videoQualityText()}")
                    .setDescription(getString(R.string.exo_download_downloading))
                AppPermissionUtils.checkDeleteMediaPermission(
                    requireActivity(),
                    requestWriteStoragePermissionLauncher
                ) {
                    downloadManager.enqueue(request)
                    showRateOrShowAd()
                }
            }.onFailure {
                ToastUtils.showShort(R.string.something_wrong)
                dismiss()
            }
        }
    }
}
