package com.branobex.app.musicplayer.ui.playing.video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.RemoteActionCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.Util
import androidx.media3.ui.DefaultTimeBar
import androidx.palette.graphics.Palette
import androidx.palette.graphics.Target

import by.kirich1409.viewbindingdelegate.viewBinding

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.github.rubensousa.previewseekbar.media3.PreviewTimeBar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.data.database.PlaylistDao
import com.branobex.app.musicplayer.data.database.StreamDao
import com.branobex.app.musicplayer.databinding.FragmentPlayingVideoBinding
import com.branobex.app.musicplayer.ext.hasPIP
import com.branobex.app.musicplayer.ext.isFullscreenGesture
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.ext.transparentStatusAndNavigation
import com.branobex.app.musicplayer.firebase.AppAnalytics
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.player.PlayerFlags
import com.branobex.app.musicplayer.player.PlayerMode
import com.branobex.app.musicplayer.player.mediaitem.MediaItemTag
import com.branobex.app.musicplayer.player.PlayerState
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.player.isBuffering
import com.branobex.app.musicplayer.player.isExtracting
import com.branobex.app.musicplayer.player.pip.PictureInPictureHelper
import com.branobex.app.musicplayer.player.pip.PictureInPictureParamsCompat
import com.branobex.app.musicplayer.player.pip.PlayerEvent
import com.branobex.app.musicplayer.player.views.MusicHeaderView
import com.branobex.app.musicplayer.player.views.VideoHeaderView
import com.branobex.app.musicplayer.ui.playing.PlayingViewModel
import com.branobex.app.musicplayer.ui.playing.TubeLockableSheetBehavior
import com.branobex.app.musicplayer.ui.playlist.FavoriteHelper

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class VideoPlayingFragment : Hilt_VideoPlayingFragment() {

    val binding: FragmentPlayingVideoBinding by viewBinding(FragmentPlayingVideoBinding::bind)

    private val playerViewModel: PlayingViewModel by viewModels()

    @Inject
    lateinit var tubePlayer: TubePlayer

    @Inject
    lateinit var playlistDao: PlaylistDao

    @Inject
    lateinit var streamDao: StreamDao

    private var backPressedCallback: OnBackPressedCallback? = null

    lateinit var bottomSheetBehavior: TubeLockableSheetBehavior<ViewGroup>

    // header
    private var musicHeaderView: MusicHeaderView? = null
    private var videoHeaderView: VideoHeaderView? = null
    private val exoProgress: View by lazy {
        binding.timeBarControlView.findViewById<View>(R.id.exo_progress)!!
    }

    // pager
    @Inject
    lateinit var videoPlayerBottomTabPagerAdapter: VideoPlayerBottomTabPagerAdapter
    private var tabLayoutMediator: TabLayoutMediator? = null

    // action events
    var favoriteHelper: FavoriteHelper? = null

    private var playingUIBeforePIPState: PlayingUIBeforePIPState = PlayingUIBeforePIPState.NONE

    private val pipActionBroadcastReceiver by lazy {
        PipActionBroadcastReceiver()
    }

    inner class PipActionBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                // The extra holds a PlayerEvent value. A missing extra reads as 0, and any value
                // that matches no PlayerEvent is dropped by the return below.
                val eventValue = intent.getIntExtra("control_type", 0)
                val event = PlayerEvent.values().firstOrNull { it.value == eventValue } ?: return
                when (event) {
                    PlayerEvent.Pause -> {
                        tubePlayer.pause()
                    }

                    PlayerEvent.Play -> {
                        tubePlayer.play()
                    }

                    PlayerEvent.Forward -> {
                        // Forward and Rewind jump by 10000 ms, that is 10 seconds, from the
                        // current position.
                        tubePlayer.seekTo(tubePlayer.player.currentPosition + 10000)
                    }

                    PlayerEvent.Rewind -> {
                        tubePlayer.seekTo(tubePlayer.player.currentPosition - 10000)
                    }

                    PlayerEvent.Next -> {
                        tubePlayer.seekToNext()
                    }

                    else -> {}
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container must carry a TubeLockableSheetBehavior. BottomSheetBehavior.from throws
        // when it has no bottom sheet behavior, and the cast fails for any other behavior type.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            bottomSheetBehavior =
                BottomSheetBehavior.from(container!!) as TubeLockableSheetBehavior<ViewGroup>
            val sheetSlide = PlayerPanelAsBottomSheet()
            val callbacks = bottomSheetBehavior.callbacks
            if (!callbacks.contains(sheetSlide)) {
                callbacks.add(sheetSlide)
            }
        }
    }

    fun setFavoriteButton(isFavorite: Boolean) {
        binding.btnFavorite.isEnabled = true
        binding.btnFavorite.imageTintList = ContextCompat.getColorStateList(
            requireContext(), if (isFavorite) R.color.color_like else R.color.white
        )
    }

    // view
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // System window insets are consumed here so child views apply no inset padding.
        // fakeStatusBar supplies the top spacing instead.
        this.view?.setOnApplyWindowInsetsListener { _, insets ->
            insets.replaceSystemWindowInsets(0, 0, 0, 0)
        }


        // The collapsed-state buttons fade in and the expanded title out as the app bar scrolls.
        binding.AppBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))

        viewLifecycleOwner.lifecycleScope.launch { observePlayerMode() }
        viewLifecycleOwner.lifecycleScope.launch { observePlayerState() }
        viewLifecycleOwner.lifecycleScope.launch { observeVideoSizeChanged() }
        viewLifecycleOwner.lifecycleScope.launch { observerCurrentMediaItem() }
        // Titles, favorites and the download button follow the playing item; the PiP actions
        // follow the player state.
        viewLifecycleOwner.lifecycleScope.launch { MediaItemObserver(this@VideoPlayingFragment).run() }
        viewLifecycleOwner.lifecycleScope.launch { PlayerStateObserver(this@VideoPlayingFragment).run() }

        tubePlayer.liveMediaItemTag.observe(viewLifecycleOwner) {
            musicHeaderView?.onCurrentMediaChanged(tubePlayer.playingItemState.value)
            (it as? MediaItemTag)?.let(VideoPlayingSharedCallback(this, 1))

            favoriteHelper?.checkPlayingItemFavorites()
        }

        tubePlayer.liveThumbnailPalette.observe(viewLifecycleOwner) {
            thumbnailPaletteChanged(it as Palette)
        }

        binding.timeBarControlView.setPlayer(tubePlayer)
        binding.btnCloseCollapsed.setOnClickListener {
            // Closing resets the player to idle and removes the playback notification.
            tubePlayer.resetToIdleState()
            tubePlayer.nowPlayingNotification.destroySelf()
            AppAnalytics.logEvent("close_player")
        }

        // A tap on the mini player expands the sheet; taps in any other state do nothing.
        binding.rootView.setOnClickListener(VideoPlayingFragmentClickListener(this, 1))

        favoriteHelper = FavoriteHelper(tubePlayer, playlistDao, streamDao, FavoriteCallbackImpl(this))

        binding.btnFavorite.setOnClickListener {
            // prevent 2x events at a time
            binding.btnFavorite.isEnabled = false
            favoriteHelper?.updateFavorites()
        }

        binding.btnShare.setOnClickListener {
            tubePlayer.shareMedia()
        }

        binding.btnAddToPlaylist.setOnClickListener(VideoPlayingFragmentClickListener(this, 0))

        binding.btnDownload.setOnClickListener(VideoPlayingFragmentClickListener(this, 13))

        // Read once per view creation. enterFullScreen and exitFullScreen use it to decide whether
        // to hide or show the navigation bar.
        playerViewModel.savedNavBarEnable = !requireContext().isFullscreenGesture()
        // The action is scoped to this package, and RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out. The PiP remote actions are delivered through this receiver.
        val mediaControlFilter = IntentFilter(requireContext().packageName + ".media_control")
        ContextCompat.registerReceiver(
            requireContext(),
            pipActionBroadcastReceiver,
            mediaControlFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // The injected adapter outlives the view and keeps its pages, so a re-created pager
        // restores no saved pages into it.
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.adapter = videoPlayerBottomTabPagerAdapter

        // The tabs follow the pager's pages: the queue ("next up") and the related items.
        tabLayoutMediator = TabLayoutMediator(
            binding.hiddenButtonContainer,
            binding.viewPager,
            BottomTabConfigurationStrategy(this)
        ).also {
            it.attach()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the registration in onViewCreated, so each view lifetime holds exactly
        // one registration.
        context?.unregisterReceiver(pipActionBroadcastReceiver)
        favoriteHelper?.scope?.cancel()
        favoriteHelper = null
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        // The adapter is injected and outlives the view. Clearing it here stops the pager from
        // keeping it attached after the view is gone.
        binding.viewPager.adapter = null
    }

    private fun addBackPressedListener() {
        // At most one callback is registered at a time. It is removed and nulled when the sheet
        // collapses, and then recreated on the next expand.
        if (backPressedCallback == null) {
            backPressedCallback =
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        hide()
                    }
                }
            requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback!!)
        }
    }

    /**
     * Back first leaves fullscreen. Otherwise it collapses an expanded sheet. The callback
     * consumes back in every state while it is registered.
     */
    fun hide() {
        if (ScreenUtils.isFullScreen(requireActivity())) { // when screen is fullscreen
            exitFullScreen()
        } else {
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    @Suppress("NOTHING_TO_INLINE")
    private suspend inline fun observePlayerMode() {
        tubePlayer.playerModeState.collectLatest { playerMode ->
            onPlayerModeChanged(playerMode)
        }
    }

    /**
     * An error shows the controls at once, playback hides them, and a pause shows them. The
     * overlay chosen matches the current fullscreen state.
     */
    private suspend inline fun observePlayerState() {
        tubePlayer.playerState.collectLatest {
            when (ScreenUtils.isFullScreen(requireActivity())) {
                true -> {
                    when (it == PlayerState.STATE_ERROR) {
                        true -> videoHeaderView?.videoHeaderFullScreenOverlayView?.showControls(
                            0
                        )

                        else -> {
                            when (it == PlayerState.STATE_PLAYING) {
                                true -> videoHeaderView?.videoHeaderFullScreenOverlayView?.hideControls(
                                    200,
                                    100
                                )

                                else -> videoHeaderView?.videoHeaderFullScreenOverlayView?.showControls(
                                    100
                                )
                            }
                        }
                    }
                }

                else -> {
                    when (it == PlayerState.STATE_ERROR) {
                        true -> videoHeaderView?.videoHeaderNonFullscreenOverlayView?.showControls(
                            0
                        )

                        else -> {
                            when (it == PlayerState.STATE_PLAYING) {
                                true -> videoHeaderView?.videoHeaderNonFullscreenOverlayView?.hideControls(
                                    200,
                                    100
                                )

                                else -> videoHeaderView?.videoHeaderNonFullscreenOverlayView?.showControls(
                                    100
                                )
                            }
                        }
                    }
                }
            }
        }

    }

    private suspend inline fun observeVideoSizeChanged() {
        tubePlayer.stateVideoSize.collectLatest {
            // Size changes are ignored in fullscreen, where the player fills the parent.
            // exitFullScreen reapplies the size afterwards.
            if (!ScreenUtils.isFullScreen(requireActivity())) {
                changePlayerSizeByMode(tubePlayer.playerModeState.value)
            }
        }
    }

    private suspend inline fun observerCurrentMediaItem() {
        tubePlayer.playingItemState.collectLatest {
            if (tubePlayer.playerModeState.value == PlayerMode.AUDIO) {
                logD("VideoPlayingFragment",
                    "onPlaybackStateChanged - STATE_READY =================================3"
                )
                // return to portrait while an audio item is playing
                logD("VideoPlayingFragment", "requestedOrientation = ${requireActivity().requestedOrientation}")
                // Only a forced landscape request is undone while audio plays. Any other requested
                // orientation is left as is.
                when (requireActivity().requestedOrientation) {
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> {
                        requireActivity().requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        requireActivity().requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            }
        }
    }

    fun thumbnailPaletteChanged(palette: Palette) {
        if (tubePlayer.playerModeState.value == PlayerMode.AUDIO) {
            // The dark muted swatch is scaled to 80% per channel, so 200 becomes 160 and an alpha
            // of 255 is kept. The result can never exceed 204, so the 255 cap never applies. The
            // background is a top-to-bottom gradient into black. With no swatch, it uses a flat
            // gray. Outside AUDIO mode the palette is ignored.
            val swatch = palette.getSwatchForTarget(Target.DARK_MUTED)
            if (swatch != null) {
                val alphaChannel = Color.alpha(swatch.rgb)
                val redChannel =
                    (Color.red(swatch.rgb) * 0.80f).roundToInt().let { if (it > 255) 255 else it }
                val greenChannel =
                    (Color.green(swatch.rgb) * 0.80f).roundToInt()
                        .let { if (it > 255) 255 else it }
                val blueChannel =
                    (Color.blue(swatch.rgb) * 0.80f).roundToInt().let { if (it > 255) 255 else it }
                val originalColor =
                    Color.argb(alphaChannel, redChannel, greenChannel, blueChannel)
                binding.rootView.background =
                    GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(originalColor, Color.BLACK)
                    )
            } else {
                binding.rootView.setBackgroundColor(ColorUtils.getColor(R.color.gray_12))
            }
        }
    }

    fun onPlayerModeChanged(playerMode: PlayerMode) {
        logD("VideoPlayingFragment", "player mode change: $playerMode")
        // The header is rebuilt only when the first child does not already match the mode, so
        // repeated emissions of the same mode keep the existing view.
        if (binding.playerView.childCount > 0
            && (playerMode == PlayerMode.AUDIO && binding.playerView.getChildAt(0) is MusicHeaderView
                    || playerMode == PlayerMode.VIDEO && binding.playerView.getChildAt(0) is VideoHeaderView)
        ) {
            // header for this mode is already shown
        } else {
            binding.playerView.removeAllViews()

            when (playerMode) {
                PlayerMode.AUDIO -> {
                    musicHeaderView = MusicHeaderView(requireContext()).apply {
                        btnCollapsed?.setOnClickListener {
                            bottomSheetBehavior.state =
                                BottomSheetBehavior.STATE_COLLAPSED
                        }
                        btnOptions?.setOnClickListener(VideoPlayingFragmentClickListener(this@VideoPlayingFragment, 12))
                    }
                    binding.playerView.apply {
                        addView(
                            musicHeaderView,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        )
                    }
                    (exoProgress as PreviewTimeBar).showScrubber(100)

                    changePlayerSizeByMode(playerMode)
                }

                PlayerMode.VIDEO -> {
                    videoHeaderView =
                        LayoutInflater.from(requireContext()).let {
                            it.inflate(
                                R.layout.video_header_view,
                                null
                            ) as VideoHeaderView
                        }
                            .also {
                                // The PiP button is shown only when hasPIP reports support, in
                                // both overlays.
                                val btnPopUpModeVisible = { _: View ->
                                    when {
                                        requireActivity().hasPIP() -> View.VISIBLE
                                        else -> View.GONE
                                    }
                                }
                                // normal
                                it.videoHeaderNonFullscreenOverlayView?.apply {
                                    btnPopUpMode.visibility = btnPopUpModeVisible(btnPopUpMode)
                                    btnFullScreen.setOnClickListener {
                                        onClickedFullscreen()
                                    }

                                    btnPopUpMode.setOnClickListener {
                                        onClickedPopUpMode()
                                    }

                                    btnCollapsed.setOnClickListener {
                                        bottomSheetBehavior.state =
                                            BottomSheetBehavior.STATE_COLLAPSED
                                    }

                                    btnSettings.setOnClickListener(VideoPlayingFragmentClickListener(this@VideoPlayingFragment, 7))
                                }

                                // fullscreen
                                it.videoHeaderFullScreenOverlayView?.apply {
                                    setPreviewFrameView(findViewById<FrameLayout>(R.id.preview_frame)!!)
                                    btnPopUpMode.visibility = btnPopUpModeVisible(btnPopUpMode)
                                    btnExitFullScreen.setOnClickListener {
                                        onClickedFullscreen()
                                    }

                                    btnPopUpMode.setOnClickListener {
                                        onClickedPopUpMode()
                                    }

                                    btnCollapsed.setOnClickListener {
                                        bottomSheetBehavior.state =
                                            BottomSheetBehavior.STATE_COLLAPSED
                                    }
                                }

                                it.videoHeaderNonFullscreenOverlayView?.playerTimeBar = (
                                    binding.timeBarControlView.findViewById<DefaultTimeBar>(R.id.exo_progress)
                                )
                            }

                    binding.playerView.apply {
                        addView(
                            videoHeaderView,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        )
                    }

                    changePlayerSizeByMode(playerMode)

                    // Video mode replaces any audio palette gradient with the flat gray
                    // background.
                    binding.rootView.setBackgroundColor(ColorUtils.getColor(R.color.gray_12))
                }

                else -> {

                }

            }
        }
    }

    fun changePlayerSizeByMode(playerMode: PlayerMode) {
        // A null activity means the fragment is detached, so the layout is not touched.
        if (activity == null) return

        when (playerMode) {
            PlayerMode.VIDEO -> {
                tubePlayer.stateVideoSize.value.let {
                    val isBuffering = tubePlayer.isBuffering()
                    val videoHeight = it.height
                    val videoWidth = it.width
                    // The expanded ratio changes only while loading or once both dimensions are
                    // known. A 0x0 size after loading leaves the current ratio alone.
                    if (isBuffering || tubePlayer.isExtracting() || videoWidth > 0 && videoHeight > 0) {
                        val newRatio = when {
                            // Portrait or square video gets 1:1, and everything else gets 16:9.
                            // While loading the width is still 0, so it also gets 16:9. For
                            // example, 1080x1920 gives 1:1 and 1920x1080 gives 16:9.
                            videoWidth > 0 && videoWidth <= videoHeight -> "1:1"
                            else -> "16:9"
                        }

                        val currentRatio = binding.rootView.getConstraintSet(R.id.expanded)
                            .getConstraint(R.id.player_view).layout.dimensionRatio

                        // The expanded constraint set is rebuilt only when the ratio actually
                        // differs, so repeated size events with the same shape change nothing.
                        if (newRatio != currentRatio) {
                            val expandedSet = ConstraintSet()
                            expandedSet.clone(binding.rootView.getConstraintSet(R.id.expanded))
                            expandedSet.clear(R.id.player_view)
                            expandedSet.setDimensionRatio(R.id.player_view, newRatio)
                            expandedSet.constrainWidth(R.id.player_view, 0)
                            expandedSet.constrainHeight(R.id.player_view, 0)
                            expandedSet.connect(R.id.player_view, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                            expandedSet.connect(R.id.player_view, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                            expandedSet.connect(R.id.player_view, ConstraintSet.TOP, R.id.fake_status_bar, ConstraintSet.BOTTOM, 0)
                            binding.rootView.updateState(R.id.expanded, expandedSet)
                        }
                    }
                }
                val collapsedSet = ConstraintSet()
                collapsedSet.clone(binding.rootView.getConstraintSet(R.id.collapsedToBottom))
                collapsedSet.clear(R.id.player_view)
                val collapsedHeight = SizeUtils.dp2px(65F)
                // The collapsed video thumbnail is 65dp tall and 16:9 wide. At 3x density that is
                // 195px tall and 195*16/9 = 346px wide.
                collapsedSet.constrainWidth(R.id.player_view, (collapsedHeight * 16 / 9.0F).toInt())
                collapsedSet.constrainHeight(R.id.player_view, collapsedHeight)
                collapsedSet.connect(R.id.player_view, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                collapsedSet.connect(R.id.player_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
                binding.rootView.updateState(R.id.collapsedToBottom, collapsedSet)
            }

            PlayerMode.AUDIO -> {
                val expandedSet = ConstraintSet()
                expandedSet.clone(binding.rootView.getConstraintSet(R.id.expanded))
                // Audio mode uses a 16:12 (4:3) artwork area when expanded and a square 65dp
                // thumbnail when collapsed.
                expandedSet.setDimensionRatio(R.id.player_view, "16:12")
                binding.rootView.updateState(R.id.expanded, expandedSet)

                val collapsedSet = ConstraintSet()
                collapsedSet.clone(binding.rootView.getConstraintSet(R.id.collapsedToBottom))
                collapsedSet.clear(R.id.player_view)
                val collapsedSize = SizeUtils.dp2px(65F)
                collapsedSet.constrainWidth(R.id.player_view, collapsedSize)
                collapsedSet.constrainHeight(R.id.player_view, collapsedSize)
                collapsedSet.connect(R.id.player_view, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
                collapsedSet.connect(R.id.player_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
                binding.rootView.updateState(R.id.collapsedToBottom, collapsedSet)
            }

            else -> {

            }
        }
    }

    fun onClickedPopUpMode() {
        val activity = requireActivity()
        if (activity.hasPIP()) {
            try {
                // From API 26 on, PiP starts with the ratio and remote actions built by pipParams.
                // Older releases use the no-argument call. In both cases an IllegalStateException
                // becomes a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this@VideoPlayingFragment.activity?.enterPictureInPictureMode(pipParams.toPictureInPictureParams())
                } else {
                    @Suppress("DEPRECATION")
                    this@VideoPlayingFragment.activity?.enterPictureInPictureMode()
                }
            } catch (_: IllegalStateException) {
                ToastUtils.showShort(R.string.common_error_message)
            }
        }
    }

    fun onClickedFullscreen() {
        when {
            ScreenUtils.isFullScreen(requireActivity()) -> {
                AppAnalytics.logEvent("fullscreen_exit")
                exitFullScreen()
                binding.timeBarControlView.findViewById<View>(R.id.exo_progress)?.visibility = View.VISIBLE
            }

            else -> {
                AppAnalytics.logEvent("fullscreen_enter")
                enterFullScreen(true)
                // INVISIBLE keeps the time bar's layout space, so exiting fullscreen restores it
                // without a relayout jump.
                binding.timeBarControlView.findViewById<View>(R.id.exo_progress)?.visibility = View.INVISIBLE
            }
        }

    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        when {
            // The activity sits in CREATED (stopped) while PiP is turned off only when the PiP
            // window itself was dismissed. Returning to the full app instead leaves it started or
            // resumed, which takes the else branch. So this branch tears down playback and
            // finishes the activity.
            activity?.lifecycle?.currentState == Lifecycle.State.CREATED && !isInPictureInPictureMode -> {
                // the PiP window was closed
                tubePlayer.resetToIdleState()
                tubePlayer.nowPlayingNotification.destroySelf()
                activity?.finishAfterTransition()

                AppAnalytics.logEvent("picture_in_picture_close")
            }

            else -> {
                logD(
                    "VideoPlayingFragment",
                    "isInPictureInPictureMode = $isInPictureInPictureMode"
                )
                when (isInPictureInPictureMode) {
                    true -> {
                        AppAnalytics.logEvent("picture_in_picture_enter")

                        togglePlayerControlVisible(false)
                        binding.fakeStatusBar.visibility = View.GONE
                        // auto save current state
                        playingUIBeforePIPState =
                            when (ScreenUtils.isFullScreen(requireActivity())) {
                                true -> PlayingUIBeforePIPState.FULLSCREEN
                                else -> PlayingUIBeforePIPState.EXPANDED
                            }

                        PlayerFlags.isPlayerLockedControlViews = true
                        // false keeps the orientation unchanged, so entering PiP never forces
                        // landscape. The controls stay locked until PiP exits.
                        enterFullScreen(false)
                    }

                    else -> {
                        AppAnalytics.logEvent("picture_in_picture_exit")
                        binding.fakeStatusBar.visibility = View.VISIBLE
                        when (playingUIBeforePIPState) {
                            PlayingUIBeforePIPState.FULLSCREEN -> {
                                // Fullscreen is undone only if the player was fullscreen before
                                // PiP. A player that was only expanded stays as PiP left it.
                                exitFullScreen()
                            }

                            else -> {

                            }
                        }
                        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                            // The back callback is dropped on collapse. It is restored here only
                            // when the sheet is still expanded after PiP.
                            addBackPressedListener()
                        }
                        PlayerFlags.isPlayerLockedControlViews = false

                        if (!tubePlayer.player.isPlaying) {
                            videoHeaderView?.videoHeaderNonFullscreenOverlayView?.showControls(300)
                        }
                    }
                }
            }
        }

    }

    fun enterFullScreen(isEnableRotatedOrientation: Boolean) {
        logD("VideoPlayingFragment", "enter full screen")

        // The navigation bar is toggled only when gesture navigation is off, as recorded in
        // onViewCreated.
        if (playerViewModel.savedNavBarEnable)
            BarUtils.setNavBarVisibility(requireActivity(), false)

        videoHeaderView?.musicVideoGestureListener?.apply {
            videoHeaderNonFullscreenOverlayView.hideControls(0, 0)
            videoHeaderFullScreenOverlayView.hideControls(0, 0)
            isFullScreen = true
        }

        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Landscape is requested only when the video height is unknown (0 or less) or the video is
        // wider than tall. Portrait video stays in the current orientation.
        if (tubePlayer.stateVideoSize.value.height <= 0 || tubePlayer.stateVideoSize.value.height < tubePlayer.stateVideoSize.value.width) {
            if (isEnableRotatedOrientation)
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        // Sheet dragging is turned off in fullscreen so a swipe cannot collapse the player.
        // exitFullScreen turns it back on.
        bottomSheetBehavior.swipeEnabled = false

        binding.fakeStatusBar.visibility = View.GONE

        // In fullscreen the player view is pinned to all four parent edges of the expanded state
        // and drops its dimension ratio.
        ConstraintSet().apply {
            clone(binding.rootView.getConstraintSet(R.id.expanded))
            clear(R.id.player_view)

            constrainWidth(R.id.player_view, 0)
            constrainHeight(R.id.player_view, 0)
            connect(R.id.player_view, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            connect(R.id.player_view, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            connect(R.id.player_view, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            connect(R.id.player_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)

        }.also {
            binding.rootView.updateState(
                R.id.expanded,
                it
            )
        }

        // While loading, the fullscreen controls are shown even though they were hidden just
        // above.
        if (tubePlayer.isBuffering() || tubePlayer.isExtracting()) {
            videoHeaderView
                ?.videoHeaderFullScreenOverlayView
                ?.showControls(100)
        }
    }

    fun exitFullScreen() {
        logD("VideoPlayingFragment", "exit full screen")

        if (playerViewModel.savedNavBarEnable)
            BarUtils.setNavBarVisibility(requireActivity(), true)

        videoHeaderView?.musicVideoGestureListener?.apply {
            videoHeaderNonFullscreenOverlayView.hideControls(0, 0)
            videoHeaderFullScreenOverlayView.hideControls(0, 0)
            isFullScreen = false
        }

        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Exit always requests portrait, whatever orientation was active before fullscreen.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        bottomSheetBehavior.swipeEnabled = true

        binding.fakeStatusBar.visibility = View.VISIBLE


        // This puts back the mode-based size that enterFullScreen replaced with the fill-parent
        // constraints.
        changePlayerSizeByMode(tubePlayer.playerModeState.value)

        activity?.let {
            it.transparentStatusAndNavigation()
        }

        if (tubePlayer.isBuffering() || tubePlayer.isExtracting()) {
            videoHeaderView
                ?.videoHeaderNonFullscreenOverlayView
                ?.showControls(100)
        }
    }

    fun togglePlayerControlVisible(isVisible: Boolean) {
        // Only the non-fullscreen overlay is toggled. In fullscreen this does nothing.
        if (!ScreenUtils.isFullScreen(requireActivity())) {
            if (isVisible) {
                videoHeaderView
                    ?.videoHeaderNonFullscreenOverlayView
                    ?.showControls(100)
            } else {
                videoHeaderView
                    ?.videoHeaderNonFullscreenOverlayView
                    ?.hideControls(0, 0)
            }
        }
    }

    val pipParams: PictureInPictureParamsCompat
        get() {
            val pipParamsBuilder = PictureInPictureParamsCompat.Builder()
            pipParamsBuilder.actions = mutableListOf()
            val actions = ArrayList<RemoteActionCompat>()

            val context = requireActivity()
            // The play/pause icon and event reflect the playing state at the moment the params are
            // built.
            val isPlaying = tubePlayer.player.isPlaying
            val remoteRewind = PictureInPictureHelper.getRemoteAction(
                context,
                R.drawable.ic_rewind,
                "Rewind",
                PlayerEvent.Rewind
            )

            val remotePlayPause = PictureInPictureHelper.getRemoteAction(
                context,
                if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play,
                "Play/Pause",
                if (isPlaying) PlayerEvent.Pause else PlayerEvent.Play
            )

            val remoteNext = PictureInPictureHelper.getRemoteAction(
                context,
                R.drawable.ic_next,
                "Next",
                PlayerEvent.Next
            )

            val remote10SecondSeekForward = PictureInPictureHelper.getRemoteAction(
                context,
                R.drawable.ic_forward,
                "Forward",
                PlayerEvent.Forward
            )


            // Only these three actions go into the PiP window, in this order: rewind, play/pause,
            // forward.
            actions.add(remoteRewind)
            actions.add(remotePlayPause)
            actions.add(remote10SecondSeekForward)

            pipParamsBuilder.actions = actions

            // Calculate the aspect ratio of the PiP screen.
            val videoSize = tubePlayer.stateVideoSize.value
            val width = videoSize.width
            val height = videoSize.height
            val aspectRatio = width.toFloat() / height
            val pipRatio = when {
                aspectRatio.isNaN() -> Rational(4, 3)
                // The platform only accepts a picture-in-picture aspect ratio between 1:2.39 and
                // 2.39:1, so the ratio is clamped to those bounds. 100:239 is 1:2.39 itself; a
                // rounded-down 0.41841 would fall below the platform's minimum. A 0x0 size gives
                // 0/0 = NaN and falls back to 4:3. A width with height 0 gives Infinity and clamps
                // to 239:100. A 1920x1080 video gives 1.78 and is passed through as 1920:1080.
                aspectRatio <= 100f / 239 -> Rational(100, 239)
                aspectRatio >= 2.39 -> Rational(239, 100)
                else -> Rational(width, height)
            }
            return PictureInPictureParamsCompat(pipParamsBuilder.actions.orEmpty(), pipRatio)
        }


    inner class PlayerPanelAsBottomSheet : BottomSheetBehavior.BottomSheetCallback() {

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Nothing is redone once the sheet and the motion progress are both fully expanded.
            if (slideOffset == 1.0f && binding.rootView.progress == 1.0f) return

            if (context == null) return

            // The motion layout progress follows the sheet offset, from 0 (collapsed) to 1
            // (expanded).
            binding.rootView.progress = slideOffset
            // Controls stay locked and hidden while dragging. STATE_EXPANDED unlocks them again.
            PlayerFlags.isPlayerLockedControlViews = true
            // prevent double event visible controls over and controls in the callback begin
            togglePlayerControlVisible(false)

            musicHeaderView?.sliding(slideOffset)
            binding.bgDefaultColor.visibility = View.GONE
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    if (this@VideoPlayingFragment.activity == null) {
                        return
                    }

                    musicHeaderView?.apply {
                        playingSlidingOffset = 1f
                        playingItemLiveData.value?.let {
                            onCurrentMediaChanged(it)
                        }
                    }

                    // hide keyboard if visible
                    if (KeyboardUtils.isSoftInputVisible(this@VideoPlayingFragment.requireActivity())) KeyboardUtils.hideSoftInput(
                        this@VideoPlayingFragment.requireActivity()
                    )

                    addBackPressedListener()

                    PlayerFlags.isPlayerLockedControlViews = false

                    // When expanded while paused, the controls are shown. During playback they
                    // stay hidden.
                    if (!tubePlayer.player.isPlaying) {
                        togglePlayerControlVisible(true)
                    }

                    videoHeaderView?.subtitleView?.visibility = View.VISIBLE

                    AppAnalytics.logScreenName("PlayingFragment", "PlayingFragment.kt")
                }

                BottomSheetBehavior.STATE_COLLAPSED -> {
                    AppAnalytics.logEvent("collapsed")

                    // dispose back pressed listener
                    backPressedCallback?.remove()
                    // Nulling the field lets addBackPressedListener register a fresh callback on
                    // the next expand.
                    backPressedCallback = null

                    togglePlayerControlVisible(false)
                    PlayerFlags.isPlayerLockedControlViews = true

                    musicHeaderView?.apply {
                        playingSlidingOffset = 0f
                        playingItemLiveData.value?.let {
                            onCurrentMediaChanged(it)
                        }
                    }


                    videoHeaderView?.subtitleView?.visibility = View.GONE

                    binding.bgDefaultColor.visibility = View.VISIBLE
                }

            }
        }
    }
}
