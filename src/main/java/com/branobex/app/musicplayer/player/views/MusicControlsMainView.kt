/*
 * Shows the player's main control strip (title, artist, a play/pause button or a buffering
 * spinner, a seek bar with frame previews, and buttons for favorite, download, share and
 * add-to-playlist) and keeps it in step with the injected TubePlayer. From attach to detach it
 * observes the player state, queue, playing item and media tag as LiveData. A coroutine copies the
 * playlist with id 0 into a local list, and that list decides whether the favorite button is
 * selected. Each button handler reads the playing item at click time, so it acts on whatever is
 * playing at that moment. Scrubbing the seek bar pauses playback here and resumes it when the
 * scrub ends.
 */
package com.branobex.app.musicplayer.player.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ShareCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.ToastUtils
import com.github.rubensousa.previewseekbar.PreviewBar
import com.github.rubensousa.previewseekbar.media3.PreviewTimeBar
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.data.database.PlaylistDao
import com.branobex.app.musicplayer.data.database.StreamDao
import com.branobex.app.musicplayer.databinding.MusicControlsMainViewBinding
import com.branobex.app.musicplayer.ext.AnimationType
import com.branobex.app.musicplayer.util.activity
import com.branobex.app.musicplayer.util.navController
import com.branobex.app.musicplayer.ext.animate
import com.branobex.app.musicplayer.model.db.PlaylistDetailEntity
import com.branobex.app.musicplayer.model.db.StreamEntity
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.mapper.StreamEntityMapper
import com.branobex.app.musicplayer.player.PlayerState
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.player.mediaitem.MediaItemTag
import com.branobex.app.musicplayer.util.ShareUtils
import com.branobex.app.musicplayer.util.go
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Every listener and observer is set up in onAttachedToWindow and released in
 * onDetachedFromWindow, so a view that is attached again registers them afresh.
 */
