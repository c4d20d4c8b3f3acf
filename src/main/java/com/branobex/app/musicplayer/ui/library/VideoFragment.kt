/*
 * Shows the device's videos, or their folders, in a list with a sort header on top, and handles
 * the read permission needed to load them. On view creation it does four things. Item taps go to
 * playback or folder navigation. The more and sort buttons go to
 * VideoFragmentItemChildClickListener. It shows a tap-to-grant view or checks permission at once.
 * Results arrive through the shared stateLocalItems flow, which switches the list between content
 * with the sort header added and an empty view with the header removed. The tabs and the
 * "library_view_type_video" preference choose video or folder mode, and each tab change stores the
 * mode and asks the view model to reload.
 */
package com.branobex.app.musicplayer.ui.library

import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.chad.library.adapter4.QuickAdapterHelper
import com.google.android.material.tabs.TabLayout
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.LibraryAdapter
import com.branobex.app.musicplayer.adapter.SortHeaderAdapter
import com.branobex.app.musicplayer.databinding.FragmentVideoBinding
import com.branobex.app.musicplayer.ext.toStreamItem
import com.branobex.app.musicplayer.model.SortHeaderItem
import com.branobex.app.musicplayer.model.list.FolderItem
import com.branobex.app.musicplayer.model.LocalItem
import com.branobex.app.musicplayer.model.list.LocalMediaItem
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.util.AppPermissionUtils
import com.branobex.app.musicplayer.util.ErrorUtils
import com.branobex.app.musicplayer.util.go
import com.branobex.app.musicplayer.util.kv

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import zlc.season.rxdownload4.utils.formatSize

@AndroidEntryPoint
class VideoFragment : Hilt_VideoFragment() {
  /**
   * Scoped to the activity, so the loaded library state is shared with other fragments of the same
   * activity.
   */
  private val librarySharedViewModel: LibrarySharedViewModel by activityViewModels()
  private val playerSharedViewModel: PlayerSharedViewModel by activityViewModels()

  @Inject
  lateinit var tubePlayer: TubePlayer
  private val binding by viewBinding(FragmentVideoBinding::bind)
  @Inject lateinit var libraryAdapter: LibraryAdapter
  @Inject lateinit var sortHeaderAdapter: SortHeaderAdapter
  /**
   * Built in onViewCreated, and checkPermissions and showEmptyData both read it, so neither may
   * run before the view is created.
   */
  lateinit var quickAdapterHelper: QuickAdapterHelper

