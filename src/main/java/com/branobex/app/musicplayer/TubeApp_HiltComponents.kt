/*
 * The abstract component types are nested in a holder that cannot be instantiated, so they are
 * reached only by name. Each type extends a Hilt standard component and lists the injector and
 * entry-point interfaces it must satisfy. The builder entry points show the graph's shape: the
 * singleton type exposes the activity-retained and service builders, the activity-retained type
 * exposes the activity builder, and the activity type exposes the fragment and view builders.
 * Adding an Android entry point means adding its injector interface to the type for its scope.
 */
package com.branobex.app.musicplayer

import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponent

/**
 * The component types of the app's graph. Each one implements the injectors of the classes in its
 * scope and the entry points Hilt's managers look up at run time (EntryPoints casts the component
 * to them); the Dagger*CImpl classes beside this file implement them.
 */
class TubeApp_HiltComponents private constructor() {
  /**
   * Root of the graph, built by Hilt_TubeApp. Besides TubeApp's injector, it carries what classes
   * without their own component need: the entry point nested in TubeDatabaseProvider,
   * SystemDownloadManagerReceiver's injector, and the entry point Hilt reads for the fragment
   * getContext fix flag. It also exposes the activity-retained and service builders, so every
   * activity and service component descends from this one.
   */
  abstract class SingletonC : SingletonComponent, GeneratedComponent,
    TubeApp_GeneratedInjector,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    TubeDatabaseProvider.AppContentProviderEntryPoint,
    com.branobex.app.musicplayer.downloader.system.SystemDownloadManagerReceiver_GeneratedInjector

  /**
   * Sits between the singleton and activity components and outlives configuration changes of its
   * activity. It hands out the activity component builder and the retained lifecycle, which Hilt's
   * managers use to tell when the retained scope ends.
   */
  abstract class ActivityRetainedC : ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint

  /**
   * Per-activity component and the parent of the fragment and view components through its two
   * builder entry points. It must implement MainActivity_GeneratedInjector:
   * Hilt_MainActivity.inject casts the component to that interface, and the cast throws
   * ClassCastException if the interface is missing. The activity entry point supplies what
   * DefaultViewModelFactories needs to wrap the activity's view model factory.
   */
  abstract class ActivityC : ActivityComponent, GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    com.branobex.app.musicplayer.MainActivity_GeneratedInjector

  /**
   * One per Hilt view model. HiltViewModelFactory reads the view model providers through this
   * entry point.
   */
  abstract class ViewModelC : ViewModelComponent, GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint

