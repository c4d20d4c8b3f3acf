/*
 * Tests a playing video's tracks: switching its audio language, leaving for audio alone and coming
 * back, turning a caption on and off, and the storyboard preview while scrubbing in full screen.
 * Each test plays the live video from the feed through playLiveVideo, reaches its controls through
 * the VideoHeaderView the player view holds first, and opens ⋮ menu items through playerMenu.
 * Checks read the Media3 player itself (current item, tracks, cues) and poll with waitFor, as
 * stream loading and track changes run asynchronously.
 */
package com.branobex.app.musicplayer.ui

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.recyclerview.widget.RecyclerView
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.AppDriver
import com.branobex.app.musicplayer.AppStartTest.Companion.waitFor
import com.branobex.app.musicplayer.StandInServer
import com.branobex.app.musicplayer.player.PlayerState
import com.branobex.app.musicplayer.player.mediaitem.MediaItemTag
import com.branobex.app.musicplayer.player.views.MusicHeaderView
import com.branobex.app.musicplayer.player.views.VideoHeaderView
import com.branobex.app.musicplayer.ui.audio.ChooseAudioFragment
import com.branobex.app.musicplayer.ui.caption.ChooseCaptionFragment
import com.branobex.app.musicplayer.ui.playing.video.VideoPlayingFragment
import com.github.rubensousa.previewseekbar.media3.PreviewTimeBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A playing video's tracks and frames: its audio language, its picture back from audio, its caption, its storyboard while scrubbing. */
@RunWith(RobolectricTestRunner::class)
class PlayerTracksJobsTest {

    companion object {
        @ClassRule
        @JvmField
        val server = StandInServer()
    }

    private val app = AppDriver()

    /** Plays the stand-in's live video (audio in en and es, an en caption, a storyboard) from the feed; returns its header. */
    private fun playLiveVideo(): VideoHeaderView {
        // The player view's first child is the header; the cast fails if it holds a music header
        // instead.
        return app.playFromFeed("Polar Morning (Live)").binding.playerView.getChildAt(0) as VideoHeaderView
    }

    /**
     * The player of the VideoPlayingFragment on screen; it throws when that fragment is not
     * present.
     */
    private fun player() = app.fragment<VideoPlayingFragment>()!!.tubePlayer.player

    /** Picks [item] in the video's ⋮ menu, scrolling down to it. */
    private fun playerMenu(header: VideoHeaderView, item: Int) {
        header.videoHeaderNonFullscreenOverlayView!!.btnSettings.performClick()
        // app.dialog() is the menu the settings button has just opened.
        val menu = app.dialog()
        val text = app.activity.getString(item)
        // The menu's first RecyclerView is passed so the wait can scroll it, as rows below the
        // fold don't exist as views until they are bound.
        app.waitForText(text, menu, app.views(menu).filterIsInstance<RecyclerView>().first())
        app.row(text, menu).performClick()
    }

    // The video is 4 s long: its own pause button keeps it the playing item.
    private fun pause(header: VideoHeaderView) =
        header.videoHeaderNonFullscreenOverlayView!!.findViewById<View>(R.id.tube_play_pause)!!.performClick()

    @Test
    fun choosingSpanishInTheAudioChooserPlaysTheSpanishTrackBesideTheVideo() {
        val header = playLiveVideo()
        // Waits until this video is the item actually playing, so the pause lands on it.
        waitFor(20, "the video") { player().isPlaying && player().currentMediaItem?.mediaId == "video000001" }
        pause(header)
        playerMenu(header, R.string.audio)
        val chooser = app.shown<ChooseAudioFragment>().requireView()
        app.waitForText("Spanish", chooser)
        app.row("Spanish", chooser).performClick()

        // The item's source is built again with the Spanish track (the stand-in's WAV, raw PCM once read).
        fun spanish() = MediaItemTag.from(player().currentMediaItem).flatMap { it.maybeAudioTrack }
            .map { it.audioStreams[it.selectedIndex].audioLocale?.language == "es" }.orElse(false)
        // Both must hold: the tag's selected audio stream is Spanish and the player's tracks
        // include raw PCM audio, so the source itself was rebuilt, not only the tag changed;
        // spanish() is false when the item has no tag or no audio track.
        waitFor(20, "the Spanish track to play") { spanish() && player().currentTracks.groups.any { it.getTrackFormat(0).sampleMimeType == MimeTypes.AUDIO_RAW } }
        assertTrue("the video plays beside it", player().currentTracks.containsType(C.TRACK_TYPE_VIDEO))
        // The chosen row carries a check drawable on its start side and the others a transparent
        // one; createdFromResId tells which resource each came from.
        assertEquals(R.drawable.ic_check, shadowOf(app.find("Spanish", chooser).compoundDrawables[0]).createdFromResId)
        assertEquals(R.drawable.bg_transparent, shadowOf(app.find("English", chooser).compoundDrawables[0]).createdFromResId)
    }

