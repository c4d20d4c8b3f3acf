/*
 * Wraps an ExoPlayer as a ForwardingPlayer that keeps its own queue, playing item, mode and state
 * in flows, and gives ExoPlayer only the current item's source. startPlay resets the player and
 * publishes the item, then loads its thumbnail into a palette. For an online item it extracts the
 * stream on an IO coroutine and resolves an audio or video source, and for a local or downloaded
 * item it builds a progressive source; either way it then records the item in the database. Next
 * and previous are computed from queue indices together with ExoPlayer's repeat and shuffle modes.
 * The inner listener turns ExoPlayer callbacks into PlayerState, chooses caption tracks from a
 * preference and stores the repeat and shuffle modes.
 */
package com.branobex.app.musicplayer.player

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri

import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmapOrNull
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.C
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.palette.graphics.Palette

import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.data.database.PlaylistDao
import com.branobex.app.musicplayer.data.database.StreamDao
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.extractor.TubeExtractor
import com.branobex.app.musicplayer.firebase.AppCrashlytics
import com.branobex.app.musicplayer.model.db.PlaylistDetailEntity
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.mapper.StreamEntityMapper
import com.branobex.app.musicplayer.player.helper.PlayerHelper
import com.branobex.app.musicplayer.player.mediaitem.MediaItemTag
import com.branobex.app.musicplayer.player.mediaitem.PlaceholderTag
import com.branobex.app.musicplayer.player.notification.NowPlayingNotification
import com.branobex.app.musicplayer.player.notification.PlayerNotificationData
import com.branobex.app.musicplayer.player.resolver.AudioPlaybackResolver
import com.branobex.app.musicplayer.player.resolver.VideoPlaybackResolver
import com.branobex.app.musicplayer.preference.PreferenceHelper
import com.branobex.app.musicplayer.vimusic.models.Thumbnail

import kotlin.random.Random

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import org.schabi.newpipe.extractor.stream.StreamInfo

