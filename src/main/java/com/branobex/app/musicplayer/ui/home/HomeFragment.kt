/*
 * Hosts the main screen, made of a bottom navigation menu wired to a nested navigation graph and a
 * draggable player sheet that holds the video-playing fragment. The sheet starts hidden. It gets a
 * peek height once the player's playing-item flow reports a non-empty item, and clicks relayed
 * through the activity-scoped shared view model expand or collapse it. Three coroutines collect
 * player flows while the view is at least STARTED and set keep-screen-on on both the window and
 * the video fragment's root view. A back press collapses an expanded sheet first, otherwise it
 * navigates to the exit route, and dragging the sheet pushes the bottom navigation down.
 */
package com.branobex.app.musicplayer.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.FragmentHomeBinding
import com.branobex.app.musicplayer.ext.getNavigationBarHeightIfVisible
import com.branobex.app.musicplayer.ext.isEmpty
import com.branobex.app.musicplayer.ext.mainActivity
import com.branobex.app.musicplayer.firebase.AppAnalytics
import com.branobex.app.musicplayer.firebase.AppCrashlytics
import com.branobex.app.musicplayer.player.PlayerFlags
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.ui.playing.TubeLockableSheetBehavior
import com.branobex.app.musicplayer.ui.playing.video.VideoPlayingFragment
import com.branobex.app.musicplayer.util.goByActivity
import com.branobex.app.musicplayer.util.isCurrentScreenSameId
import dagger.hilt.android.AndroidEntryPoint
import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.windowInsetTypesOf
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    /**
     * Its flows drive the sheet and the screen-on behaviour. Hilt fills it during attach, so it
     * must not be read before the fragment is attached.
     */
    @Inject
    lateinit var tubePlayer: TubePlayer

    /**
     * Only usable while the fragment's view exists, which means between onViewCreated and
     * onDestroyView.
     */
    val binding by viewBinding(FragmentHomeBinding::bind)

    /**
     * Scoped to the activity, so events posted by other fragments of the same activity reach the
     * observer registered in onViewCreated.
     */
    private val playerSharedViewModel: PlayerSharedViewModel by activityViewModels()
    /**
     * Null until onViewCreated runs. The cast there requires the layout to declare a
     * TubeLockableSheetBehavior on the sheet.
     */
    var playerBehavior: TubeLockableSheetBehavior<ViewGroup>? = null

    /**
     * Recreated for each view. Registration uses viewLifecycleOwner, so the dispatcher drops it
     * when the view is destroyed.
     */
    var backPressedCallback: BackPressedCallback? = null

    /**
     * Enabled from construction, so it intercepts every back press for as long as it is
     * registered.
     */
    inner class BackPressedCallback: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // On any other screen the press is still consumed, because the callback stays enabled,
            // but nothing happens.
            if(!isCurrentScreenSameId(R.id.homeFragment)) {
                return
            }
            // Only the expanded state is collapsed. Collapsed, hidden or settling states all lead
            // to the exit route.
            if (playerBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                playerBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                goByActivity(R.id.action_global_to_exit_ad)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment creation, not on each view recreation.
        AppAnalytics.logScreenName("HomeFragment", "HomeFragment.kt")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback = null
    }

    /**
     * Sets both the video fragment root's flag and the window flag. It requires
     * fragmentVideoPlaying to host a VideoPlayingFragment whose binding is live.
     */
    fun keepScreenOn(keepOn: Boolean) {
        if (keepOn) {
            (binding.fragmentVideoPlaying.getFragment<VideoPlayingFragment>()).binding.rootView.keepScreenOn =
                true
            activity?.window?.addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        } else {
            (binding.fragmentVideoPlaying.getFragment<VideoPlayingFragment>()).binding.rootView.keepScreenOn =
                false
            activity?.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backPressedCallback = BackPressedCallback()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,backPressedCallback!!)
        // Adds the navigation-bar inset as a bottom margin so the menu sits above the system bar.
        Insetter.builder()
            .margin(windowInsetTypesOf(navigationBars = true))
            .applyToView(binding.homeBottomMenu)
        // A null tint list shows the menu icons in their own colours instead of a single tint.
        binding.homeBottomMenu.itemIconTintList = null
        (binding.navFragment.getFragment<Fragment>() as NavHostFragment).let { navHostFragment ->
            val navController = navHostFragment.navController
            binding.homeBottomMenu.setupWithNavController(navController)
            // Without this listener, reselecting the current tab does nothing. Here it navigates
            // to that tab's destination again.
            binding.homeBottomMenu.setOnItemReselectedListener { item ->
                NavigationUI.onNavDestinationSelected(item, navController)
            }
            // Each change to one of the listed destinations asks the main activity to try an
            // interstitial. The request is skipped when mainActivity() returns null.
            navController.addOnDestinationChangedListener { _, destination, _ ->
                if (destination.id == R.id.homeFragment || destination.id == R.id.searchFragment || destination.id == R.id.searchDetailFragment || destination.id == R.id.tabWrapperFragment || destination.id == R.id.tabsFragment || destination.id == R.id.guideFragment || destination.id == R.id.signedInFragment || destination.id == R.id.downloadFragment || destination.id == R.id.libraryFragment || destination.id == R.id.albumDetailFragment || destination.id == R.id.artistDetailFragment || destination.id == R.id.genresDetailFragment || destination.id == R.id.playlistDetailFragment || destination.id == R.id.discoverFragment || destination.id == R.id.moreAlbumsFragment || destination.id == R.id.moodDetailFragment || destination.id == R.id.albumOnlineDetailFragment || destination.id == R.id.artistOnlineDetailFragment || destination.id == R.id.artistAllSongsFragment || destination.id == R.id.artistAllVideosFragment || destination.id == R.id.artistAllAlbumsFragment || destination.id == R.id.searchWrapperFragment || destination.id == R.id.folderDetailFragment) {
                    mainActivity()?.tryShowInterstitialAd()
                }
            }
        }
        playerBehavior = (BottomSheetBehavior.from(binding.fragmentVideoPlaying) as TubeLockableSheetBehavior<ViewGroup>).apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Records every state change so code outside this fragment can read the
                    // sheet's state.
                    PlayerFlags.playingSheetState = newState
                    // Once expanded, the sheet cannot be swiped away. Only the empty-item branch
                    // further down makes it hideable again.
                    if (playerBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                        playerBehavior?.isHideable = false
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Negative offsets occur between collapsed and hidden. They are ignored so the
                    // menu moves only over the collapsed-to-expanded range.
                    if (slideOffset < 0)
                        return
                    if (context == null) return
                    try {
                        binding.bottomNavParent.apply {
                            // This reduces to y * slideOffset / 4. For example, with y = 2000 px,
                            // offset 1 gives 500 px and offset 0.5 gives 250 px.
                            translationY = this.y - this.y * (1F - (slideOffset / 4))
                        }
                    } catch (e: Exception) {
                        // A failure here, for example a binding access after the view is gone, is
                        // logged and does not crash the app.
                        AppCrashlytics.logException(e)
                    }
                }
            })
        }
        // Stays hidden until the playing-item flow reports an item.
        playerBehavior?.state = BottomSheetBehavior.STATE_HIDDEN

        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from the flow's
            // current value when the view starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                tubePlayer.playingItemState.collect {
                    // In full screen the sheet is left untouched for every emission.
                    if (!ScreenUtils.isFullScreen(requireActivity()))
                    {
                        var isSongListEmpty = it.isEmpty
                        val playerPeekHeight = SizeUtils.dp2px(resources.getInteger(R.integer.playing_peek_height).toFloat())
                        // For example, a 60 dp resource at density 3 gives 180 px, and a visible
                        // 144 px navigation bar makes the total 324 px.
                        val peekHeight = playerPeekHeight + requireActivity().getNavigationBarHeightIfVisible()
                        val currentPeekHeight = playerBehavior?.peekHeight ?: 0
                        // A peek height of 0 means the sheet was never revealed, so an empty item
                        // only hides it and restyles the bar after a peek has been set.
                        if (isSongListEmpty && currentPeekHeight > 0) {
                            binding.bottomNavParent.setBackgroundColor(ColorUtils.getColor(R.color.gray_11))
                            binding.divider.setBackgroundColor(ColorUtils.getColor(R.color.gray_10))
                            playerBehavior?.isHideable = true
                            playerBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                        } else {
                            //Disable Hideable for collapsed player
                            if (!it.isEmpty && playerBehavior?.peekHeight == 0 && !(tubePlayer.isCurrentActivitySessionPlayAtLeastOneSong)) {
                                playerBehavior?.isHideable = false
                                playerBehavior?.setPeekHeight(peekHeight, true)
                            }
                            else if (!it.isEmpty && playerBehavior?.peekHeight == 0)
                            {
                                playerBehavior?.setPeekHeight(peekHeight, false)
                            }
                        }
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                tubePlayer.playerModeState.collect {
                    // The emitted value is ignored and the mode is re-read from the player each
                    // time.
                    keepScreenOn(tubePlayer.isVideoMode())
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                tubePlayer.playerState.collect {
                    // Branches on the enum's ordinal, so reordering that enum's constants changes
                    // which states keep the screen on. Ordinals 0, 4, 6 and 7 always clear the
                    // flag, and 1, 2, 3 and 5 keep it only in video mode.
                    when(it.ordinal) {
                        0, 4, 6, 7 -> {
                            keepScreenOn(false)
                        }
                        1, 2, 3, 5 -> {
                            keepScreenOn(tubePlayer.isVideoMode())
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        }

        // Bound to viewLifecycleOwner, so the observer is removed with the view and re-registered
        // on each onViewCreated.
        playerSharedViewModel.mutableUserClickedVideo.observe(viewLifecycleOwner, Observer { sheetState ->
            val content = sheetState.contentIfNotHandled ?: return@Observer
            // Animates the layout changes that follow the sheet state change inside rootView.
            TransitionManager.beginDelayedTransition(binding.rootView)
            // A redelivered event is skipped. A negative Int content collapses the sheet; any other
            // event (showPlayer posts Unit) expands it.
            if (((content as? Int) ?: 0) < 0) {
                //Minimize playing sheet
                playerBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                //Open playing sheet
                playerBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        })
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // Entering picture-in-picture hides the menu.
        if (isInPictureInPictureMode) {
            binding.bottomNavParent.isVisible = false
        }
        if (isInPictureInPictureMode) {
            binding.bottomNavParent.isVisible = false
        } else {
            // On leaving picture-in-picture, the menu is shown again only if the sheet is
            // expanded. Its offset of a quarter of y matches onSlide at offset 1, for example 500
            // px when y = 2000 px.
            if (playerBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                binding.bottomNavParent.isVisible = true
                binding.bottomNavParent.apply {
                    translationY = (this.y - this.y * (0.25F))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.rootView.post {
        }
    }
}
