/*
 * Overlays playback controls on a video: it binds a Media3 controls layout to the injected
 * TubePlayer, shows the playing item's title and artist, switches the timer and caption icons, and
 * feeds preview frames to the seek bar. Observers and the player listener are added in
 * onAttachedToWindow and removed in the same set in onDetachedFromWindow, so they only run while
 * the view is attached. Scrubbing sets isMoving, moves the player into STATE_PAUSED_SEEK and pins
 * the controls on screen; stopping resumes playback and schedules a fade-out. Visibility depends
 * on the global PlayerFlags and on one main-thread handler that holds at most one pending hide.
 */
package com.branobex.app.musicplayer.player.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.TimeBar
import com.github.rubensousa.previewseekbar.media3.PreviewTimeBar
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.PlayerControlsViewBinding
import com.branobex.app.musicplayer.ext.AnimationType
import com.branobex.app.musicplayer.ext.animate
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.player.PlayerFlags
import com.branobex.app.musicplayer.player.PlayerState
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.player.mediaitem.MediaItemTag
import com.branobex.app.musicplayer.player.sleeptimer.SleepTimer
import com.branobex.app.musicplayer.util.activity
import com.branobex.app.musicplayer.util.navController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Implements both the player and time bar listeners; of the player callbacks only onTracksChanged
 * does any work.
 */
