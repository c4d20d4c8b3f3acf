/*
 * Fills the injectable fields of custom player, ad and progress views. Each inject method assigns
 * fields straight from providers held by the singleton or activity component, or from the activity
 * itself, so a view has its dependencies only after its inject method runs. Each provider result
 * is cast to the field's type with as, which throws ClassCastException on a mismatch.
 */
package com.branobex.app.musicplayer

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

import com.branobex.app.musicplayer.ad.ui.BrowserAdView
import com.branobex.app.musicplayer.ad.unit.NativeAdProvider
import com.branobex.app.musicplayer.data.database.PlaylistDao
import com.branobex.app.musicplayer.data.database.StreamDao
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.player.sleeptimer.SleepTimer
import com.branobex.app.musicplayer.player.views.AudioControlsView
import com.branobex.app.musicplayer.player.views.FramesetLoader
import com.branobex.app.musicplayer.player.views.MusicControlsMainView
import com.branobex.app.musicplayer.player.views.MusicHeaderView
import com.branobex.app.musicplayer.player.views.PlayerBrightnessVolumeOverlay
import com.branobex.app.musicplayer.player.views.VideoControlsView
import com.branobex.app.musicplayer.player.views.VideoHeaderFullScreenOverlayView
import com.branobex.app.musicplayer.player.views.VideoHeaderNonFullscreenOverlayView
import com.branobex.app.musicplayer.player.views.VideoHeaderView
import com.branobex.app.musicplayer.player.views.VideoPlayerView
import com.branobex.app.musicplayer.ui.custom.TubePlayerProgressView

/**
 * Holds only the two parent components and keeps no state of its own, so every lookup goes through
 * them.
 */
internal class `DaggerTubeApp_HiltComponents_SingletonC$ViewCImpl`(
  @JvmField val singletonCImpl: SingletonCImpl,
  @JvmField val activityCImpl: DaggerTubeApp_HiltComponents_SingletonCActivityCImpl,
) : TubeApp_HiltComponents.ViewC() {

  /**
   * Gives the view both the hosting activity and the player; the activity comes from the activity
   * component, the player from the singleton component.
   */
  override fun injectVideoPlayerView(view: VideoPlayerView) {
    view.activity = activityCImpl.activity
    view.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  /**
   * Only the activity is set here; the overlay gets no player from this component.
   */
  override fun injectPlayerBrightnessVolumeOverlay(overlay: PlayerBrightnessVolumeOverlay) {
    overlay.activity = activityCImpl.activity
  }

  override fun injectMusicHeaderView(view: MusicHeaderView) {
    view.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  /**
   * Mixes scopes: the frameset loader comes from the activity component, while the player and both
   * DAOs come from the singleton component.
   */
  override fun injectMusicControlsMainView(view: MusicControlsMainView) {
    view.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    view.framesetLoader = activityCImpl.providesFramesetLoaderProvider.get() as FramesetLoader
    view.playlistDao = singletonCImpl.providesPlaylistDaoProvider.get() as PlaylistDao
    view.streamDao = singletonCImpl.providesStreamDaoProvider.get() as StreamDao
  }

  override fun injectAudioControlsView(view: AudioControlsView) {
    view.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    view.sleepTimer = singletonCImpl.providesSleepTimerProvider.get() as SleepTimer
  }

  /**
   * Sets four fields; the track selector provider's result must be a DefaultTrackSelector or the
   * cast fails.
   */
  override fun injectVideoControlsView(view: VideoControlsView) {
    view.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    view.trackSelector =
        singletonCImpl.providesTrackSelectorProvider.get() as DefaultTrackSelector
    view.framesetLoader = activityCImpl.providesFramesetLoaderProvider.get() as FramesetLoader
    view.sleepTimer = singletonCImpl.providesSleepTimerProvider.get() as SleepTimer
  }

  override fun injectVideoHeaderFullScreenOverlayView(view: VideoHeaderFullScreenOverlayView) {
    view.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    view.framesetLoader = activityCImpl.providesFramesetLoaderProvider.get() as FramesetLoader
  }

  override fun injectVideoHeaderNonFullscreenOverlayView(view: VideoHeaderNonFullscreenOverlayView) {
    view.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectVideoHeaderView(view: VideoHeaderView) {
    view.activity = activityCImpl.activity
    view.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  /**
   * The browser field is filled from the activity component's ad provider, so its value depends on
   * the activity that built this component.
   */
  override fun injectBrowserAdView(view: BrowserAdView) {
    view.browser = activityCImpl.providesBrowserAdProvider.get() as NativeAdProvider
  }

  /**
   * Like the header views, this view receives only the player.
   */
  override fun injectTubePlayerProgressView(view: TubePlayerProgressView) {
    view.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }
}
