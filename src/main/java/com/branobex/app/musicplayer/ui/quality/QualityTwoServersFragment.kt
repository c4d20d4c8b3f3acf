/*
 * Shows a bottom-sheet dialog for picking a stream quality from one of two server tabs, then
 * either queues that stream through the view model or hands it to the system DownloadManager. The
 * observers built in onCreate are attached to the view model's LiveData in onViewCreated; from
 * then on uiState drives which of progress, error text, list and OK button are visible. Each
 * server change, and the first view creation, calls getLink, which picks a view-model request by
 * PreferenceUtil.getInt(). Pressing OK reads the adapter's selectedIndex, runs the
 * storage-permission check and then saves the item. After saving, it either opens the rate screen
 * or shows an interstitial and dismisses.
 */
package com.branobex.app.musicplayer.ui.quality

import android.app.DownloadManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ad.unit.BannerAdProvider
import com.branobex.app.musicplayer.adapter.QualityAdapter
import com.branobex.app.musicplayer.databinding.FragmentQualityTwoServersBinding
import com.branobex.app.musicplayer.ext.downloadManager
import com.branobex.app.musicplayer.ext.formatDuration
import com.branobex.app.musicplayer.ext.hqThumbnail
import com.branobex.app.musicplayer.ext.load
import com.branobex.app.musicplayer.ext.mainActivity
import com.branobex.app.musicplayer.ext.removeSpecialChars
import com.branobex.app.musicplayer.model.StreamSizeWrapper
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.util.AppPermissionUtils
import com.branobex.app.musicplayer.util.CacheUtils
import com.branobex.app.musicplayer.util.PreferenceUtil
import com.branobex.app.musicplayer.util.go
import com.branobex.app.musicplayer.util.kv
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class QualityTwoServersFragment : Hilt_QualityTwoServersFragment() {

    private val binding by viewBinding(FragmentQualityTwoServersBinding::bind)
    private val args by navArgs<QualityFragmentArgs>()

    private val viewModel by viewModels<QualityViewModel>()

    @Inject
    lateinit var qualityAdapter: QualityAdapter

    @Inject
    lateinit var bannerAdProvider: BannerAdProvider

    /**
     * Observers are built once per fragment, not per view, so the same instances are re-attached
     * to each new viewLifecycleOwner after the view is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeState = Observer { state ->
            when (state) {
                LoadingState -> {
                    // Clears the selection while new links load, so a stale index from the other
                    // server never points into the incoming list.
                    qualityAdapter.selectedIndex = -1
                    qualityAdapter.notifyDataSetChanged()
                    binding.loadingProgress.visibility = View.VISIBLE
                    binding.tvError.visibility = View.GONE
                    binding.btnOk.visibility = View.GONE
                    binding.recyclerView.visibility = View.GONE
                }
                is ContentState -> {
                    val reDownloadQuality = args.reDownloadQuality
                    val streamSizeWrappers = state.streamSizeWrappers
                    // Preselect the quality that was downloaded before, if any
                    val selectedIndex = if (reDownloadQuality == null || reDownloadQuality == "mp3") {
                        0
                    } else {
                        var index = 0
                        streamSizeWrappers.forEachIndexed { i, wrapper ->
                            if (wrapper is StreamSizeWrapper.Video &&
                                wrapper.videoStream.resolution == args.reDownloadQuality ||
                                wrapper is StreamSizeWrapper.VideoCombineAudio &&
                                wrapper.videoStream.resolution == args.reDownloadQuality
                            ) {
                                index = i
                            }
                        }
                        index
                    }
                    qualityAdapter.selectedIndex = selectedIndex
                    qualityAdapter.notifyDataSetChanged()
                    binding.btnOk.isVisible = true
                    // The adapter stores the index separately from the list, so the selection set
                    // above applies to whichever rows this submit installs.
                    qualityAdapter.submitList(streamSizeWrappers)
                    binding.loadingProgress.visibility = View.GONE
                    binding.tvError.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
                is ErrorState -> {
                    binding.recyclerView.visibility = View.GONE
                    binding.loadingProgress.visibility = View.GONE
                    binding.tvError.visibility = View.VISIBLE
                    // The OK button keeps whatever visibility the previous state gave it.
                    binding.tvError.setText(R.string.msg_ytdl_failed)
                }
            }
        }
        observeStreamSizeWrapper = Observer {
            qualityAdapter.submitList(it)
        }
        observeVideoInfo = Observer {
            showVideoInfo(it)
        }
    }

    /**
     * These lateinit fields are assigned in onCreate and first read in onViewCreated, which always
     * runs later, so they are set before use.
     */
    private lateinit var observeState: Observer<QualityState>
    private lateinit var observeStreamSizeWrapper: Observer<List<StreamSizeWrapper>>
    private lateinit var observeVideoInfo: Observer<StreamItem>

    /**
     * The banner view belongs to bannerAdProvider and outlives this view. It is detached here
     * because Android rejects adding a view that still has a parent, and onViewCreated adds it
     * again.
     */
    override fun onDestroyView() {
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

    /**
     * The view's parent is the sheet container. It is widened to the full screen, and the sheet
     * opens straight to expanded with no peek height. With skipCollapsed set, a downward drag
     * hides the sheet instead of stopping at a collapsed state.
     */
    override fun onStart() {
        super.onStart()
        view?.parent?.let { it ->
            val parentSheet = it as? View ?: return
            val params = parentSheet.layoutParams
            params.width = ScreenUtils.getScreenWidth()
            parentSheet.layoutParams = params
            val bottomSheetBehavior = BottomSheetBehavior.from(parentSheet)

            bottomSheetBehavior.run {
                peekHeight = 0
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showVideoInfo(args.ytStream)

        // Labels each tab with its 1-based number, so tab 0 gets the server string formatted with
        // 1.
        for (i in 0 until binding.tabServers.tabCount) {
            val tab: TabLayout.Tab? = binding.tabServers.getTabAt(i)
            tab?.text = String.format(getString(R.string.server), i + 1)
        }
        // The saved tab is selected before the listener is attached, so this selection does not
        // fire onTabSelected. The explicit getLink() below then makes the single first request.
        binding.tabServers.getTabAt(PreferenceUtil.getInt())?.select()
        binding.tabServers.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Saves the chosen position, then reloads links. uiState passes through
                    // LoadingState again, which clears the selection.
                    kv.encode("quality_download_server", it.position)
                    getLink()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}

        })

        binding.recyclerView.run {
            // A one-column grid shows the qualities as a single vertical list.
            layoutManager = GridLayoutManager(requireContext(), 1)
            adapter = qualityAdapter
            addItemDecoration(QualityItemDecoration())
        }

        viewModel.uiState.observe(viewLifecycleOwner, observeState)
        viewModel.streamSizeWrapper.observe(viewLifecycleOwner, observeStreamSizeWrapper)
        viewModel.videoInfo.observe(viewLifecycleOwner, observeVideoInfo)

        getLink()

        binding.btnOk.setOnClickListener {
            startPlayOrDownload()
        }
        binding.btnClose.setOnClickListener {
            dismiss()
        }

        bannerAdProvider.adView?.let {
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.BOTTOM
            binding.adContainer.addView(it, layoutParams)
        }
    }

    /**
     * Value 0 requests video-only links and 1 requests the other link set. Any other value starts
     * no request, so the sheet keeps its current state.
     */
    private fun getLink() {
        when (PreferenceUtil.getInt()) {
            0 -> viewModel.getLinkVideoOnly(args.ytStream)
            1 -> viewModel.getLink(args.ytStream)
        }
    }

    /**
     * Only the interstitial branch dismisses this sheet here; the rate branch navigates to
     * rateFragment instead.
     */
    private fun showRateOrShowAd() {
        if (CacheUtils.canShowRateDialog()) {
            go(R.id.rateFragment)
        } else {
            mainActivity()?.tryShowInterstitialAd()
            this@QualityTwoServersFragment.dismiss()
        }
    }

    private fun showVideoInfo(video: StreamItem) {
        binding.run {
            tvTitle.text = video.title
            tvInfo.text = video.artist
            tvDuration.text = formatDuration(video.duration)
            imgThumb.load(video.thumbnailUrl, R.drawable.ic_default_track)
        }
    }

    /**
     * Registered as a property initializer, so the launcher exists before the fragment starts, as
     * the Activity Result API requires. On grant it reruns the whole OK flow, reading the
     * adapter's current selection again.
     */
    private val requestWriteStoragePermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                startPlayOrDownload()
            } else {
                ToastUtils.showShort(R.string.msg_storage_permission_not_granted)
            }
        }

    private fun startPlayOrDownload() {
        // A blank title in the arguments means the loaded videoInfo is used instead. Its id is
        // replaced with the argument's id, so the saved item keeps the id this sheet was opened
        // with.
        val stream = if (args.ytStream.title.isBlank()) {
            viewModel.videoInfo.value!!.copy(
                id = args.ytStream.id
            )
        } else {
            args.ytStream
        }

        // -1 is the cleared selection. The itemCount check also catches an index kept from a
        // longer list after a shorter one was submitted.
        val streamSizeWrapper = if (qualityAdapter.selectedIndex == -1 ||

            qualityAdapter.selectedIndex >= qualityAdapter.itemCount
        ) {
            null
        } else {
            qualityAdapter.items.getOrNull(qualityAdapter.selectedIndex)
        }

        if (streamSizeWrapper == null) {
            ToastUtils.showShort(R.string.something_wrong)
            dismiss()
            return
        }


        // Audio rows are labelled "mp3"; video rows use their resolution. This is the same value
        // the preselect logic compares with reDownloadQuality.
        val quality = when (streamSizeWrapper) {
            is StreamSizeWrapper.Audio -> "mp3"
            is StreamSizeWrapper.Video -> streamSizeWrapper.videoStream.resolution
            is StreamSizeWrapper.VideoCombineAudio -> streamSizeWrapper.videoStream.resolution
        }

        when (PreferenceUtil.getInt()) {
            0 -> {
                // The save and the rate-or-ad step run only inside this callback, so nothing is
                // queued until the permission check lets the block run.
                AppPermissionUtils.checkDeleteMediaPermission(
                    requireActivity(),
                    requestWriteStoragePermissionLauncher
                ) {
                    //save video
                    val itemThumb = stream.thumbnailUrl.hqThumbnail()
                    // No system download id is passed on this server.
                    viewModel.saveVideoAndDownload(
                        ytStream = stream,
                        streamSizeWrapper = streamSizeWrapper,
                        quality = quality,
                        maxResThumbnail = itemThumb,
                        systemDownloadId = null
                    )
                    showRateOrShowAd()

                }
            }
            1 ->  {
                runCatching {
                    // A missing context leaves startPlayOrDownload without a toast or dismiss,
                    // since return exits the enclosing function through the inline lambda.
                    val downloadManager = context?.downloadManager() ?: return
                    val url = when (streamSizeWrapper) {
                        is StreamSizeWrapper.Audio -> streamSizeWrapper.audioStream.content
                        is StreamSizeWrapper.Video -> streamSizeWrapper.videoStream.content
                        is StreamSizeWrapper.VideoCombineAudio -> streamSizeWrapper.videoStream.content
                    }

                    // Audio files get ".mp3"; both video kinds get ".mp4".
                    val extension = when (streamSizeWrapper) {
                        is StreamSizeWrapper.Audio -> ".mp3"
                        is StreamSizeWrapper.Video, is StreamSizeWrapper.VideoCombineAudio -> ".mp4"
                    }

                    val fileName = stream.title.removeSpecialChars()
                    // A null content URL makes url!! throw inside runCatching, which leads to the
                    // toast and dismiss in onFailure.
                    val downloadUri = Uri.parse(url!!)
                    // The file goes to the public Downloads directory under PlayTube/, named from
                    // the cleaned title plus the extension. The notification title joins the
                    // cleaned title and the quality label with " | ".
                    val request = DownloadManager.Request(downloadUri)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                        .setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            "PlayTube/$fileName$extension"
                        )
                        .setTitle("$fileName | $quality")
                        .setDescription(getString(R.string.exo_download_downloading))

                    AppPermissionUtils.checkDeleteMediaPermission(
                        requireActivity(),
                        requestWriteStoragePermissionLauncher
                    ) {
                        // The DownloadManager id returned by enqueue is stored with the saved
                        // item, linking the record to the system download.
                        val downloadId = downloadManager.enqueue(request)
                        val itemThumb = stream.thumbnailUrl.hqThumbnail()
                        viewModel.saveVideoAndDownload(
                            ytStream = stream,
                            streamSizeWrapper = streamSizeWrapper,
                            quality = quality,
                            maxResThumbnail = itemThumb,
                            systemDownloadId = downloadId
                        )
                        showRateOrShowAd()
                    }

                }.onFailure {
                    // Any exception thrown while building or enqueueing the request ends here: the
                    // user sees a generic error and the sheet closes.
                    ToastUtils.showShort(R.string.something_wrong)
                    this@QualityTwoServersFragment.dismiss()
                }
            }
        }
    }
}