@AndroidEntryPoint
@UnstableApi
class VideoControlsView constructor(
    context: Context,
    attrs: AttributeSet?
) : Hilt_VideoControlsView(context, attrs, 0), Player.Listener, TimeBar.OnScrubListener {

    @Inject
    lateinit var tubePlayer: TubePlayer

    @Inject
    lateinit var framesetLoader: FramesetLoader

    @Inject
    lateinit var sleepTimer: SleepTimer

    @Inject
    lateinit var trackSelector: DefaultTrackSelector

    /**
     * Turns the player's playing-item flow into LiveData, so mediaObserver can be attached with
     * observeForever while the view is on screen.
     */
    private val playingItemLiveData = tubePlayer.playingItemState.asLiveData()

    /**
     * Each lookup runs on first access, and the !! throws if the inflated layout lacks that id.
     */
    private val exoProgress by lazy { findViewById<PreviewTimeBar>(R.id.exo_progress)!! }
    val exoPlayPause by lazy { findViewById<ImageButton>(R.id.tube_play_pause)!! }
    private val exoNext by lazy { findViewById<ImageButton>(R.id.exo_next)!! }
    private val exoPrev by lazy { findViewById<ImageButton>(R.id.exo_prev)!! }
    val tvQuality by lazy { findViewById<TextView>(R.id.tv_quality)!! }
    val btnFullScreen by lazy { findViewById<ImageButton>(R.id.btn_full_screen)!! }
    val btnCollapsedPlayer by lazy { findViewById<ImageButton>(R.id.btn_collapsed)!! }
    val btnPopupMode by lazy { findViewById<ImageButton>(R.id.btn_popup_mode)!! }
    val btnAudioMode by lazy { findViewById<ImageButton>(R.id.btn_audio_mode)!! }
    private val tvTitle by lazy { findViewById<TextView>(R.id.tv_title)!! }
    private val tvArtist by lazy { findViewById<TextView>(R.id.tv_artist)!! }
    private val btnTimer by lazy { findViewById<ImageButton>(R.id.btn_timer)!! }
    private val btnCaption by lazy { findViewById<ImageButton>(R.id.btn_caption)!! }

    /**
     * True from onScrubStart until onScrubStop; while set, showOrHideButtons(true) is ignored.
     */
    private var isMoving: Boolean = false
    /**
     * Main-thread queue that holds the delayed fade-out; showControls and hideControls clear it
     * first, so no more than one hide is pending.
     */
    private val controlsVisibilityHandler = Handler(Looper.getMainLooper())


    /**
     * Must stay above the init block: inflating here attaches the layout that the lazy
     * findViewById lookups and the init code read.
     */
    private val binding = PlayerControlsViewBinding.inflate(LayoutInflater.from(context), this)

    private val mediaObserver = Observer<StreamItem> { item: StreamItem ->
        tvTitle.text = item.title
        tvArtist.text = item.artist
    }

    /**
     * Values that are not a MediaItemTag are ignored, so the previous preview setup stays in
     * place.
     */
    private val observeMediaItemTag = Observer<Any?> { value -> val tag = value as? MediaItemTag ?: return@Observer
        val streamInfo = tag.maybeStreamInfo?.orElse(null)

        // A null playing-item state counts as not online, which turns previews off.
        val isOnlinePlayback = tubePlayer.playingItemState.value?.instanceType == StreamItem.InstanceType.NETWORK

        // Previews need all four conditions; otherwise the loader gets an empty list, so frames
        // from the previous item cannot appear while scrubbing.
        if (isOnlinePlayback && streamInfo != null && tubePlayer.isVideoMode() &&
            streamInfo.previewFrames?.isNotEmpty() == true
        ) {
            exoProgress.isPreviewEnabled = true
            framesetLoader.changeFramesets(streamInfo.previewFrames)
        } else {
            exoProgress.isPreviewEnabled = false
            framesetLoader.changeFramesets(emptyList())
        }
    }

    companion object {
        const val TAG = "PlayerControlsView"
    }

    /**
     * If activity() returns null, a tap on the timer or caption button does nothing.
     */
    init {
        btnTimer.setOnClickListener {
            val activity = activity() ?: return@setOnClickListener
            val navController = activity.navController()
            navController.navigate(R.id.action_global_to_timer)
        }

        btnCaption.setOnClickListener {
            val activity = activity() ?: return@setOnClickListener
            val navController = activity.navController()
            navController.navigate(R.id.action_global_to_choose_caption)
        }

        // Fullscreen hides the audio-mode button, shows title and artist, and uses the exit icon;
        // the other mode does the reverse.
        if (PlayerFlags.isPlayerFullscreen) {
            btnAudioMode.visibility = View.GONE
            btnFullScreen.setImageResource(R.drawable.exo_styled_controls_fullscreen_exit)
            tvTitle.visibility = View.VISIBLE
            tvArtist.visibility = View.VISIBLE
            PlayerFlags.isPlayerFullscreen = true
        } else {
            btnAudioMode.visibility = View.VISIBLE
            btnFullScreen.setImageResource(R.drawable.exo_styled_controls_fullscreen_enter)
            tvTitle.visibility = View.GONE
            tvArtist.visibility = View.GONE
            PlayerFlags.isPlayerFullscreen = false
        }

        // The player is set here and again on every attach, because detaching clears it.
        binding.controlsView.player = tubePlayer
        exoProgress.addListener(this)

        // Play/pause goes through tubePlayer.playPause rather than the controls layout's default
        // handling.
        exoPlayPause.setOnClickListener {
            tubePlayer.playPause()
        }

    }

    /**
     * The play button scales and fades while prev/next only switch visibility, and
     * showOrHideButtons may skip that switch when controls are locked or a scrub is in progress.
     */
    fun animatePlayButtons(duration: Long, show: Boolean) {
        logD(TAG, "animate play buttons")
        exoPlayPause.animate(show, duration, AnimationType.SCALE_AND_ALPHA)
        showOrHideButtons(show)
    }

    /**
     * Cancels any pending hide, then fades the whole view out after delay; for example, delay 2000
     * and duration 300 start the fade two seconds after the call and finish it 300 ms later.
     */
    fun hideControls(duration: Long, delay: Long) {
        logD(TAG, "hide controls duration = $duration - delay = $delay")
        showOrHideButtons(true)
        controlsVisibilityHandler.run {
            removeCallbacksAndMessages(null)
            postDelayed({
                this@VideoControlsView.animate(false, duration, AnimationType.ALPHA, 0) {}
            }, delay)
        }
    }

    /**
     * Checks only this view's visibility, not its alpha, so a view that has faded but is not yet
     * marked invisible still counts as visible.
     */
    fun isControlsVisible(): Boolean {
        return visibility == VISIBLE
    }

    /**
     * The preview image comes from the controls layout, so the loader can only draw frames while
     * this view is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        framesetLoader.imgPreview = binding.controlsView.findViewById(R.id.imgPreview)
        exoProgress.setPreviewLoader(framesetLoader)
        exoProgress.addOnScrubListener(framesetLoader)
        playingItemLiveData.observeForever(mediaObserver)
        tubePlayer.liveMediaItemTag.observeForever(observeMediaItemTag)
        sleepTimer.liveRemainMillis.observeForever(observerRemainingMillis)
        tubePlayer.addListener(this)
        binding.controlsView.player = tubePlayer
    }

    /**
     * Clears the loader's image view and the time bar's loader so these injected objects stop
     * pointing at a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        tubePlayer.removeListener(this)
        binding.controlsView.player = null
        playingItemLiveData.removeObserver(mediaObserver)
        tubePlayer.liveMediaItemTag.removeObserver(observeMediaItemTag)
        sleepTimer.liveRemainMillis.removeObserver(observerRemainingMillis)
        exoProgress.removeOnScrubListener(framesetLoader)
        exoProgress.setPreviewLoader(null)
        framesetLoader.imgPreview = null
    }

    /**
     * Left empty; these overrides exist only because the view is registered as a Player.Listener.
     */
    override fun onCues(cueGroup: CueGroup) {

    }

    override fun onCues(cues: List<Cue>) {

    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {

    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {

    }

    override fun onEvents(player: Player, events: Player.Events) {

    }

    override fun onIsLoadingChanged(isLoading: Boolean) {

    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {

    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {

    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {

    }

    override fun onMetadata(metadata: Metadata) {

    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    override fun onPlaybackStateChanged(playbackState: Int) {

    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

    }

    override fun onPlayerError(error: PlaybackException) {

    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {

    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onPositionDiscontinuity(reason: Int) {

    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int
    ) {

    }

    override fun onRenderedFirstFrame() {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {

    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {

    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }

    /**
     * Hides the caption button when the track selector has no mapped track info or when no text
     * track is present or supported; otherwise it shows it and chooses the on or off icon.
     */
    override fun onTracksChanged(tracks: Tracks) {
        val hasTrack = tracks.containsType(C.TRACK_TYPE_TEXT) || tracks.isTypeSupported(C.TRACK_TYPE_TEXT)
        if (trackSelector.currentMappedTrackInfo == null || !hasTrack) {
            btnCaption.visibility = View.GONE
            return
        }
        btnCaption.visibility = View.VISIBLE

        // format of the first selected text track, if any
        val currentFormat: Format? =
            tracks.groups.asSequence().filter { group -> group.type == C.TRACK_TYPE_TEXT }
                .filter { group -> group.isSelected }
                .filter { group -> (0 until group.mediaTrackGroup.length).any { group.isTrackSelected(it) } }
                .map { selectedGroup ->
                    val index = (0 until selectedGroup.mediaTrackGroup.length).first { selectedGroup.isTrackSelected(it) }
                    selectedGroup.getTrackFormat(index)
                }.firstOrNull()
        // A null format means no text track is selected, so the off icon is shown even when
        // captions are available.
        if (currentFormat != null) btnCaption.setImageResource(R.drawable.ic_caption_on)
        else btnCaption.setImageResource(R.drawable.ic_caption_off)
    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {

    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {

    }

    /**
     * Cancels the pending hide without posting a new one, so the controls stay up until something
     * calls hideControls.
     */
    fun showControls(duration: Long) {
        // The lock flag blocks showing here and in showControlsThenHide and showOrHideButtons, but
        // hideControls does not check it.
        if (PlayerFlags.isPlayerLockedControlViews) {
            logD(TAG, "player is locked control views, can't showControls($duration)'")
            return
        }
        logD(TAG, "show controls duration = $duration")
        showOrHideButtons(true)
        controlsVisibilityHandler.run {
            removeCallbacksAndMessages(null)
            this@VideoControlsView.animate(true, duration)
        }
    }

    /**
     * Fades in over 300 ms and only then schedules the fade-out: 2000 ms later in touch mode, 7000
     * ms otherwise.
     */
    fun showControlsThenHide() {
        if (PlayerFlags.isPlayerLockedControlViews) {
            logD(TAG, "player is locked control views, can't showControlsThenHide()'")
            return
        }
        logD(TAG, "show controls then hide")
        showOrHideButtons(true)

        val showDuration: Long = 300
        val hideTime = if (isInTouchMode) {
            2000L
        } else {
            7000L
        }

        animate(true, showDuration, AnimationType.ALPHA, 0) { hideControls(showDuration, hideTime) }
    }

    // shows/hides the previous and next buttons and updates the quality label
    fun showOrHideButtons(show: Boolean) {
        if (PlayerFlags.isPlayerLockedControlViews) {
            logD(TAG, "player is locked control views, can't showOrHideButtons($show)")
            return
        }
        // Only showing is blocked during a scrub; a hide request still runs.
        if (isMoving && show) {
            logD(TAG, "show hide button but is moving, blocked")
            return
        }
        logD(TAG, "show hide button: $show")

        exoPrev.visibility = if (show) VISIBLE else GONE
        exoNext.visibility = if (show) VISIBLE else GONE
        // The quality label follows the stream type, not show: an online stream keeps it visible
        // even when show is false.
        tvQuality.visibility = if (tubePlayer.playingItemState.value?.isOnlineStream() == true) VISIBLE else GONE
    }


    /**
     * -1 selects the plain timer icon; every other value, including 0, selects the active icon.
     */
    private val observerRemainingMillis = Observer<Long> {
        if (it == -1L) {
            btnTimer.setImageResource(R.drawable.ic_timer)
        } else btnTimer.setImageResource(R.drawable.ic_timer_on)

    }

    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        isMoving = true
        // Switches state only if not already paused for seeking, so repeated scrub starts do not
        // re-send the same state.
        if (tubePlayer.playerState.value != PlayerState.STATE_PAUSED_SEEK) tubePlayer.changeState(PlayerState.STATE_PAUSED_SEEK)
        // A duration of 0 shows the controls at once, and any pending hide is cancelled while the
        // user drags.
        showControls(0)
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {

    }

    /**
     * Playback resumes even when the scrub was cancelled; a state still at paused-seek moves to
     * buffering before the controls are shown and then scheduled to hide.
     */
    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        isMoving = false
        tubePlayer.play()
        if (tubePlayer.playerState.value == PlayerState.STATE_PAUSED_SEEK) tubePlayer.changeState(
            PlayerState.STATE_BUFFERING
        )

        showControlsThenHide()
    }
}