  /**
   * Registered as a property initialiser so the launcher exists before the fragment starts, as the
   * Activity Result API requires. When every video permission is granted the videos are loaded;
   * otherwise the empty view is shown.
   */
  private val requestPermissionLauncher = registerForActivityResult(
    ActivityResultContracts.RequestMultiplePermissions()
  ) {
    if (AppPermissionUtils.isAllGranted(it, AppPermissionUtils.readVideosPermission)) {
      librarySharedViewModel.deviceMediaViewModel.getDeviceVideos(null)
    } else {
      showEmptyData()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // A tapped video plays as a one-item queue and the player is shown, while a tapped folder
    // opens its detail screen. A position with no item, or an item of another type, does nothing.
    libraryAdapter.setOnItemClickListener { _, _, position ->
      val item = libraryAdapter.items.getOrNull(position)
      if (item != null) {
        if (item is LocalMediaItem) {
          tubePlayer.play(
            item.toStreamItem(),
            listOf(item.toStreamItem())
          )

          playerSharedViewModel.showPlayer()
        } else if (item is FolderItem) {
          go(
            LibraryWrapperFragmentDirections.actionLibraryToFolderDetail(item), null
          )
        }
      }
    }
    // The numbers select the listener's branch: 0 opens an item's more menu and 1 opens the sort
    // menu.
    libraryAdapter.addOnItemChildClickListener(
      id = R.id.btn_more,
      listener = VideoFragmentItemChildClickListener(this, 0)
    )
    sortHeaderAdapter.addOnItemChildClickListener(
      id = R.id.btn_sort,
      listener = VideoFragmentItemChildClickListener(this, 1)
    )
    // Places before-adapters such as the sort header ahead of the library list, which is why the
    // RecyclerView gets this combined adapter rather than libraryAdapter.
    quickAdapterHelper = QuickAdapterHelper.Builder(libraryAdapter).build()

    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    binding.recyclerView.adapter = quickAdapterHelper.adapter

    // permissions needed to read videos
    val storagePermission = AppPermissionUtils.readVideosPermission

    // show click to grant permission btn on creation (Don't show permission dialog immediately)
    if (AppPermissionUtils.needShowClickToGrantPermissionButton(storagePermission)) {

      // Remove sort menu adapter before show empty error view
      if (quickAdapterHelper.beforeAdapterList.contains(sortHeaderAdapter)) {
        // Removes the sort header so the permission view is not shown under a header.
        quickAdapterHelper.clearBeforeAdapters()
      }

      val emptyView = ErrorUtils.getView(
        layoutInflater,
        R.string.no_permission_error_title,
        R.string.message_videos_permission,
        R.drawable.ic_error_common,
        true,
      )

      emptyView.setOnClickListener {
        checkPermissions()
      }

      // Submitting null empties the list, so the adapter shows the state view in place of rows.
      libraryAdapter.stateView = emptyView
      libraryAdapter.submitList(null)
    } else {
      // storagePermission granted or show permission dialog
      checkPermissions()
    }

    // observe video data
    lifecycleScope.launch {
      // Collection restarts each time the view reaches STARTED and stops when it drops below, so
      // emissions are not applied to a stopped view.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

        librarySharedViewModel.stateLocalItems.collect {

          if (it is ContentState) {

            // Add sort menu adapter if doesn't exists in before adapters
            if (!quickAdapterHelper.beforeAdapterList.contains(sortHeaderAdapter)) {
              // The contains check keeps repeated content emissions from inserting the header more
              // than once.
              quickAdapterHelper.addBeforeAdapter(0, sortHeaderAdapter)
            }

            val contents = it.content
            libraryAdapter.stateView = null
            // Only LocalItem entries are shown, while the header count below uses the size of the
            // full contents list.
            libraryAdapter.submitList(contents.filterIsInstance<LocalItem>())

            // update video sub-title
            if (kv.decodeBool("library_view_type_video", true)) {
              // In video mode the title is a pluralised count and the subtitle the summed file
              // size; for example, two videos of 300 and 700 bytes give a total of 1000, formatted
              // by formatSize.
              val resultText = resources.getQuantityString(
                R.plurals.plural_videos,
                contents.size,
                contents.size
              )

              var totalSize: Long = 0
              contents.forEach { item ->
                totalSize += (item as LocalMediaItem).size
              }

              val subTitle = totalSize.formatSize()
              val sortTitleItem = SortHeaderItem(resultText, subTitle)
              sortHeaderAdapter.item = sortTitleItem
            } else {
              // video folder title
              val resultText = resources.getQuantityString(
                R.plurals.plural_folders,
                contents.size,
                contents.size
              )
              // Folder mode has no size subtitle, so an empty string is passed.
              val sortTitleItem = SortHeaderItem(resultText, "")
              sortHeaderAdapter.item = sortTitleItem
            }
          } else if (it is EmptyVideoState) {
            // Both empty states lead to the same empty view.
            showEmptyData()
          } else if (it is EmptyFolderState) {
            showEmptyData()
          }
        }
      }
    }

    // set view type selection according to library_view_type_video pref
    binding.tabLayout.selectTab(
      binding.tabLayout.getTabAt(
        if (kv.decodeBool("library_view_type_video", true)) 0 else 1
      ),
      true
    )

    // Added after the initial selectTab call, so restoring the saved tab neither stores the
    // preference again nor triggers a reload.
    binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab?) {
        when (tab?.position) {
          0 -> {
            kv.encode("library_view_type_video", true)
            // Both tabs make the same call with null, and only the preference stored just before
            // differs.
            librarySharedViewModel.deviceMediaViewModel.getDeviceVideos(null)
          }
          1 -> {
            kv.encode("library_view_type_video", false)
            librarySharedViewModel.deviceMediaViewModel.getDeviceVideos(null)
          }
          else -> {}
        }
      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {}

      override fun onTabReselected(tab: TabLayout.Tab?) {}
    })
  }

  /**
   * The launcher is handed over for the request path, and the trailing lambda shows the empty view
   * when the helper invokes it.
   */
  private fun checkPermissions() {
    // check and request video permission
    AppPermissionUtils.checkReadMediaPermission(
      requireActivity(), AppPermissionUtils.readVideosPermission,
      requestPermissionLauncher
    ) {
      showEmptyData()
    }
  }

  /**
   * Shared by the denied-permission and no-data paths. Tapping the view runs the permission check
   * again, and through it the load.
   */
  private fun showEmptyData() {
    if (quickAdapterHelper.beforeAdapterList.contains(sortHeaderAdapter)) {
      quickAdapterHelper.clearBeforeAdapters()
    }

    val emptyView = ErrorUtils.getView(
      layoutInflater,
      R.string.empty_error_title,
      R.string.empty_error_message,
      R.drawable.ic_error_empty,
      true,
    )

    emptyView.setOnClickListener {
      checkPermissions()
    }

    libraryAdapter.stateView = emptyView
    libraryAdapter.submitList(null)
  }
}
