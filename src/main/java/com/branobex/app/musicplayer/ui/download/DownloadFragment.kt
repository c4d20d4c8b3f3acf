/*
 * Shows the user's downloads in a tabbed list and turns taps into playback, cancellation,
 * re-download or a context menu, depending on each item's status. The selected tab index is stored
 * in DownloadViewModel.downloadItemType, and getDownloads is called after it changes. The view
 * model's uiState then feeds the adapter, and any state other than ContentState empties the list.
 * On view creation the fragment also checks the restore packages to decide whether to ask for
 * media read permission and start restoreContent. It then sets up the notification permission
 * flow, which runs through requestShowNotificationPermission.
 */
package com.branobex.app.musicplayer.ui.download

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.blankj.utilcode.util.PermissionUtils
import com.google.android.material.tabs.TabLayout
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.RestoreDatabaseViewModel
import com.branobex.app.musicplayer.TubeApp
import com.branobex.app.musicplayer.adapter.DownloadAdapter
import com.branobex.app.musicplayer.databinding.FragmentDownloadBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.app.musicplayer.ext.downloadManager
import com.branobex.app.musicplayer.firebase.AppAnalytics
import com.branobex.app.musicplayer.model.db.DownloadEntity.DownloadStatus
import com.branobex.app.musicplayer.model.db.DownloadEntity.DownloadType
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.ui.downloader.DownloaderArgument
import com.branobex.app.musicplayer.ui.more.MoreMenu
import com.branobex.app.musicplayer.ui.more.MoreStreamItem
import com.branobex.app.musicplayer.util.AppPermissionUtils
import com.branobex.app.musicplayer.util.goByActivity

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DownloadFragment : Hilt_DownloadFragment() {
    /**
     * View binding comes from the delegate, so it is only usable while the fragment has a view, as
     * in onViewCreated and the callbacks it registers.
     */
    val binding by viewBinding(FragmentDownloadBinding::bind)
    
    /**
     * Fragment-scoped, so the selected tab stored here is kept across configuration changes.
     */
    val viewModel: DownloadViewModel by viewModels()
    /**
     * Both of these are activity-scoped and shared with other screens of the same activity.
     */
    private val playerSharedViewModel: PlayerSharedViewModel by activityViewModels()
    private val restoreDatabaseViewModel: RestoreDatabaseViewModel by activityViewModels()

    @Inject
    lateinit var tubePlayer: TubePlayer

    @Inject
    lateinit var downloadAdapter: DownloadAdapter

    /**
     * Launchers are registered as fields because registerForActivityResult must be called before
     * the fragment is created. The result is ignored, so the permission is only checked again the
     * next time the user taps a finished item.
     */
    private val requestReadMediaPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Do nothing
        }

    private val requestNotificationPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Hides the grant button once the dialog is answered, whether or not the permission
            // was given.
            binding.btnGrantPermisson.visibility = View.GONE
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addStatusBarInset()
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = downloadAdapter
        }
        downloadAdapter.setOnItemClickListener { _, _, position ->
            val stream = downloadAdapter.items.getOrNull(position) ?: return@setOnItemClickListener
            when (stream.status) {
                DownloadStatus.NONE -> {}
                DownloadStatus.PAUSED -> {
                    redownload(stream)
                }
                DownloadStatus.SUCCESS -> {
                    // The argument defaults to true, so missing arguments or a missing key count
                    // as a song download; only an explicit false picks the video permission.
                    val readMediaPermission: Array<String> = if (arguments?.getBoolean(
                            "ARG_IS_SONG_DOWNLOAD",
                            true
                        ) != false
                    ) {
                        AppPermissionUtils.readSongsPermission
                    } else {
                        AppPermissionUtils.readVideosPermission
                    }
                    // Without permission the item is not played; the user has to tap again after
                    // granting.
                    if (!PermissionUtils.isGranted(*readMediaPermission)) {
                        AppPermissionUtils.checkReadMediaPermission(
                            requireActivity(),
                            if (arguments?.getBoolean(
                                    "ARG_IS_SONG_DOWNLOAD",
                                    true
                                ) != false
                            ) AppPermissionUtils.readSongsPermission else AppPermissionUtils.readVideosPermission,
                            requestReadMediaPermissionLauncher
                        ) {
                            // Do nothing
                        }
                    } else {
                        // Plays the tapped stream as a one-item queue.
                        tubePlayer.play(stream, listOf(stream))
                        playerSharedViewModel.showPlayer()
                    }
                }
                DownloadStatus.NEW, DownloadStatus.PROCESSING, DownloadStatus.FAILED -> {
                    // Do nothing
                }
            }
        }
        downloadAdapter.addOnItemChildClickListener(R.id.btn_redownload) { _, _, position ->
            downloadAdapter.items.getOrNull(position)?.let { redownload(it) }
        }
        downloadAdapter.addOnItemChildClickListener(R.id.btn_more) { _, _, position ->
            val stream = downloadAdapter.items.getOrNull(position) ?: return@addOnItemChildClickListener
            when (stream.status) {
                DownloadStatus.NONE -> {}
                // Cancelling an active download: items with a system DownloadManager id are
                // removed there, and the rest are stopped through the bound download service. If
                // there is no context or no bound service, nothing happens.
                DownloadStatus.NEW,
                DownloadStatus.PROCESSING -> {
                    AppAnalytics.logEvent("download_cancelled")
                    val systemDownloadId = stream.systemDownloadId
                    if (systemDownloadId != null) {
                        context?.downloadManager()?.remove(systemDownloadId)
                    } else {
                        TubeApp.downloadServiceBinder?.service?.stopDownload(stream)
                    }
                }
                DownloadStatus.SUCCESS -> {
                    // Finished items get the full menu.
                    goByActivity(
                        ActivityNavDirections.actionGlobalToMoreMenu(
                            MoreMenu(
                                arrayListOf(
                                    MoreMenuItem.playNext,
                                    MoreMenuItem.addToPlaylist,
                                    MoreMenuItem.addToQueue,
                                    MoreMenuItem.editLyrics,
                                    MoreMenuItem.timer,
                                    MoreMenuItem.share,
                                    MoreMenuItem.deleteTrack
                                ),
                                MoreStreamItem(stream = stream)
                            )
                        )
                    )
                }
                DownloadStatus.FAILED,
                DownloadStatus.PAUSED -> {
                    // Failed or paused items only offer downloading again or deleting.
                    goByActivity(
                        ActivityNavDirections.actionGlobalToMoreMenu(
                            MoreMenu(
                                arrayListOf(
                                    MoreMenuItem.download,
                                    MoreMenuItem.deleteTrack
                                ),
                                MoreStreamItem(stream = stream)
                            )
                        )
                    )
                }
            }
        }
        // The tab is restored before the listener is attached, so this selection does not trigger
        // a load; the first load is the explicit getDownloads call further down.
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(viewModel.downloadItemType), true)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // The tab index itself is the download type value, so the tab order in the
                    // layout decides which list each tab loads.
                    viewModel.downloadItemType = tab.position
                    viewModel.getDownloads()
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Each new state replaces the adapter's list.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            downloadAdapter.submitList((state as? ContentState)?.downloads.orEmpty())
        }
        viewModel.getDownloads()
        // Set when any restore package is installed but has no true "cached_<package>" flag. For
        // example, with two installed packages where the first is cached as true and the second
        // has no entry, the null cast throws. The catch turns that into false, so fromOldVersion
        // becomes true.
        var fromOldVersion = false
        restoreDatabaseViewModel.restorePackages.forEach {
            if (AppUtils.isAppInstalled(it)) {
                val restored = try {
                    CacheDiskStaticUtils.getSerializable("cached_$it", false) as Boolean
                } catch (e: Exception) {
                    false
                }
                if (!restored) fromOldVersion = true
            }
        }
        if (fromOldVersion) {
            // The permission request and restoreContent are started together; the restore does not
            // wait for the permission result.
            AppPermissionUtils.checkReadMediaPermission(
                requireActivity(),
                if (arguments?.getBoolean("ARG_IS_SONG_DOWNLOAD", true) != false)
                    AppPermissionUtils.readSongsPermission else AppPermissionUtils.readVideosPermission,
                requestReadMediaPermissionLauncher
            ) {
                // Do nothing
            }
            restoreDatabaseViewModel.restoreContent()
        }
        // Notification permission is required from API33
        if (AppPermissionUtils.needShowClickToGrantPermissionButton(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            )
        ) {
            // When the helper says a grant button is needed, the request waits for the user to tap
            // it.
            binding.btnGrantPermisson.visibility = View.VISIBLE
            binding.btnGrantPermisson.setOnClickListener { requestShowNotificationPermission() }
        } else {
            binding.btnGrantPermisson.visibility = View.GONE
            // Otherwise the notification permission is asked for right away.
            requestShowNotificationPermission()
        }
    }

    /**
     * Re-download route by type. NONE and PHOTO do nothing. AUDIO, VIDEO and COMBINE reopen the
     * quality picker with the existing stream and its last quality. Any other type starts again
     * from the downloader quality screen using only the stream URL.
     */
    fun redownload(stream: StreamItem) {
        when (stream.downloadType) {
            DownloadType.NONE,
            DownloadType.PHOTO -> {}
            DownloadType.AUDIO,
            DownloadType.VIDEO,
            DownloadType.COMBINE -> {
                goByActivity(
                    ActivityNavDirections.actionGlobalToQuality(
                        stream,
                        stream.quality,
                    )
                )
            }
            else -> {
                goByActivity(
                    ActivityNavDirections.actionGlobalToDownloaderQuality(
                        DownloaderArgument(stream.url, null)
                    )
                )
            }
        }
    }

    /**
     * Acts only on API 33 and above when the permission is missing. If the system says a rationale
     * should be shown, the rationale dialog is shown, and it is passed the same launcher;
     * otherwise the request is launched directly. Either way the launcher callback hides the grant
     * button.
     */
    fun requestShowNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && !PermissionUtils.isGranted(Manifest.permission.POST_NOTIFICATIONS)
        ) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            ) {
                AppPermissionUtils.showMultiPermissionRationalDialog(
                    requireActivity(),
                    requestNotificationPermissionLauncher,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    R.string.message_notification_permission
                ) {
                    // Do nothing
                }
            } else {
                requestNotificationPermissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            }
        }
    }
}