class TubePlayer(
    private val appContext: Context,
    val exoPlayer: ExoPlayer,
    private val videoResolver: VideoPlaybackResolver,
    private val audioResolver: AudioPlaybackResolver,
    private val dataSourceFactory: DefaultDataSource.Factory,
    private val tubeExtractor: TubeExtractor,
    private val streamDao: StreamDao,
    private val playlistDao: PlaylistDao
) : ForwardingPlayer(exoPlayer) {

    /**
     * Queue in play order. append and addRelated skip ids already present, while play and
     * playQueue take the given list as it is.
     */
    val mutableQueueState = MutableStateFlow<List<StreamItem>>(emptyList())
    val queueState = mutableQueueState.asStateFlow()

    /**
     * StreamItem.EMPTY when nothing is selected. getCurrentIndex finds this item in the queue by
     * id.
     */
    private val mutablePlayingItemState = MutableStateFlow(StreamItem.EMPTY)
    val playingItemState = mutablePlayingItemState.asStateFlow()

    private val mutableQualityState = MutableStateFlow("")
    val qualityState = mutableQualityState.asStateFlow()

    /**
     * Written through changeState and resetToIdleState. append treats STATE_IDLE as nothing
     * playing, and playPause treats STATE_COMPLETED as finished.
     */
    private val mutablePlayerState = MutableStateFlow(PlayerState.STATE_IDLE)
    val playerState = mutablePlayerState.asStateFlow()

    /**
     * Stays NONE until startPlay takes the first item's mode, and returns to NONE only in
     * resetToIdleState.
     */
    private val mutablePlayerModeState = MutableStateFlow(PlayerMode.NONE)
    val playerModeState = mutablePlayerModeState.asStateFlow()

    /**
     * Starts at 0, then gets PlaceholderTag.EMPTY on each new item and the current media item's
     * tag from the listener.
     */
    private val mutableLiveMediaItemTag = MutableLiveData<Any?>(0)
    val liveMediaItemTag = mutableLiveMediaItemTag

    /**
     * Receives a Palette from the thumbnail, or from the default bitmap when the thumbnail fails
     * to load.
     */
    private val mutableLiveThumbnailPalette = MutableLiveData<Any>()
    val liveThumbnailPalette = mutableLiveThumbnailPalette

    private val mutableStateVideoSize = MutableStateFlow(VideoSize.UNKNOWN)
    val stateVideoSize = mutableStateVideoSize.asStateFlow()

    /**
     * Filled asynchronously in init, so a thumbnail that fails before that load finishes posts no
     * palette.
     */
    private var defaultThumbnailBitmap: Bitmap? = null

    val nowPlayingNotification: NowPlayingNotification

    /**
     * The SupervisorJob keeps one failed extraction or database write from cancelling the other
     * coroutines in this scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Set on the first ready state, cleared on idle or end
     */
    private var isPrepared = false

    /**
     * Whether the current item keeps its playback position when its source is replaced
     */
    @JvmField
    var isLatestPlayingItemTheSame = false

    /**
     * The extraction in flight. stop and each new online startPlay cancel it, so an older item's
     * extraction does not go on to set its source.
     */
    private var currentExtractJob: Job? = null

    /**
     * Indicate that the activity session user listening at lease one song in player
     */
    var isCurrentActivitySessionPlayAtLeastOneSong = false

    init {
        addListener(VideoPlayerListener())

        // Cache default thumbnail
        GlobalScope.launch(Dispatchers.IO) {
            // The default drawable is turned into a bitmap off the main thread, and the result is
            // null if the drawable is missing or has no bitmap form.
            defaultThumbnailBitmap =
                ContextCompat.getDrawable(appContext, R.drawable.ic_default_video_thumb_square)
                    ?.toBitmapOrNull()
        }

        // The notification is built last, with this wrapper, so it sees the registered listener
        // and the state flows.
        nowPlayingNotification = NowPlayingNotification(appContext, this@TubePlayer)
    }

    fun playPause() {
        // After completion playWhenReady can still be true, so COMPLETED leads to play() rather
        // than pause(), from the item's start: an ended player stays ended without a seek.
        if (exoPlayer.playWhenReady && playerState.value != PlayerState.STATE_COMPLETED) {
            pause()
        } else {
            if (exoPlayer.playbackState == Player.STATE_ENDED) seekToDefaultPosition()
            play()
        }
    }

    /**
     * Always starts as a new item, so any position from the previous source is discarded. The
     * notification gets a 256-size thumbnail only when the url is non-empty, and null otherwise.
     */
    fun play(playItem: StreamItem, newVideos: List<StreamItem>) {
        isCurrentActivitySessionPlayAtLeastOneSong = true
        startPlay(playItem, newVideos, false)
        val thumbnail = playItem.thumbnailUrl
            ?.takeIf { it.isNotEmpty() }
            ?.let { Thumbnail(it).size(256) }
        nowPlayingNotification.updatePlayerNotification(
            playItem.id,
            PlayerNotificationData(playItem.title, playItem.artist, thumbnail)
        )
    }

    /**
     * Adds one stream, either after the current item or at the end. Example: queue [A, B, C] with
     * B playing and isPlayNext gives [A, B, X, C]. When no queue item is playing, getCurrentIndex
     * is -1, so X goes to the front.
     */
    fun append(stream: StreamItem, isPlayNext: Boolean, playerSharedViewModel: PlayerSharedViewModel) {
        val items = queueState.value.toMutableList()
        //Make sure there is no duplicate
        val existingItem = items.firstOrNull { it.id == stream.id }
        if (existingItem != null) return
        val insertIndex = if (isPlayNext) {
            getCurrentIndex() + 1
        } else {
            items.size
        }
        items.add(insertIndex, stream)
        mutableQueueState.update { items }

        // Next and previous availability may have changed, so the buttons are refreshed.
        reloadControlButton()

        // From idle, the added stream starts playing with the updated queue, and the player is
        // asked to show itself.
        if (playerState.value == PlayerState.STATE_IDLE) {
            play(stream, queueState.value)
            playerSharedViewModel.showPlayer()
        }
    }

    /**
     * Adds only the items whose ids are not queued yet, and does nothing if all are present.
     */
    fun append(tubeList: List<StreamItem>, isPlayNext: Boolean) {
        val items = queueState.value.toMutableList()
        val nonExistItems = tubeList.filter { streamItem -> items.none { it.id == streamItem.id } }
        if (nonExistItems.isEmpty()) return

        // Example: with the current index 1, new items X and Y go to positions 2 and 3, keeping
        // their order.
        if (isPlayNext) {
            val insertIndex = getCurrentIndex()
            nonExistItems.forEachIndexed { index, streamItem ->
                items.add(insertIndex + index + 1, streamItem)
            }
        } else {
            items.addAll(nonExistItems)
        }

        mutableQueueState.update { items }

        // From idle, playback starts with the first newly added item, and the player is not asked
        // to show itself here.
        if (playerState.value == PlayerState.STATE_IDLE) {
            play(nonExistItems[0], items)
        }
    }

    fun changeMode(mode: PlayerMode) {
        if (playerModeState.value != mode) {
            // isTheSameItem true keeps the playing item and its position. The new mode is stored
            // before this call, as the extraction coroutine reads it for online items.
            mutablePlayerModeState.update { mode }
            startPlay(playingItemState.value, queueState.value, true)
            // Playback resumes after the switch even if it was paused before.
            if (!isPlaying) {
                play()
            }
        }
    }

    /**
     * Returns everything to the initial state. stop also cancels any extraction, so nothing sets a
     * source after the reset.
     */
    fun resetToIdleState() {
        logD("TubePlayer", "reset player to idle")
        stop()
        clearMediaItems()
        clearVideoSurface()
        mutableQueueState.update { emptyList() }
        mutablePlayingItemState.update { StreamItem.EMPTY }
        mutablePlayerModeState.update { PlayerMode.NONE }
        mutablePlayerState.update { PlayerState.STATE_IDLE }
    }

    fun isVideoMode() = playerModeState.value == PlayerMode.VIDEO

    /** The wrapped ExoPlayer, under the name callers read it by. */
    val player: ExoPlayer get() = exoPlayer

    /** Plays the queue item at position. */
    fun playAt(position: Int) {
        // Throws IndexOutOfBoundsException for a position outside the queue.
        play(queueState.value[position], queueState.value)
    }

    fun play(position: Int) = playAt(position)

    /** Makes items the queue and plays the one at position. */
    fun playQueue(items: List<StreamItem>, position: Int) {
        // items replaces the queue, and position must be a valid index in it.
        play(items[position], items)
    }

    /**
     * Only the queue is emptied; the playing item and ExoPlayer keep going. getCurrentIndex then
     * returns -1, and nextIndex and prevIndex return -1.
     */
    fun clear() {
        mutableQueueState.update { emptyList() }
    }

    /** Appends the related items that are not in the queue yet. */
    fun addRelated(items: List<StreamItem>) {
        // Items are checked against the current queue only, in an atomic update.
        mutableQueueState.update { queue -> queue + items.filter { item -> queue.none { it.id == item.id } } }
    }

    /** Shares the playing item's link through the system chooser. */
    fun shareMedia() {
        val item = playingItemState.value
        // appContext is not an Activity, so the chooser needs FLAG_ACTIVITY_NEW_TASK to start.
        val share = ShareCompat.IntentBuilder(appContext)
            .setType("text/plain")
            .setSubject(item.title)
            .setText(item.url)
            .createChooserIntent()
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        appContext.startActivity(share)
    }

    /**
     * Cancelling the extraction job here means a stop during extraction leaves no source set
     * afterwards.
     */
    override fun stop() {
        exoPlayer.stop()
        currentExtractJob?.cancel()
    }

    /**
     * ExoPlayer holds only the current item's source, so moving through the queue goes back
     * through play and startPlay. Nothing happens when there is no next item.
     */
    override fun seekToNext() {
        if (hasNextMediaItem()) {
            play(queueState.value[nextIndex()], queueState.value)
        }
    }

    override fun seekToPrevious() {
        if (hasPreviousMediaItem()) {
            play(queueState.value[prevIndex()], queueState.value)
        }
    }

    /**
     * nextIndex and prevIndex use -1 to mean that no item is available.
     */
    override fun hasNextMediaItem() = nextIndex() > -1

    override fun hasPreviousMediaItem() = prevIndex() > -1

    /**
     * While idle, for example after startPlay has cleared the media items during extraction, a
     * selected item still appears as one window instead of an empty timeline.
     */
    override fun getCurrentTimeline(): Timeline {
        return if (exoPlayer.playbackState == Player.STATE_IDLE) {
            IdleStateTimeline(playingItemState.value)
        } else {
            exoPlayer.currentTimeline
        }
    }

    /**
     * Enable related buttons on player
     */
    override fun isCommandAvailable(command: Int): Boolean {
        return when (command) {
            // Next and previous follow the app's own queue, because ExoPlayer's single-item
            // playlist would report them as unavailable.
            Player.COMMAND_SEEK_TO_NEXT -> {
                hasNextMediaItem()
            }

            Player.COMMAND_SEEK_TO_PREVIOUS -> {
                hasPreviousMediaItem()
            }

            else -> {
                exoPlayer.isCommandAvailable(command)
            }
        }
    }

    /**
     * Must be called on the main thread, since the offline branch uses the player directly. With
     * isTheSameItem the player, item and queue are left alone, and only the source is swapped,
     * keeping its position.
     */
    private fun startPlay(
        item: StreamItem,
        items: List<StreamItem>,
        isTheSameItem: Boolean
    ) {
        logD("TubePlayer", "start play $item")
        // A new item stops and clears the old source first, so it does not keep playing during
        // extraction. playWhenReady stays false until the listener sees the first ready state.
        if (!isTheSameItem) {
            playWhenReady = false
            stop()
            clearMediaItems()

            mutableLiveMediaItemTag.postValue(PlaceholderTag.EMPTY)
            // Chooses the mode. NONE takes the item's mode, VIDEO drops to AUDIO for an audio
            // item, and AUDIO stays AUDIO even for a video item.
            if (playerModeState.value == PlayerMode.NONE || playerModeState.value == PlayerMode.VIDEO && item.getItemMode() == PlayerMode.AUDIO) {
                mutablePlayerModeState.update { item.getItemMode() }
            }
            // Published before extraction, so getCurrentIndex, the timeline and the buttons
            // already reflect the new item.
            mutablePlayingItemState.update { item }
            mutableQueueState.update { items }
        }

        // The thumbnail is scaled down before the palette is built.
        Glide.with(appContext).asBitmap().load(item.thumbnailUrl)
            .transform(ScaleDownThumbnailTransformation(appContext))
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    defaultThumbnailBitmap?.let {
                        Palette.Builder(it)
                            .generate { palette ->
                                palette?.let { generated -> mutableLiveThumbnailPalette.postValue(generated) }
                            }
                    }
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    Palette.Builder(resource)
                        .generate { palette ->
                            palette?.let { generated -> mutableLiveThumbnailPalette.postValue(generated) }
                        }
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })

        // Kept in a field because the extraction coroutine and the offline branch read it later to
        // decide whether to keep the position.
        isLatestPlayingItemTheSame = isTheSameItem

        // Offline items go through STATE_EXTRACTING too, until the listener reports them as ready.
        changeState(PlayerState.STATE_EXTRACTING)

        if (item.isOnlineStream()) {
            currentExtractJob?.cancel()
            // The coroutine reads playerModeState at run time, so a mode stored before startPlay
            // applies to this extraction.
            currentExtractJob = coroutineScope.launch(Dispatchers.IO) {
                // A failed extraction (an exception, which is logged, or no stream) is reported as
                // an error, and no source is set for this item.
                val streamInfo: StreamInfo? = try {
                    tubeExtractor.extractStream(item.url)
                } catch (e: Exception) {
                    // Cancellation is rethrown so that cancelling the job still stops it instead
                    // of being logged and reported as an error.
                    if (e is CancellationException) throw e
                    AppCrashlytics.logException(e)
                    null
                }
                if (streamInfo != null) {
                    val mediaSource = when {
                        playerModeState.value == PlayerMode.AUDIO -> {
                            audioResolver.resolve(streamInfo)
                        }

                        // When the video resolver's source type is VIDEO_WITH_AUDIO_OR_AUDIO_ONLY,
                        // the audio resolver is used even outside AUDIO mode. The type is left by its
                        // last resolve, so it is read only for the same item again (a mode switch),
                        // and not on a switch to VIDEO, which plays the video's own stream.
                        isLatestPlayingItemTheSame && playerModeState.value != PlayerMode.VIDEO && videoResolver.getStreamSourceType().orElse(null) != null && videoResolver.getStreamSourceType().get() == VideoPlaybackResolver.SourceType.VIDEO_WITH_AUDIO_OR_AUDIO_ONLY -> {
                            audioResolver.resolve(streamInfo)
                        }

                        else -> {
                            videoResolver.resolve(streamInfo)
                        }
                    }
                    // A null source from a resolver sets nothing and changes no state.
                    if (mediaSource != null) {
                        // The player must be accessed on the main thread
                        withContext(Dispatchers.Main) {
                            (wrappedPlayer as ExoPlayer).apply {
                                // setMediaSource with false keeps the current position when the
                                // same item is swapped, for example on a mode change. The
                                // single-argument form resets the position to the start.
                                if (isLatestPlayingItemTheSame) {
                                    setMediaSource(mediaSource, false)
                                } else {
                                    setMediaSource(mediaSource)
                                }
                                prepare()
                            }
                        }
                    }
                } else {
                    // The toast and the error state are run on the main thread.
                    withContext(Dispatchers.Main) {
                        ToastUtils.showShort(R.string.something_wrong)
                        changeState(PlayerState.STATE_ERROR)
                    }
                }
            }
        } else {
            // Offline items skip extraction and play through a progressive source: a device item
            // from its content url, a downloaded item from its file uri.
            val mediaItem = MediaItem.Builder()
                .setMediaId(item.id)
                .setUri(
                    when (item.instanceType) {
                        StreamItem.InstanceType.LOCAL -> item.url.toUri()
                        StreamItem.InstanceType.DOWNLOAD -> item.fileUri?.toUri()
                        else -> Uri.EMPTY
                    }
                )
                .build()
            // This branch runs on the caller's thread, with no coroutine and no cancellation, and
            // the source is set and prepared at once.
            val mediaSource =
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            (wrappedPlayer as ExoPlayer).apply {
                if (isLatestPlayingItemTheSame) {
                    setMediaSource(mediaSource, false)
                } else {
                    setMediaSource(mediaSource)
                }
                prepare()
            }
        }

        // Records the item in the stream table, ignoring an existing row, and as a detail of the
        // playlist with id 1, replacing an existing row. It reads playingItemState when it runs,
        // not the item argument.
        coroutineScope.launch(Dispatchers.IO) {
            val newPlaylistDetail = PlaylistDetailEntity(
                playlistId = 1,
                streamId = playingItemState.value.id
            )
            streamDao.addIgnore(StreamEntityMapper.toEntity(playingItemState.value))
            playlistDao.insertPlaylistDetailReplace(newPlaylistDetail)
        }
    }

    /**
     * The index of the first text renderer, or -1 when ExoPlayer has none, in which case caption
     * selection is skipped.
     */
    val captionRendererIndex: Int
        get() {
            for (i in 0 until exoPlayer.rendererCount) {
                if (exoPlayer.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                    return i
                }
            }
            return -1
        }

    /**
     * Returns -1 when the playing item is not queued, for example StreamItem.EMPTY or after clear.
     */
    fun getCurrentIndex(): Int {
        return queueState.value.indexOfFirst {
            it.id == playingItemState.value.id
        }
    }

    /**
     * Returns -1 for an empty queue.
     */
    private fun getNextIndexWithShuffle(isShuffleEnabled: Boolean): Int {
        if (queueState.value.isEmpty()) {
            return -1
        }
        // Shuffle picks any position at random, the current one included, and returns the first
        // index holding that id.
        if (isShuffleEnabled) {
            val randomIndex = Random.nextInt(queueState.value.size)
            val item = queueState.value[randomIndex]
            return queueState.value.indexOfFirst { it.id == item.id }
        }
        // Without shuffle the next index is the current one plus one, so -1 (not queued) gives 0.
        return getCurrentIndex() + 1
    }

    private fun getPrevIndexWithShuffle(isShuffleEnabled: Boolean): Int {
        if (queueState.value.isEmpty()) {
            return -1
        }
        if (isShuffleEnabled) {
            val randomIndex = Random.nextInt(queueState.value.size)
            val item = queueState.value[randomIndex]
            return queueState.value.indexOfFirst { it.id == item.id }
        }
        return getCurrentIndex() - 1
    }

    /**
     * Example with 3 items and the current index 2: OFF and ONE give -1, ALL without shuffle gives
     * 0, and ALL with shuffle gives a random index. Otherwise the result is the current index plus
     * one, or random with shuffle.
     */
    fun nextIndex(): Int {
        if (queueState.value.isEmpty()) {
            return -1
        }
        return when (exoPlayer.repeatMode) {
            Player.REPEAT_MODE_OFF -> {
                if (getCurrentIndex() == queueState.value.size - 1) {
                    -1
                } else {
                    getNextIndexWithShuffle(exoPlayer.shuffleModeEnabled)
                }
            }

            // REPEAT_MODE_ONE is handled like OFF here, because repeating the single item is left
            // to ExoPlayer.
            Player.REPEAT_MODE_ONE -> {
                if (getCurrentIndex() == queueState.value.size - 1) {
                    -1
                } else {
                    getNextIndexWithShuffle(exoPlayer.shuffleModeEnabled)
                }
            }

            Player.REPEAT_MODE_ALL -> {
                if (getCurrentIndex() == queueState.value.size - 1) {
                    if (exoPlayer.shuffleModeEnabled) {
                        getNextIndexWithShuffle(exoPlayer.shuffleModeEnabled)
                    } else {
                        0
                    }
                } else {
                    getNextIndexWithShuffle(exoPlayer.shuffleModeEnabled)
                }
            }

            else -> {
                -1
            }
        }
    }

    /**
     * Mirrors nextIndex. OFF and ONE give -1 at the first item or when nothing is queued. ALL
     * without shuffle wraps from index 0 to the last index, for example 2 in a queue of 3.
     */
    fun prevIndex(): Int {
        if (queueState.value.isEmpty()) {
            return -1
        }
        return when (exoPlayer.repeatMode) {
            Player.REPEAT_MODE_OFF -> {
                if (getCurrentIndex() <= 0) {
                    -1
                } else {
                    getPrevIndexWithShuffle(exoPlayer.shuffleModeEnabled)
                }
            }

            Player.REPEAT_MODE_ONE -> {
                if (getCurrentIndex() <= 0) {
                    -1
                } else {
                    getPrevIndexWithShuffle(exoPlayer.shuffleModeEnabled)
                }
            }

            Player.REPEAT_MODE_ALL -> {
                if (getCurrentIndex() == 0) {
                    if (exoPlayer.shuffleModeEnabled) {
                        getPrevIndexWithShuffle(exoPlayer.shuffleModeEnabled)
                    } else {
                        queueState.value.size - 1
                    }
                } else {
                    getPrevIndexWithShuffle(exoPlayer.shuffleModeEnabled)
                }
            }

            else -> {
                -1
            }
        }
    }

    /**
     * Hack way to reload prv/next button without adding new callback
     */
    fun reloadControlButton() {
        // Toggling shuffle twice fires onShuffleModeEnabledChanged twice, so listeners query the
        // commands again and the mode ends unchanged. The listener also stores the value twice,
        // the last one being the original.
        val isShuffleEnabled = exoPlayer.shuffleModeEnabled
        exoPlayer.shuffleModeEnabled = !isShuffleEnabled
        exoPlayer.shuffleModeEnabled = isShuffleEnabled
        nowPlayingNotification.refreshNotification()
    }

    /**
     * Every PlayerState change goes through here, except the reset in resetToIdleState.
     */
    fun changeState(newState: PlayerState) {
        logD("TubePlayer", "change to state: $newState")
        mutablePlayerState.update { newState }
    }

    /**
     * Registered in init. It turns ExoPlayer events into this wrapper's flows and LiveData.
     */
    inner class VideoPlayerListener : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            // The tag is posted only when the current media item carries one, so the last posted
            // tag stays otherwise.
            MediaItemTag.from(player.currentMediaItem)
                .ifPresent { tag -> mutableLiveMediaItemTag.postValue(tag) }
        }

        /**
         * A blank video_caption preference disables the text renderer. Otherwise the preferred
         * languages are set to the preference and its stem, with the caption role, and the
         * renderer is enabled.
         */
        @OptIn(UnstableApi::class)
        override fun onTracksChanged(tracks: Tracks) {
            logD("TubePlayer", "ExoPlayer - onTracksChanged(), track group size = ${tracks.groups.size}")
            val captionRendererIndex = captionRendererIndex
            if (captionRendererIndex == -1) return

            val videoCaption = PreferenceHelper.getString("video_caption", "")
            if (videoCaption.isBlank()) {
                (exoPlayer.trackSelector as? DefaultTrackSelector)?.apply {
                    parameters.buildUpon()
                        .setRendererDisabled(captionRendererIndex, true)
                        .let(::setParameters)
                } ?: return
            } else {
                val currentLanguage =
                    (exoPlayer.trackSelector as DefaultTrackSelector?)?.parameters?.preferredTextLanguages
                // Parameters are only rebuilt when the language is not already preferred, so a
                // repeat call with the same preference changes nothing.
                if (currentLanguage?.contains(videoCaption) == false) {
                    (exoPlayer.trackSelector as? DefaultTrackSelector)?.apply {
                        parameters.buildUpon()
                            .setPreferredTextLanguages(
                                videoCaption,
                                PlayerHelper.captionLanguageStemOf(videoCaption)
                            )
                            .setPreferredTextRoleFlags(C.ROLE_FLAG_CAPTION)
                            .setRendererDisabled(captionRendererIndex, false)
                            .let(::setParameters)
                    } ?: return
                }
            }
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {

        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // While the state is STATE_PAUSED_SEEK, ExoPlayer's playback states are not mapped.
            if (playerState.value == PlayerState.STATE_PAUSED_SEEK) {
                logD("TubePlayer", "state is paused seek, blocked")
                return
            }
            logD("TubePlayer", "playback state changed: $playbackState")
            when (playbackState) {
                // Buffering is reported only after the first ready, so the initial load stays at
                // STATE_EXTRACTING.
                Player.STATE_BUFFERING -> {
                    if (isPrepared) {
                        changeState(PlayerState.STATE_BUFFERING)
                    }
                }

                Player.STATE_READY -> {
                    /**
                     * Prepared when first ready state
                     */
                    if (!isPrepared) {
                        // startPlay set playWhenReady to false, so the first ready state starts
                        // playback.
                        isPrepared = true
                        this@TubePlayer.playWhenReady = true
                        logD("TubePlayer", "player prepared")
                    }

                    /**
                     * Always sync playWhenReady with state
                     */
                    if (playWhenReady) {
                        // playWhenReady here is TubePlayer's property, which was just set to true
                        // on the first ready state.
                        changeState(PlayerState.STATE_PLAYING)
                    } else {
                        changeState(PlayerState.STATE_PAUSED)
                    }
                }

                // Marked completed before moving on. When there is no next item the state stays
                // COMPLETED, and playPause restarts from the start.
                Player.STATE_ENDED -> {
                    changeState(PlayerState.STATE_COMPLETED)
                    seekToNext()
                    isPrepared = false
                }

                Player.STATE_IDLE -> {
                    isPrepared = false
                }
            }
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            logD("TubePlayer", "onRepeatModeChanged: $repeatMode")
            CacheDiskUtils.getInstance().put("key_repeat", repeatMode)
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
            CacheDiskUtils.getInstance().put("key_shuffle", shuffleModeEnabled)
        }

        /**
         * ExoPlayer holds one item, so under REPEAT_MODE_ALL it loops back to that same item. An
         * automatic transition to the same index is replaced here by the queue's next item.
         */
        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            val prevIndex = oldPosition.mediaItemIndex
            val currentIndex = newPosition.mediaItemIndex
            logD(
                "TubePlayer",
                "onPositionDiscontinuity - oldPosition: $prevIndex - newPosition: $currentIndex - reason: $reason"
            )
            if (prevIndex == currentIndex) {
                if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                    if (exoPlayer.repeatMode == Player.REPEAT_MODE_ALL) {
                        stop()
                        seekToNext()
                    }
                }
            }
        }

        /**
         * Ignored until the first ready state. Only the change between PLAYING and PAUSED is
         * mapped, so for example a BUFFERING state stays as it is when playback stops.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPrepared) {
                logD("TubePlayer", "is playing changed: $isPlaying")
                val currentState = playerState.value
                val newState = PlayerState.STATE_PLAYING
                if (isPlaying && currentState != newState) {
                    changeState(newState)
                } else if (!isPlaying && currentState == newState) {
                    changeState(PlayerState.STATE_PAUSED)
                }
            }
        }

        /**
         * Every playback error is logged, shown as a toast and reported as STATE_ERROR.
         */
        override fun onPlayerError(error: PlaybackException) {
            AppCrashlytics.logException(error)
            ToastUtils.showShort(R.string.something_wrong)
            changeState(PlayerState.STATE_ERROR)
        }


        override fun onPlaybackParametersChanged(parameters: PlaybackParameters) {
            logD(
                "TubePlayer",
                "ExoPlayer - playbackParameters(), speed = [${parameters.speed}], pitch = [${parameters.pitch}]"
            )
        }


        /**
         * Publishes each size ExoPlayer reports, starting from VideoSize.UNKNOWN.
         */
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            mutableStateVideoSize.update { videoSize }
        }



    }
}

/**
 * Reads ExoPlayer's raw state, while isExtracting reads this wrapper's own PlayerState.
 */
fun TubePlayer.isBuffering() = this.player.playbackState == Player.STATE_BUFFERING

fun TubePlayer.isExtracting(): Boolean = this.playerState.value == PlayerState.STATE_EXTRACTING
