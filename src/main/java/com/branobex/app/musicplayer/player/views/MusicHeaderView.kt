/*
 * Shows a player header (artwork, a play/pause button that swaps with a buffering spinner, a
 * video-mode button and a controls view), all driven by the injected TubePlayer. The player's
 * flows become LiveData at construction. They are observed only between onAttachedToWindow and
 * onDetachedFromWindow. Item changes load artwork through Glide into two image views, and sliding
 * swaps the sliding thumbnail with the control container.
 */
package com.branobex.app.musicplayer.player.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData

import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.MusicHeaderViewBinding
import com.branobex.app.musicplayer.ext.hqThumbnail
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.player.PlayerMode
import com.branobex.app.musicplayer.player.PlayerState
import com.branobex.app.musicplayer.player.TubePlayer

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

@AndroidEntryPoint
class MusicHeaderView @JvmOverloads constructor(context: Context) : Hilt_MusicHeaderView(context, null, 0) {

    @Inject
    lateinit var tubePlayer: TubePlayer
    /**
     * Set from outside this class and read by onCurrentMediaChanged, which reloads artwork only
     * when it is exactly 0 or 1.
     */
    var playingSlidingOffset: Float = 0.0f

    /**
     * These initializers read tubePlayer during construction, so the injected player must already
     * be set before the class body runs. The same LiveData instances are kept so observers are
     * added to and removed from the same objects.
     */
    private val playerStateLiveData = tubePlayer.playerState.asLiveData()
    val playingItemLiveData = tubePlayer.playingItemState.asLiveData()
    private val playerQueueLiveData = tubePlayer.queueState.asLiveData()

    /**
     * Each lookup is lazy so it runs on first use, after init has inflated the layout. The !!
     * turns a missing id into an immediate crash.
     */
    private val tubeArtwork: ImageView by lazy { findViewById<ImageView>(R.id.tube_artwork)!! }
    private val tubePlayPause: ImageButton by lazy { findViewById<ImageButton>(R.id.tube_play_pause)!! }
    private val tubePlayPauseParent: FrameLayout by lazy { findViewById<FrameLayout>(R.id.tube_play_pause_parent)!! }
    private val tubeBuffering: ProgressBar by lazy { findViewById<ProgressBar>(R.id.tube_buffering)!! }
    private val btnVideoMode: ImageButton by lazy { findViewById<ImageButton>(R.id.btn_video_mode)!! }
    private val headerControlContainer: ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.header_control_container)!! }

    val btnCollapsed: ImageButton by lazy { findViewById<ImageButton>(R.id.btn_collapsed)!! }
    val btnOptions: ImageButton by lazy { findViewById<ImageButton>(R.id.btn_settings)!! }
    internal val imgThumbnailSliding: ImageView by lazy { findViewById<ImageView>(R.id.img_thumbnail_sliding)!! }

    private val binding: MusicHeaderViewBinding by viewBinding(MusicHeaderViewBinding::bind)

    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob(Job()))

    init {
        // Inflation must come before the click listeners, since touching the lazy views earlier
        // would search an empty view and fail on !!.
        inflate(context, R.layout.music_header_view, this)
        tubePlayPause.setOnClickListener { tubePlayer.playPause() }
        btnVideoMode.setOnClickListener { tubePlayer.changeMode(PlayerMode.VIDEO) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever ignores lifecycle, so every observer added here must be removed in
        // onDetachedFromWindow, or the player's LiveData keeps this view referenced.
        binding.controlsView.setPlayer(tubePlayer)
        /** observe player */
        playingItemLiveData.observeForever(observerCurrentMedia)
        playerStateLiveData.observeForever(observerPlayerState)
        playerQueueLiveData.observeForever(observeQueue)
    }

    fun onCurrentMediaChanged(currentMedia: StreamItem) {
        // Mid-slide offsets skip the reload: at 0.5 this returns at once, while 0.0 or 1.0 goes on
        // to load artwork.
        if (playingSlidingOffset != 0.0f && playingSlidingOffset != 1.0f)
            return
        /**current Item*/
        Glide
            .with(this@MusicHeaderView)
            .load(currentMedia.thumbnailUrl.hqThumbnail())
            .placeholder(R.drawable.ic_default_audio_thumb)
            .error(R.drawable.ic_default_audio_thumb)
            .transform(CenterCrop())
            .transition(DrawableTransitionOptions().crossFade())
            .into(object : CustomTarget<Drawable>() {
                // Both views get the same drawable so the header artwork and the sliding thumbnail
                // match while the panel moves.
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    tubeArtwork.setImageDrawable(resource)
                    imgThumbnailSliding.setImageDrawable(resource)
                }
                // Clearing both views stops them drawing a drawable Glide may reuse after the load
                // is cleared.
                override fun onLoadCleared(placeholder: Drawable?) {
                    tubeArtwork.setImageDrawable(null)
                    imgThumbnailSliding.setImageDrawable(null)
                }
            })

        /**video mode visible*/
        btnVideoMode.isVisible = tubePlayer.playingItemState.value!!.getItemMode() == PlayerMode.VIDEO
    }

    /**
     * Initialized after init, but first used from onAttachedToWindow after construction, so it is
     * set by then.
     */
    private val observerCurrentMedia = Observer<StreamItem> {
        onCurrentMediaChanged(it)
    }

    private val observerPlayerState = Observer<PlayerState> {
        when {
            // Extracting and buffering swap the play/pause button for the buffering spinner; any
            // other non-playing state shows the play icon.
            it == PlayerState.STATE_EXTRACTING || it == PlayerState.STATE_BUFFERING -> {
                tubePlayPauseParent.isVisible = false
                tubeBuffering.isVisible = true
            }
            // The pause icon while playing shows the action a tap on playPause will take.
            it == PlayerState.STATE_PLAYING -> {
                tubePlayPauseParent.isVisible = true
                tubeBuffering.isVisible = false
                tubePlayPause.setImageResource(R.drawable.exo_styled_controls_pause)
            }
            else -> {
                tubePlayPauseParent.isVisible = true
                tubeBuffering.isVisible = false
                tubePlayPause.setImageResource(R.drawable.exo_styled_controls_play)
            }
        }
    }

    private val observeQueue = Observer<List<StreamItem>> {
        // The list contents are ignored; any emission just turns the next button on.
        binding.controlsView.setShowNextButton(true)
    }

    /**
     * Offsets from 0 up to below 1, such as 0.3, show the sliding thumbnail and hide the controls,
     * and exactly 1.0 does the reverse. Values below 0 or above 1 leave both unchanged.
     */
    fun sliding(slideOffset: Float) {
        if (slideOffset >= 0.0f && slideOffset < 1.0f) {
            imgThumbnailSliding.isVisible = true
            headerControlContainer.isVisible = false
        } else if (slideOffset == 1.0f) {
            imgThumbnailSliding.isVisible = false
            headerControlContainer.isVisible = true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Releasing the controls view's player and removing each observer undoes what
        // onAttachedToWindow set up.
        binding.controlsView.setPlayer(null)
        /** observe player */
        playingItemLiveData.removeObserver(observerCurrentMedia)
        playerStateLiveData.removeObserver(observerPlayerState)
        playerQueueLiveData.removeObserver(observeQueue)
        /**destroy scope*/
        scope.cancel()
    }

}