  /**
   * Per-fragment component. Each listed injector belongs to one screen class injected here. As
   * with the activity, a class whose injector is absent from this list fails the cast in its Hilt
   * base. The fragment entry point lets DefaultViewModelFactories wrap each fragment's view model
   * factory in the same way as the activity's.
   */
  abstract class FragmentC : FragmentComponent, GeneratedComponent,
    DefaultViewModelFactories.FragmentEntryPoint,
    com.branobex.app.musicplayer.ad.ui.ExitAdFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ad.ui.SearchAdFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.audio.ChooseAudioFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.caption.ChooseCaptionFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.download.DownloadFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.downloader.DetectLinkConfirmDialog_GeneratedInjector,
    com.branobex.app.musicplayer.ui.downloader.DownloaderQualityFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.guide.GuideDetailFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.guide.GuideFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.home.DiscoverFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.home.HomeFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.library.FolderDetailFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.library.LibrarySelectViewTypeDialog_GeneratedInjector,
    com.branobex.app.musicplayer.ui.library.LibraryWrapperFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.library.VideoFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.login.LoginFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.lyrics.EditLyricsFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.lyrics.SearchLyricsFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.mood.MoodDetailFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.more.MoreMenuDialog_GeneratedInjector,
    com.branobex.app.musicplayer.ui.music.MusicFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.music.albums.AlbumDetailFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.music.albums.AlbumDetailOnlineFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.music.albums.AlbumsFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.music.albums.MoreAlbumsFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.music.artists.ArtistAllAlbumsFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.music.artists.ArtistAllSongsFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.music.artists.ArtistAllVideosFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.music.artists.ArtistDetailFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.music.artists.ArtistDetailOnlineFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.music.artists.ArtistsFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.music.genres.GenresDetailFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.music.genres.GenresFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.music.songs.TracksFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.playing.video.VideoPlayingFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.playlist.AddToPlaylistDialog_GeneratedInjector,
    com.branobex.app.musicplayer.ui.playlist.CreatePlaylistDialog_GeneratedInjector,
    com.branobex.app.musicplayer.ui.playlist.PlaylistDetailFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.playlist.PlaylistFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.quality.PlayQualityDialog_GeneratedInjector,
    com.branobex.app.musicplayer.ui.quality.QualityFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.quality.QualityTwoServersFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.queue.QueueFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.rate.RateFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.related.RelatedFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.search.SearchDetailFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.search.SearchDetailWrapperFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.search.SearchFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.search.SearchSuggestionFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.search.SearchWrapperFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.search.offline.SearchOfflineAlbumsFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.search.offline.SearchOfflineAllFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.search.offline.SearchOfflineArtistsFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.search.offline.SearchOfflineFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.search.offline.SearchOfflineGenresFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.search.offline.SearchOfflineSongsFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.search.offline.SearchOfflineVideosFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.search.online.SearchOnlineFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.search.online.SearchOnlineItemFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.settings.SettingsFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.settings.downloadlocation.ChooseDownloadLocationDialog_GeneratedInjector,
    com.branobex.app.musicplayer.ui.settings.feedback.FeedbackFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.settings.language.LanguageFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.settings.privacy.PrivacyPolicyDialog_GeneratedInjector,
    com.branobex.app.musicplayer.ui.settings.update.UpdatingFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.signedin.SignedInFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.sleeptimer.SleepTimerDialog_GeneratedInjector,
    com.branobex.app.musicplayer.ui.sort.SortDialog_GeneratedInjector,
    com.branobex.app.musicplayer.ui.splash.SplashFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.tab.NewTabFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.tab.TabWrapperFragment_GeneratedInjector,
    com.branobex.app.musicplayer.ui.tab.TabsFragment_GeneratedInjector

  /**
   * Per-view component, built through the activity component's view builder entry point, so these
   * custom views are injected from their activity's graph.
   */
  abstract class ViewC : ViewComponent, GeneratedComponent,
    com.branobex.app.musicplayer.ad.ui.BrowserAdView_GeneratedInjector,
    com.branobex.app.musicplayer.player.views.AudioControlsView_GeneratedInjector,
    com.branobex.app.musicplayer.player.views.MusicControlsMainView_GeneratedInjector,
    com.branobex.app.musicplayer.player.views.MusicHeaderView_GeneratedInjector,
    com.branobex.app.musicplayer.player.views.PlayerBrightnessVolumeOverlay_GeneratedInjector,
    com.branobex.app.musicplayer.player.views.VideoControlsView_GeneratedInjector,
    com.branobex.app.musicplayer.player.views.VideoHeaderFullScreenOverlayView_GeneratedInjector,
    com.branobex.app.musicplayer.player.views.VideoHeaderNonFullscreenOverlayView_GeneratedInjector,
    com.branobex.app.musicplayer.player.views.VideoHeaderView_GeneratedInjector,
    com.branobex.app.musicplayer.player.views.VideoPlayerView_GeneratedInjector,
    com.branobex.app.musicplayer.ui.custom.TubePlayerProgressView_GeneratedInjector

  /**
   * Per-service component, built through the singleton's service builder entry point, for the
   * download and player services.
   */
  abstract class ServiceC : ServiceComponent, GeneratedComponent,
    com.branobex.app.musicplayer.downloader.rxdownload.DownloadService_GeneratedInjector,
    com.branobex.app.musicplayer.player.service.PlayerService_GeneratedInjector
}