    @Test
    fun videoButtonOfTheMusicHeaderPlaysTheVideoAgain() {
        val header = playLiveVideo()
        // The video track must be present first, so the switch below goes from video to audio.
        waitFor(20, "the video") { player().currentTracks.containsType(C.TRACK_TYPE_VIDEO) }
        header.videoHeaderNonFullscreenOverlayView!!.findViewById<View>(R.id.btn_audio_mode)!!.performClick()
        // Sound alone (the stand-in's WAV) runs through at once under Robolectric, so the queue (both
        // videos) ends under the music header: the switch back then meets no item change.
        val playing = app.fragment<VideoPlayingFragment>()!!
        waitFor(30, "the queue played as audio") {
            // All at once: the music header shown, the queue completed, and audio without video in
            // the current tracks.
            playing.binding.playerView.getChildAt(0) is MusicHeaderView && playing.tubePlayer.playerState.value == PlayerState.STATE_COMPLETED &&
                player().currentTracks.containsType(C.TRACK_TYPE_AUDIO) && !player().currentTracks.containsType(C.TRACK_TYPE_VIDEO)
        }

        // The music header's video button is touched through app.tap; the video track must come
        // back even though no item change follows.
        app.tap(playing.binding.playerView.getChildAt(0).findViewById(R.id.btn_video_mode)!!)
        waitFor(20, "the video's picture again") { player().currentTracks.containsType(C.TRACK_TYPE_VIDEO) }
    }

    @Test
    fun choosingTheEnglishCaptionKeepsItsTextTrackSelected() {
        val header = playLiveVideo()
        // The first text group whose format is English, or null until the player knows the caption
        // track.
        fun english() = player().currentTracks.groups.firstOrNull { it.type == C.TRACK_TYPE_TEXT && it.mediaTrackGroup.getFormat(0).language == "en" }
        // Playing with the English group present, so the caption chooser lists en.
        waitFor(20, "the caption track") { player().isPlaying && english() != null }
        pause(header)
        playerMenu(header, R.string.caption)
        val chooser = app.shown<ChooseCaptionFragment>().requireView()
        app.waitForText("en", chooser)
        app.row("en", chooser).performClick()

        // A cue with non-blank text means the caption is rendered, not only selected.
        waitFor(10, "the caption on the video") { player().currentCues.cues.any { it.text?.isNotBlank() == true } }
        // Two seconds on, the track changes that followed have kept it.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)).also { Thread.sleep(20) } }
        // The !! fails the test if the English group has gone from the tracks.
        assertTrue(english()!!.isSelected)

        // The chooser stays open: its Off row turns the caption off.
        app.row(app.activity.getString(R.string.no_caption), chooser).performClick()
        // Off must clear the cues and deselect the English group, which stays listed.
        waitFor(10, "the caption off") { player().currentCues.cues.isEmpty() && !english()!!.isSelected }
    }

    @Test
    fun scrubbingAVideoInFullScreenShowsItsStoryboardFrame() {
        val header = playLiveVideo()
        // The same wait as the audio test: the video is the playing item before it is paused.
        waitFor(20, "the video") { player().isPlaying && player().currentMediaItem?.mediaId == "video000001" }
        pause(header)
        // Full screen is entered with its overlay hidden, which the wait below checks.
        header.videoHeaderNonFullscreenOverlayView!!.btnFullScreen.performClick()
        val overlay = header.videoHeaderFullScreenOverlayView
        waitFor(10, "the full screen without controls") { overlay.visibility == View.GONE }

        // A tap on the video shows the full screen controls.
        app.touch(header, Triple(MotionEvent.ACTION_DOWN, 0.5f, 0.25f), Triple(MotionEvent.ACTION_UP, 0.5f, 0.25f))
        val bar = overlay.findViewById<PreviewTimeBar>(R.id.exo_progress)!!
        // max 4000 is the video's 4 s in milliseconds; alpha 1 means the controls have finished
        // fading in, and previews must be enabled for a frame to show.
        waitFor(10, "the seek bar with previews") { bar.isShown && overlay.alpha == 1f && bar.max == 4000 && bar.isPreviewEnabled }

        // A finger down on the bar, then moved to about 60% (near 2.4 s: the storyboard's third frame).
        app.touch(bar, Triple(MotionEvent.ACTION_DOWN, 0.5f, 0.5f), Triple(MotionEvent.ACTION_MOVE, 0.6f, 0.5f))
        val frame = overlay.findViewById<ImageView>(R.id.imgPreview)!!
        // One 80x45 frame cut out of the 5x5 storyboard sheet.
        waitFor(10, "the frame") {
            // The drawable must be a bitmap of one frame's size, not the whole sheet; no drawable,
            // or one that isn't a bitmap, counts as false.
            frame.isShown && (frame.drawable as? BitmapDrawable)?.bitmap?.let { it.width == 80 && it.height == 45 } == true
        }
    }
}