@AndroidEntryPoint
class MusicControlsMainView(context: Context, attrs: AttributeSet?) :
    Hilt_MusicControlsMainView(context, attrs, 0),
    PreviewBar.OnScrubListener {

    @Inject
    lateinit var playlistDao: PlaylistDao

    @Inject lateinit var streamDao: StreamDao

    @Inject
    lateinit var framesetLoader: FramesetLoader

    @Inject
    lateinit var tubePlayer: TubePlayer

    private val playerStateLiveData = tubePlayer.playerState.asLiveData()
    private val playerQueueLiveData = tubePlayer.queueState.asLiveData()
    private val playingItemLiveData = tubePlayer.playingItemState.asLiveData()

    private val btnFavorites by lazy { findViewById<ImageButton>(R.id.btn_favorite)!! }
    private val btnDownload by lazy { findViewById<Button>(R.id.btn_download)!! }
    private val exoProgress by lazy { findViewById<PreviewTimeBar>(R.id.exo_progress)!! }
    private val tubeBuffering by lazy { findViewById<ProgressBar>(R.id.tube_buffering)!! }
    private val tubePlayPause by lazy { findViewById<ImageButton>(R.id.tube_play_pause)!! }
    val tubePlayPauseParent by lazy { findViewById<FrameLayout>(R.id.tube_play_pause_parent)!! }
    private val btnAddToPlaylist by lazy { findViewById<Button>(R.id.btn_add_to_playlist)!! }
    private val btnShare by lazy { findViewById<ImageButton>(R.id.btn_share)!! }
    val tvTitle by lazy { findViewById<TextView>(R.id.tv_title)!! }
    private val tvArtist by lazy { findViewById<TextView>(R.id.tv_artist)!! }

    /**
     * Mirror of the streams in playlist 0. The collector rewrites it on the IO dispatcher while
     * clicks and observers read it. The clear-and-refill and the lookups hold its monitor, so a
     * reader never sees it half filled.
     */
    private val favorites = Collections.synchronizedCollection(mutableListOf<StreamEntity>())

    /**
     * The supervisor job keeps one failed child from cancelling the others. Detach cancels only
     * the children, so the same scope serves the next attach.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob(Job()))

    /**
     * Only online streams enable download at full alpha; anything else dims it to half and
     * disables it. The favorite state is re-checked because the new item may or may not be in the
     * mirrored list.
     */
    private val observerCurrentMedia = Observer<StreamItem> { item ->
        tvTitle.text = item.title
        tvArtist.text = item.artist
        if (item.isOnlineStream()) {
            btnDownload.alpha = 1f
            btnDownload.isEnabled = true
        } else {
            btnDownload.alpha = 0.5f
            btnDownload.isEnabled = false
        }
        checkPlayingItemFavorites()
    }

    /**
     * Buffering and extracting swap the play/pause button for the spinner. Every other state shows
     * the button, with the pause icon only while playing and the play icon otherwise, paused seek
     * included.
     */
    private val observerPlayerState = Observer<PlayerState> { state ->
        when (state) {
            PlayerState.STATE_BUFFERING, PlayerState.STATE_EXTRACTING -> {
                tubePlayPauseParent.visibility = View.GONE
                tubeBuffering.visibility = View.VISIBLE
            }
            else -> {
                tubePlayPauseParent.visibility = View.VISIBLE
                tubeBuffering.visibility = View.GONE
                if (state == PlayerState.STATE_PLAYING) {
                    tubePlayPause.setImageResource(R.drawable.exo_styled_controls_pause)
                } else {
                    tubePlayPause.setImageResource(R.drawable.exo_styled_controls_play)
                }
            }
        }
    }

    init {
        // Inflation must come before the first read of any lazy view lookup, since each one
        // searches this view's children and its `!!` throws if the id is absent.
        inflate(context, R.layout.music_controls_main_view, this)
        tubePlayPause.setOnClickListener { tubePlayer.playPause() }
    }

    private val binding: MusicControlsMainViewBinding by viewBinding(MusicControlsMainViewBinding::bind)

    /**
     * Values that are not a MediaItemTag are ignored. Previews need all four conditions: a network
     * item, stream info present, video mode, and non-empty frames. For example, a network stream
     * with frames in audio mode still disables previews, and the loader gets an empty list so no
     * earlier frames linger.
     */
    private val observeMediaItemTag = Observer<Any?> { value -> val tag = value as? MediaItemTag ?: return@Observer
        val info = tag.maybeStreamInfo?.orElse(null)
        val currentPlayingItemState = tubePlayer.playingItemState.value
        if (currentPlayingItemState.instanceType == StreamItem.InstanceType.NETWORK && info != null && tubePlayer.isVideoMode() &&
            !info.previewFrames.isNullOrEmpty()
        ) {
            exoProgress.setPreviewEnabled(true)
            framesetLoader.changeFramesets(info.previewFrames)
        } else {
            exoProgress.setPreviewEnabled(false)
            framesetLoader.changeFramesets(listOf())
        }
    }

    /**
     * Any queue emission, an empty list included, turns the next button on.
     */
    private val observeQueue = Observer<List<StreamItem?>> {
        binding.controlsView.setShowNextButton(true)
    }

    /**
     * May be called from the IO collector or from the main thread. The lookup runs under the lock
     * and the selection is posted to the UI thread; with no host activity the button is left
     * unchanged.
     */
    fun checkPlayingItemFavorites() {
        synchronized(favorites) {
            val isFavoriteSelected = favorites.firstOrNull { it.id == tubePlayer.playingItemState.value.id } != null
            activity()?.runOnUiThread {
                btnFavorites.isSelected = isFavoriteSelected
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        btnDownload.isVisible = true
        exoProgress.setPreviewLoader(framesetLoader)
        exoProgress.addOnScrubListener(framesetLoader)
        exoProgress.addOnScrubListener(this)
        // Opens the quality screen for the item playing at click time, passing null as the second
        // argument.
        btnDownload.setOnClickListener {
            tubePlayer.playingItemState.value.let { item ->
                val direction = ActivityNavDirections.actionGlobalToQuality(item, null)
                activity()?.navController()?.navigate(direction)
            }
        }

        btnFavorites.setOnClickListener {
            // The button stays disabled through the 200 ms fade-out and the 100 ms fade-in, about
            // 300 ms in total, so repeated taps are ignored. The selected state is re-read between
            // the two animations.
            btnFavorites.isEnabled = false
            btnFavorites.animate(
                show = false,
                duration = 200,
                animationType = AnimationType.SCALE_AND_ALPHA,
            ) {
                checkPlayingItemFavorites()
                btnFavorites.animate(
                    show = true,
                    duration = 100,
                    animationType = AnimationType.SCALE_AND_ALPHA,
                ) {
                    btnFavorites.isEnabled = true
                }
            }

            // Toggles membership. If a detail row exists for the item it is deleted; otherwise the
            // stream row is stored and a detail row inserted. The detail is built with 0 as its
            // first field, the same id the collector queries, so the collector's next emission
            // refreshes the list and the button.
            scope.launch(Dispatchers.IO) {
                val itemId = tubePlayer.playingItemState.value.id
                val playlistDetail = PlaylistDetailEntity(0, itemId)

                playlistDao.getPlaylistDetail(itemId)?.let {
                    playlistDao.deletePlaylistDetail(playlistDetail)
                } ?: run {
                    val playingItem = tubePlayer.playingItemState.value
                    val streamEntity = StreamEntityMapper.toEntity(playingItem)
                    streamDao.addIgnore(streamEntity)
                    playlistDao.insertPlaylistDetailReplace(playlistDetail)
                }
            }
        }

        btnShare.setOnClickListener {
            val hostActivity = activity() ?: return@setOnClickListener

            val playingItem = tubePlayer.playingItemState.value
            // Mime type and uri to share, chosen by the instance type of the playing item
            val uriType = when (playingItem.instanceType.ordinal) {
                0 -> "" to Uri.EMPTY
                1 -> when (playingItem.getItemMode().ordinal) {
                    0 -> ""
                    1 -> "audio/*"
                    2 -> "video/*"
                    else -> throw NoWhenBranchMatchedException()
                }.run { this to playingItem.url.toUri() }
                2 -> when (playingItem.downloadType.ordinal) {
                    0 -> ""
                    1, 5 -> "audio/*"
                    2, 3, 6, 7 -> "video/*"
                    4 -> "image/*"
                    else -> throw NoWhenBranchMatchedException()
                }.run { this to playingItem.fileUri?.toUri() }
                3 -> null
                else -> throw NoWhenBranchMatchedException()
            } ?: run {
                ShareUtils.shareApp()
                return@setOnClickListener
            }

            val builder = ShareCompat.IntentBuilder(hostActivity)
                .setType(uriType.first)
                .setStream(uriType.second)
                .setChooserTitle(hostActivity.getText(R.string.share))

            val intent = builder.intent
            // The read grant lets the receiving app open the shared uri. A SecurityException while
            // starting the chooser shows an error toast instead of crashing.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                hostActivity.startActivity(Intent.createChooser(intent, hostActivity.getString(R.string.share)))
            } catch (_: SecurityException) {
                ToastUtils.showShort(R.string.common_error_title)
            }
        }

        btnAddToPlaylist.setOnClickListener {
            val item = tubePlayer.playingItemState.value
            val direction = ActivityNavDirections.actionGlobalAddToPlaylist(arrayOf(item))
            activity()?.navController()?.navigate(direction)
        }

        // A View has no lifecycle owner, so every observer below uses observeForever. Each one is
        // removed on detach so none keeps updating a detached view.
        binding.controlsView.setPlayer(tubePlayer)
        playingItemLiveData.observeForever(observerCurrentMedia)
        playerStateLiveData.observeForever(observerPlayerState)
        playerQueueLiveData.observeForever(observeQueue)
        tubePlayer.liveMediaItemTag.observeForever(observeMediaItemTag)
        scope.launch(Dispatchers.IO) {
            // The collector runs until the scope's jobs are cancelled on detach. Each emission
            // replaces the whole list, and a null playlist empties it.
            playlistDao.getPlaylistById(0).collect { playlist ->
                synchronized(favorites) {
                    favorites.clear()
                    favorites.addAll(playlist?.streams ?: listOf())
                }
                // The check runs only when the playing item is a StreamItem.
                if (tubePlayer.playingItemState.value is StreamItem) checkPlayingItemFavorites()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        exoProgress.removeOnScrubListener(framesetLoader)
        exoProgress.setPreviewLoader(null)
        // After this, frame previews have no target image until setPreviewFrameView is called
        // again.
        framesetLoader.imgPreview = null
        binding.controlsView.setPlayer(null)
        playingItemLiveData.removeObserver(observerCurrentMedia)
        playerStateLiveData.removeObserver(observerPlayerState)
        playerQueueLiveData.removeObserver(observeQueue)
        tubePlayer.liveMediaItemTag.removeObserver(observeMediaItemTag)
        // Cancels the favorites collector and any favorite toggle still running, but leaves the
        // scope itself usable.
        scope.coroutineContext.cancelChildren()
    }

    override fun onScrubStart(previewBar: PreviewBar) {
        // The guard skips re-sending the paused-seek state when a scrub starts while the player is
        // already in it.
        if (tubePlayer.playerState.value != PlayerState.STATE_PAUSED_SEEK) tubePlayer.changeState(PlayerState.STATE_PAUSED_SEEK)
    }

    override fun onScrubMove(previewBar: PreviewBar, progress: Int, fromUser: Boolean) {}

    override fun onScrubStop(previewBar: PreviewBar) {
        // Playback always resumes. The state moves to buffering only if it is still paused seek,
        // so a state already changed by play() is left alone.
        tubePlayer.play()
        if (tubePlayer.playerState.value == PlayerState.STATE_PAUSED_SEEK) {
            tubePlayer.changeState(PlayerState.STATE_BUFFERING)
        }
    }

    /**
     * Must be called for previews to appear. The loader draws into the imgPreview child of the
     * given frame.
     */
    fun setPreviewFrameView(previewFrameView: FrameLayout) {
        exoProgress.attachPreviewView(previewFrameView)
        framesetLoader.imgPreview = previewFrameView.findViewById<ImageView>(R.id.imgPreview)
    }
}
