/*
 * Shows compact audio player controls that send taps to the injected player or to the sleep-timer
 * screen, display the playing item's thumbnail and switch the timer icon by the time left. The
 * player's item flow and the timer's remaining-millis data are observed forever while the view is
 * attached and unobserved on detach, because a custom view has no lifecycle owner of its own.
 */
package com.branobex.app.musicplayer.player.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData

import by.kirich1409.viewbindingdelegate.viewBinding

import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.AudioControlsViewBinding
import com.branobex.app.musicplayer.ext.load
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.player.PlayerMode
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.player.sleeptimer.SleepTimer
import com.branobex.app.musicplayer.util.activity
import com.branobex.app.musicplayer.util.navController

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class AudioControlsView(context: Context, attrs: AttributeSet?) : Hilt_AudioControlsView(context, attrs, 0) {

    @Inject lateinit var tubePlayer: TubePlayer
    @Inject lateinit var sleepTimer: SleepTimer
    private val playingItemLiveData: LiveData<StreamItem>

    private val observerCurrentMedia = Observer<StreamItem> {
        imgThumb.load(it.thumbnailUrl, R.drawable.ic_default_audio_thumb)
    }
    private val observerRemainingMillis = Observer<Long> {
        // The timer posts -1 when none is running, so -1 shows the idle icon and any other value,
        // such as 30000, shows the active one.
        if (it == -1L)
            btnTimer.setImageResource(R.drawable.ic_timer)
        else
            btnTimer.setImageResource(R.drawable.ic_timer_on)
    }

    init {
        // The generated Hilt base constructor has already injected tubePlayer by the time this
        // block runs, so its flow can be wrapped here.
        playingItemLiveData = tubePlayer.playingItemState.asLiveData()
        inflate(context, R.layout.audio_controls_view, this)
    }

    /**
     * Each lookup is lazy so that it runs after init has inflated the layout, and the non-null
     * assertions require these ids to exist in that layout.
     */
    private val btnVideoMode: ImageButton by lazy { findViewById<ImageButton>(R.id.btn_video_mode)!! }
    private val btnTimer: ImageButton by lazy { findViewById<ImageButton>(R.id.btn_timer)!! }
    private val imgThumb: ImageView by lazy { findViewById<ImageView>(R.id.img_thumb)!! }
    val tubeBuffering: ProgressBar by lazy { findViewById<ProgressBar>(R.id.tube_buffering)!! }
    val exoPlayPause: ImageButton by lazy { findViewById<ImageButton>(R.id.tube_play_pause)!! }
    val btnCollapsedPlayer: ImageButton by lazy { findViewById<ImageButton>(R.id.btn_collapsed)!! }
    val btnFullScreen: ImageButton by lazy { findViewById<ImageButton>(R.id.btn_full_screen)!! }

    // view binding
    private val binding by viewBinding(AudioControlsViewBinding::bind)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        exoPlayPause.setOnClickListener {
            tubePlayer.playPause()
        }

        btnVideoMode.setOnClickListener {
            tubePlayer.changeMode(PlayerMode.VIDEO)
        }
        btnTimer.setOnClickListener {
            activity()?.navController()
                ?.navigate(R.id.action_global_to_timer, null, null, null)
        }
        binding.controlsView.setPlayer(tubePlayer)

        // Registering here and removing in onDetachedFromWindow keeps the long-lived player and
        // timer from holding this view after it leaves the window.
        playingItemLiveData.observeForever(observerCurrentMedia)
        sleepTimer._liveRemainMillis.observeForever(observerRemainingMillis)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        playingItemLiveData.removeObserver(observerCurrentMedia)
        sleepTimer._liveRemainMillis.removeObserver(observerRemainingMillis)
    }
}
