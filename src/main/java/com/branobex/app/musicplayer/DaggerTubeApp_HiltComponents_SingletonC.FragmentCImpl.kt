/*
 * Supplies the fields of fragments and dialogs from three sources. Adapters are built on the spot,
 * player, view model, resolvers, DAOs, track selector and sleep timer come from singletonCImpl
 * providers, and ad and web view objects come from activityCImpl providers. Two
 * DoubleCheck-wrapped SwitchingProviders hold the only state of this instance: an EmptyAdapter and
 * a LoadMoreAdapter, each built on first use and then reused by the inject methods and by
 * quickAdapterHelper. The inject methods don't depend on each other and can be called in any
 * order. Several of them pass the fragment captured at construction, not their own argument, to
 * adapter constructors.
 */
package com.branobex.app.musicplayer

import androidx.fragment.app.Fragment
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.branobex.app.musicplayer.ad.AdStateManager
import com.branobex.app.musicplayer.ad.ui.ExitAdFragment
import com.branobex.app.musicplayer.ad.ui.SearchAdFragment
import com.branobex.app.musicplayer.ad.unit.BannerAdProvider
import com.branobex.app.musicplayer.ad.unit.InterstitialAdProvider
import com.branobex.app.musicplayer.ad.unit.NativeAdProvider
import com.branobex.app.musicplayer.adapter.AlbumsAdapter
import com.branobex.app.musicplayer.adapter.ArtistsAdapter
import com.branobex.app.musicplayer.adapter.DownloadAdapter
import com.branobex.app.musicplayer.adapter.DownloaderQualityAdapter
import com.branobex.app.musicplayer.adapter.EmptyAdapter
import com.branobex.app.musicplayer.adapter.GenresAdapter
import com.branobex.app.musicplayer.adapter.HomeAlbumListAdapter
import com.branobex.app.musicplayer.adapter.HomeSearchChipAdapter
import com.branobex.app.musicplayer.adapter.LibraryAdapter
import com.branobex.app.musicplayer.adapter.LibraryOldAdapter
import com.branobex.app.musicplayer.adapter.LoadMoreAdapter
import com.branobex.app.musicplayer.adapter.MoodRecyclerAdapter
import com.branobex.app.musicplayer.adapter.MoreMenuAdapter
import com.branobex.app.musicplayer.adapter.PlayAllHeaderAdapter
import com.branobex.app.musicplayer.adapter.PlayQualityAdapter
import com.branobex.app.musicplayer.adapter.PlaylistAdapter
import com.branobex.app.musicplayer.adapter.PlaylistDetailAdapter
import com.branobex.app.musicplayer.adapter.QualityAdapter
import com.branobex.app.musicplayer.adapter.QueueAdapter
import com.branobex.app.musicplayer.adapter.RelatedAdapter
import com.branobex.app.musicplayer.adapter.SearchAdapter
import com.branobex.app.musicplayer.adapter.SearchAlbumsAdapter
import com.branobex.app.musicplayer.adapter.SearchArtistsAdapter
import com.branobex.app.musicplayer.adapter.SearchSuggestionAdapter
import com.branobex.app.musicplayer.adapter.SearchTitleAdapter
import com.branobex.app.musicplayer.adapter.SelectLibraryViewAdapter
import com.branobex.app.musicplayer.adapter.SortAdapter
import com.branobex.app.musicplayer.adapter.SortHeaderAdapter
import com.branobex.app.musicplayer.adapter.VideoOnlineAdapter
import com.branobex.app.musicplayer.data.database.DownloadDao
import com.branobex.app.musicplayer.data.database.PlaylistDao
import com.branobex.app.musicplayer.data.database.StreamDao
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.player.resolver.AudioPlaybackResolver
import com.branobex.app.musicplayer.player.resolver.VideoPlaybackResolver
import com.branobex.app.musicplayer.player.sleeptimer.SleepTimer
import com.branobex.app.musicplayer.ui.audio.ChooseAudioFragment
import com.branobex.app.musicplayer.ui.caption.ChooseCaptionFragment
import com.branobex.app.musicplayer.ui.download.DownloadFragment
import com.branobex.app.musicplayer.ui.downloader.DownloaderQualityFragment
import com.branobex.app.musicplayer.ui.guide.GuideDetailAdapter
import com.branobex.app.musicplayer.ui.guide.GuideDetailFragment
import com.branobex.app.musicplayer.ui.home.DiscoverFragment
import com.branobex.app.musicplayer.ui.home.HomeFragment
import com.branobex.app.musicplayer.ui.library.FolderDetailFragment
import com.branobex.app.musicplayer.ui.library.LibrarySelectViewTypeDialog
import com.branobex.app.musicplayer.ui.library.VideoFragment
import com.branobex.app.musicplayer.ui.mood.MoodDetailFragment
import com.branobex.app.musicplayer.ui.more.MoreMenuDialog
import com.branobex.app.musicplayer.ui.music.LibraryMusicAdapter
import com.branobex.app.musicplayer.ui.music.MusicAdapter
import com.branobex.app.musicplayer.ui.music.MusicFragment
import com.branobex.app.musicplayer.ui.music.albums.AlbumDetailFragment
import com.branobex.app.musicplayer.ui.music.albums.AlbumDetailOnlineFragment
import com.branobex.app.musicplayer.ui.music.albums.AlbumsFragment
import com.branobex.app.musicplayer.ui.music.albums.MoreAlbumsFragment
import com.branobex.app.musicplayer.ui.music.artists.ArtistAllAlbumsFragment
import com.branobex.app.musicplayer.ui.music.artists.ArtistAllSongsFragment
import com.branobex.app.musicplayer.ui.music.artists.ArtistAllVideosFragment
import com.branobex.app.musicplayer.ui.music.artists.ArtistDetailFragment
import com.branobex.app.musicplayer.ui.music.artists.ArtistDetailOnlineFragment
import com.branobex.app.musicplayer.ui.music.artists.ArtistsFragment
import com.branobex.app.musicplayer.ui.music.genres.GenresDetailFragment
import com.branobex.app.musicplayer.ui.music.genres.GenresFragment
import com.branobex.app.musicplayer.ui.music.songs.TracksFragment
import com.branobex.app.musicplayer.ui.playing.video.VideoPlayerBottomTabPagerAdapter
import com.branobex.app.musicplayer.ui.playing.video.VideoPlayingFragment
import com.branobex.app.musicplayer.ui.playlist.AddToPlaylistDialog
import com.branobex.app.musicplayer.ui.playlist.PlaylistDetailFragment
import com.branobex.app.musicplayer.ui.playlist.PlaylistFragment
import com.branobex.app.musicplayer.ui.quality.PlayQualityDialog
import com.branobex.app.musicplayer.ui.quality.QualityFragment
import com.branobex.app.musicplayer.ui.quality.QualityTwoServersFragment
import com.branobex.app.musicplayer.ui.queue.QueueFragment
import com.branobex.app.musicplayer.ui.related.RelatedFragment
import com.branobex.app.musicplayer.ui.search.SearchDetailFragment
import com.branobex.app.musicplayer.ui.search.SearchFragment
import com.branobex.app.musicplayer.ui.search.SearchSuggestionFragment
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineAlbumsFragment
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineAllFragment
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineArtistsFragment
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineFragment
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineGenresFragment
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineSongsFragment
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineVideosFragment
import com.branobex.app.musicplayer.ui.search.online.SearchOnlineItemAdapter
import com.branobex.app.musicplayer.ui.search.online.SearchOnlineItemFragment
import com.branobex.app.musicplayer.ui.settings.SettingsAdapter
import com.branobex.app.musicplayer.ui.settings.SettingsFragment
import com.branobex.app.musicplayer.ui.settings.language.LanguageAdapter
import com.branobex.app.musicplayer.ui.settings.language.LanguageFragment
import com.branobex.app.musicplayer.ui.signedin.SignedInAdapter
import com.branobex.app.musicplayer.ui.signedin.SignedInFragment
import com.branobex.app.musicplayer.ui.sleeptimer.SleepTimerDialog
import com.branobex.app.musicplayer.ui.sort.SortDialog
import com.branobex.app.musicplayer.ui.splash.SplashFragment
import com.branobex.app.musicplayer.ui.tab.NewTabFragment
import com.branobex.app.musicplayer.ui.tab.TabsAdapter
import com.branobex.app.musicplayer.ui.tab.TabsFragment
import com.branobex.app.musicplayer.ui.tab.WebViewProvider

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/**
 * Hilt 的 fragment 级组件实现：负责各 fragment 与对话框的字段注入，ViewModel factory 委托给 activity 组件。
 */
internal class `DaggerTubeApp_HiltComponents_SingletonC$FragmentCImpl`(
  val singletonCImpl: SingletonCImpl,
  activityRetainedCImpl: DaggerTubeApp_HiltComponents_SingletonCActivityRetainedCImpl,
  val activityCImpl: DaggerTubeApp_HiltComponents_SingletonCActivityCImpl,
  val fragment: Fragment
) : TubeApp_HiltComponents.FragmentC() {
  /**
   * DoubleCheck memoizes SwitchingProvider(0), so the first get() builds an EmptyAdapter and every
   * later get() on this component instance returns that same object. ArtistDetailOnlineFragment,
   * SearchOfflineAllFragment and every helper from quickAdapterHelper() therefore hold one shared
   * instance.
   */
  val emptyAdapterProvider: Provider<EmptyAdapter> = DoubleCheck.provider(SwitchingProvider<EmptyAdapter>(0))
  /**
   * Memoized the same way as the EmptyAdapter provider. Its single LoadMoreAdapter is set up once
   * in SwitchingProvider and then shared by DiscoverFragment, SearchDetailFragment,
   * SearchOnlineItemFragment and each QuickAdapterHelper built here.
   */
  val loadMoreAdapterProvider: Provider<LoadMoreAdapter> = DoubleCheck.provider(SwitchingProvider<LoadMoreAdapter>(1))

  override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
    activityCImpl.getHiltInternalFactoryFactory()

  override fun injectAddToPlaylistDialog(addToPlaylistDialog: AddToPlaylistDialog) {
    // A new PlaylistAdapter is made on every injection, so this dialog never shares adapter state
    // with PlaylistFragment's own PlaylistAdapter.
    addToPlaylistDialog.playlistAdapter = PlaylistAdapter()
  }

  override fun injectAlbumDetailFragment(albumDetailFragment: AlbumDetailFragment) {
    // The list and sort header adapters are fresh per injection. Only the player and
    // DeviceMediaViewModel come from the singleton component's providers.
    albumDetailFragment.libraryMusicAdapter = LibraryMusicAdapter()
    albumDetailFragment.sortHeaderAdapter = SortHeaderAdapter()
    albumDetailFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    albumDetailFragment.deviceMediaViewModel = singletonCImpl.deviceMediaViewModelProvider.get() as DeviceMediaViewModel
  }

  override fun injectAlbumDetailOnlineFragment(albumDetailOnlineFragment: AlbumDetailOnlineFragment) {
    // The adapter is configured inside apply before it is assigned, so the fragment never sees it
    // with the state view still disabled. With isStateViewEnable on, the library's adapter can
    // show its state view when the list is empty.
    albumDetailOnlineFragment.videoOnlineAdapter = VideoOnlineAdapter().apply {
      isStateViewEnable = true
      highlightQuery = ""
    }
    albumDetailOnlineFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectAlbumsFragment(albumsFragment: AlbumsFragment) {
    // This is the same setup as the online album adapter: the state view is enabled and
    // highlightQuery is set before assignment.
    albumsFragment.albumsAdapter = AlbumsAdapter().apply {
      isStateViewEnable = true
      highlightQuery = ""
    }
    albumsFragment.deviceMediaViewModel = singletonCImpl.deviceMediaViewModelProvider.get() as DeviceMediaViewModel
  }

  override fun injectArtistAllAlbumsFragment(artistAllAlbumsFragment: ArtistAllAlbumsFragment) {
    val _tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    // HomeAlbumListAdapter is built without arguments, unlike the pager and download adapters that
    // need a fragment.
    artistAllAlbumsFragment.albumAdapter = HomeAlbumListAdapter()
  }

  override fun injectArtistAllSongsFragment(artistAllSongsFragment: ArtistAllSongsFragment) {
    artistAllSongsFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    artistAllSongsFragment.libraryMusicAdapter = LibraryMusicAdapter()
  }

  override fun injectArtistAllVideosFragment(artistAllVideosFragment: ArtistAllVideosFragment) {
    artistAllVideosFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    artistAllVideosFragment.searchAdapter = SearchAdapter()
  }

  override fun injectArtistDetailFragment(artistDetailFragment: ArtistDetailFragment) {
    artistDetailFragment.libraryMusicAdapter = LibraryMusicAdapter()
    artistDetailFragment.sortHeaderAdapter = SortHeaderAdapter()
    artistDetailFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    artistDetailFragment.deviceMediaViewModel = singletonCImpl.deviceMediaViewModelProvider.get() as DeviceMediaViewModel
  }

  override fun injectArtistDetailOnlineFragment(artistDetailOnlineFragment: ArtistDetailOnlineFragment) {
    // This is the memoized EmptyAdapter, the same object placed into QuickAdapterHelpers built by
    // this component.
    artistDetailOnlineFragment.emptyAdapter = emptyAdapterProvider.get() as EmptyAdapter
    artistDetailOnlineFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectArtistsFragment(artistsFragment: ArtistsFragment) {
    // ArtistsAdapter gets the same state-view and highlightQuery setup as AlbumsAdapter before the
    // fragment receives it.
    artistsFragment.artistsAdapter = ArtistsAdapter().apply {
      isStateViewEnable = true
      highlightQuery = ""
    }
    artistsFragment.deviceMediaViewModel = singletonCImpl.deviceMediaViewModelProvider.get() as DeviceMediaViewModel
  }

  override fun injectChooseAudioFragment(chooseAudioFragment: ChooseAudioFragment) {
    // Audio and video resolvers are injected together with the player, so the fragment can use
    // both resolvers and the player.
    chooseAudioFragment.audioPlaybackResolver = singletonCImpl.providesAudioResolverProvider.get() as AudioPlaybackResolver
    chooseAudioFragment.videoPlayerResolver = singletonCImpl.providesVideoResolverProvider.get() as VideoPlaybackResolver
    chooseAudioFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectChooseCaptionFragment(chooseCaptionFragment: ChooseCaptionFragment) {
    chooseCaptionFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    // The media3 DefaultTrackSelector is handed over beside TubePlayer, so this fragment gets the
    // selector object from the singleton component's provider.
    chooseCaptionFragment.trackSelector = singletonCImpl.providesTrackSelectorProvider.get() as DefaultTrackSelector
  }

  override fun injectDiscoverFragment(discoverFragment: DiscoverFragment) {
    // quickAdapterHelper() builds a new helper on each call, but its trailing adapter is the
    // memoized LoadMoreAdapter. The loadMoreAdapter assigned on the next line is therefore the
    // very object inside this helper, so state changes the fragment makes through either reference
    // are seen by both.
    discoverFragment.quickAdapterHelper = quickAdapterHelper()
    discoverFragment.loadMoreAdapter = loadMoreAdapterProvider.get() as LoadMoreAdapter
    discoverFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    discoverFragment.homeSearchChipAdapter = HomeSearchChipAdapter()
    // MoodRecyclerAdapter receives the component's constructor fragment, not the discoverFragment
    // argument. The two are the same object only when this component was created for that
    // fragment.
    discoverFragment.moodRecyclerAdapter = MoodRecyclerAdapter(fragment)
  }

  override fun injectDownloadFragment(downloadFragment: DownloadFragment) {
    // As with MoodRecyclerAdapter, the component's own fragment is passed here, not the
    // downloadFragment parameter.
    downloadFragment.downloadAdapter = DownloadAdapter(fragment)
    downloadFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectDownloaderQualityFragment(downloaderQualityFragment: DownloaderQualityFragment) {
    downloaderQualityFragment.downloaderQualityAdapter = DownloaderQualityAdapter().apply {
      // No row has position -1, so nothing counts as selected until the first click. The listener
      // then stores the clicked adapter position: tapping the third row sets selectedIndex to 2.
      // The listener only records the index.
      selectedIndex = -1
      setOnItemClickListener { _, _, pos -> selectedIndex = pos }
    }
    // The banner provider comes from the activity component, so its lifetime follows activityCImpl
    // rather than the singleton component.
    downloaderQualityFragment.bannerAdProvider = activityCImpl.providesBannerAdProvider.get() as BannerAdProvider
  }

  override fun injectExitAdFragment(exitAdFragment: ExitAdFragment) {
    // All three fields have type NativeAdProvider, so only the activity provider each one reads
    // from (search, exit or browser) tells them apart. Swapping two of these lines would still
    // compile.
    exitAdFragment.searchAd = activityCImpl.providesSearchAdProvider.get() as NativeAdProvider
    exitAdFragment.exitAd = activityCImpl.providesExitAdProvider.get() as NativeAdProvider
    exitAdFragment.browserAd = activityCImpl.providesBrowserAdProvider.get() as NativeAdProvider
    val _adStateManager = activityCImpl.bindsAdStateManagerProvider.get() as AdStateManager
  }

  override fun injectFolderDetailFragment(folderDetailFragment: FolderDetailFragment) {
    // Folder contents use LibraryOldAdapter, the same adapter type used for the video section of
    // SearchOfflineAllFragment.
    folderDetailFragment.libraryOldAdapter = LibraryOldAdapter()
    folderDetailFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectGenresDetailFragment(genresDetailFragment: GenresDetailFragment) {
    // The wiring matches the album and artist detail fragments: a fresh list adapter and sort
    // header, plus the player and DeviceMediaViewModel from singleton providers.
    genresDetailFragment.libraryMusicAdapter = LibraryMusicAdapter()
    genresDetailFragment.sortHeaderAdapter = SortHeaderAdapter()
    genresDetailFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    genresDetailFragment.deviceMediaViewModel = singletonCImpl.deviceMediaViewModelProvider.get() as DeviceMediaViewModel
  }

  override fun injectGenresFragment(genresFragment: GenresFragment) {
    genresFragment.genresAdapter = GenresAdapter()
    genresFragment.deviceMediaViewModel = singletonCImpl.deviceMediaViewModelProvider.get() as DeviceMediaViewModel
  }

  override fun injectGuideDetailFragment(guideDetailFragment: GuideDetailFragment) {
    guideDetailFragment.guideDetailAdapter = GuideDetailAdapter()
  }

  override fun injectHomeFragment(homeFragment: HomeFragment) {
    homeFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectLanguageFragment(languageFragment: LanguageFragment) {
    languageFragment.languageAdapter = LanguageAdapter()
  }

  override fun injectLibrarySelectViewTypeDialog(librarySelectViewTypeDialog: LibrarySelectViewTypeDialog) {
    librarySelectViewTypeDialog.selectLibraryViewAdapter = SelectLibraryViewAdapter()
  }

  override fun injectMoodDetailFragment(moodDetailFragment: MoodDetailFragment) {
    // The mood detail screen gets its own helper, which still wraps the shared EmptyAdapter and
    // LoadMoreAdapter instances.
    moodDetailFragment.quickAdapterHelper = quickAdapterHelper()
  }

  override fun injectMoreAlbumsFragment(moreAlbumsFragment: MoreAlbumsFragment) {
    // This is a distinct helper like MoodDetailFragment's, built around the same two memoized
    // adapters.
    moreAlbumsFragment.quickAdapterHelper = quickAdapterHelper()
  }

  override fun injectMoreMenuDialog(moreMenuDialog: MoreMenuDialog) {
    moreMenuDialog.moreMenuAdapter = MoreMenuAdapter().apply {
      // selectedIndex starts at -1, so no row matches. Unlike DownloaderQualityAdapter, no click
      // listener is attached here, so selection changes only if the dialog sets it.
      selectedIndex = -1
    }
    moreMenuDialog.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    moreMenuDialog.deviceMediaViewModel = singletonCImpl.deviceMediaViewModelProvider.get() as DeviceMediaViewModel
  }

  override fun injectMusicFragment(musicFragment: MusicFragment) {
    val _tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectNewTabFragment(newTabFragment: NewTabFragment) {
    // WebViewProvider comes from the activity component, the same provider injectTabsFragment
    // passes into TabsAdapter.
    newTabFragment.webViewProvider = activityCImpl.webViewProvider.get() as WebViewProvider
    newTabFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectPlayQualityDialog(playQualityDialog: PlayQualityDialog) {
    // get() is called twice, once for the adapter constructor and once for the field. Whether both
    // receive one TubePlayer depends on how singletonCImpl scopes that provider.
    playQualityDialog.playQualityAdapter = PlayQualityAdapter(singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer)
    playQualityDialog.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectPlaylistDetailFragment(playlistDetailFragment: PlaylistDetailFragment) {
    // The drag flag and the state view are both set inside apply, before the fragment attaches the
    // adapter anywhere.
    playlistDetailFragment.playlistDetailAdapter = PlaylistDetailAdapter().apply {
      isStateViewEnable = true
      isItemDraggable = true
    }
    playlistDetailFragment.sortHeaderAdapter = SortHeaderAdapter()
    playlistDetailFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectPlaylistFragment(playlistFragment: PlaylistFragment) {
    playlistFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    playlistFragment.playlistAdapter = PlaylistAdapter()
  }

  override fun injectQualityFragment(qualityFragment: QualityFragment) {
    qualityFragment.qualityAdapter = QualityAdapter()
    val _tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    val _downloadDao = singletonCImpl.providesDownloadDaoProvider.get() as DownloadDao
  }

  override fun injectQualityTwoServersFragment(qualityTwoServersFragment: QualityTwoServersFragment) {
    // This gets the same kind of QualityAdapter as QualityFragment, plus a banner ad provider from
    // the activity component.
    qualityTwoServersFragment.qualityAdapter = QualityAdapter()
    val _tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    val _downloadDao = singletonCImpl.providesDownloadDaoProvider.get() as DownloadDao
    qualityTwoServersFragment.bannerAdProvider = activityCImpl.providesBannerAdProvider.get() as BannerAdProvider
  }

  override fun injectQueueFragment(queueFragment: QueueFragment) {
    // As in injectPlayQualityDialog, the player is fetched once for the adapter constructor and
    // once again for the fragment field.
    queueFragment.queueAdapter = QueueAdapter(singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer)
    queueFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectRelatedFragment(relatedFragment: RelatedFragment) {
    relatedFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    // Only the state view is enabled here; unlike the album and artist adapters, no highlightQuery
    // is set.
    relatedFragment.relatedAdapter = RelatedAdapter().apply {
      isStateViewEnable = true
    }
  }

  override fun injectSearchAdFragment(searchAdFragment: SearchAdFragment) {
    // This reads the same activity-level search ad provider that ExitAdFragment's searchAd field
    // uses.
    searchAdFragment.searchAd = activityCImpl.providesSearchAdProvider.get() as NativeAdProvider
  }

  override fun injectSearchDetailFragment(searchDetailFragment: SearchDetailFragment) {
    // The search results and suggestion adapters are new objects, while loadMoreAdapter below is
    // the shared memoized one.
    searchDetailFragment.searchAdapter = SearchAdapter()
    searchDetailFragment.searchSuggestionAdapter = SearchSuggestionAdapter()
    searchDetailFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    searchDetailFragment.loadMoreAdapter = loadMoreAdapterProvider.get() as LoadMoreAdapter
  }

  override fun injectSearchFragment(searchFragment: SearchFragment) {
    val _tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectSearchOfflineAlbumsFragment(searchOfflineAlbumsFragment: SearchOfflineAlbumsFragment) {
    searchOfflineAlbumsFragment.albumsAdapter = SearchAlbumsAdapter()
  }

  override fun injectSearchOfflineAllFragment(searchOfflineAllFragment: SearchOfflineAllFragment) {
    // The page is built from many separate adapters. Only emptyAdapter is the shared memoized
    // instance, while every other adapter here is newly constructed.
    searchOfflineAllFragment.emptyAdapter = emptyAdapterProvider.get() as EmptyAdapter
    // There are five distinct SearchTitleAdapter instances, one per section (songs, videos,
    // albums, artists, genres), so each section title keeps its own data.
    searchOfflineAllFragment.songsTitleAdapter = SearchTitleAdapter()
    searchOfflineAllFragment.videosTitleAdapter = SearchTitleAdapter()
    searchOfflineAllFragment.albumsTitleAdapter = SearchTitleAdapter()
    searchOfflineAllFragment.artistsTitleAdapter = SearchTitleAdapter()
    searchOfflineAllFragment.genresTitleAdapter = SearchTitleAdapter()
    // Each result section reuses the adapter type of its dedicated offline screen:
    // LibraryMusicAdapter for songs, LibraryOldAdapter for videos, and the Search* or Genres
    // adapters for the rest.
    searchOfflineAllFragment.songsAdapter = LibraryMusicAdapter()
    searchOfflineAllFragment.videosAdapter = LibraryOldAdapter()
    searchOfflineAllFragment.albumsAdapter = SearchAlbumsAdapter()
    searchOfflineAllFragment.artistsAdapter = SearchArtistsAdapter()
    searchOfflineAllFragment.genresAdapter = GenresAdapter()
    searchOfflineAllFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectSearchOfflineArtistsFragment(searchOfflineArtistsFragment: SearchOfflineArtistsFragment) {
    searchOfflineArtistsFragment.artistsAdapter = SearchArtistsAdapter()
  }

  override fun injectSearchOfflineFragment(searchOfflineFragment: SearchOfflineFragment) {
    searchOfflineFragment.deviceMediaViewModel = singletonCImpl.deviceMediaViewModelProvider.get() as DeviceMediaViewModel
  }

  override fun injectSearchOfflineGenresFragment(searchOfflineGenresFragment: SearchOfflineGenresFragment) {
    searchOfflineGenresFragment.genresAdapter = GenresAdapter()
  }

  override fun injectSearchOfflineSongsFragment(searchOfflineSongsFragment: SearchOfflineSongsFragment) {
    // The songs list adapter is fresh, and the player goes into a field.
    searchOfflineSongsFragment.libraryMusicAdapter = LibraryMusicAdapter()
    val _deviceMediaViewModel = singletonCImpl.deviceMediaViewModelProvider.get() as DeviceMediaViewModel
    searchOfflineSongsFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectSearchOfflineVideosFragment(searchOfflineVideosFragment: SearchOfflineVideosFragment) {
    // Videos use LibraryOldAdapter with DeviceMediaViewModel and the player assigned to fields.
    searchOfflineVideosFragment.libraryOldAdapter = LibraryOldAdapter()
    searchOfflineVideosFragment.deviceMediaViewModel = singletonCImpl.deviceMediaViewModelProvider.get() as DeviceMediaViewModel
    searchOfflineVideosFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectSearchOnlineItemFragment(searchOnlineItemFragment: SearchOnlineItemFragment) {
    // This multi-type adapter registers one listener per view type, and onItemViewType maps each
    // item to one of those types.
    searchOnlineItemFragment.searchOnlineItemAdapter = SearchOnlineItemAdapter().apply {
      highlightQuery = ""
      isStateViewEnable = true
      // 视图类型：0 歌曲、1 视频、3 专辑、2 艺人
      addItemType(0, SearchOnlineItemAdapter.SongAdapterListener())
      addItemType(1, SearchOnlineItemAdapter.VideoAdapterListener())
      // The album and artist listeners are built with this., so they are inner classes bound to
      // this adapter instance. The song and video listeners are created without an enclosing
      // instance.
      addItemType(3, this.AlbumAdapterListener())
      addItemType(2, this.ArtistAdapterListener())
      // The int returned by DefaultVideoOnlineViewHolder.getType must be one of 0 to 3 registered
      // above. For any other value, BaseMultiItemAdapter has no listener to create a view holder
      // for that type.
      onItemViewType { position, list ->
        DefaultVideoOnlineViewHolder.getType(list[position])
      }
    }
    // This is the shared LoadMoreAdapter, the same object the Discover and SearchDetail fragments
    // and the QuickAdapterHelpers get from this component.
    searchOnlineItemFragment.loadMoreAdapter = loadMoreAdapterProvider.get() as LoadMoreAdapter
    searchOnlineItemFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectSearchSuggestionFragment(searchSuggestionFragment: SearchSuggestionFragment) {
    searchSuggestionFragment.searchSuggestionAdapter = SearchSuggestionAdapter()
  }

  override fun injectSettingsFragment(settingsFragment: SettingsFragment) {
    settingsFragment.settingsAdapter = SettingsAdapter().apply {
      // Settings rows have two view types, 0 for headers and 1 for basic rows.
      addItemType(0, SettingsAdapter.HeaderAdapterListener())
      addItemType(1, SettingsAdapter.BasicAdapterListener())
      // DefaultViewHolder.getType must return 0 or 1 for each settings item, since no other type
      // is registered on this adapter.
      onItemViewType { position, list ->
        DefaultViewHolder.getType(list[position])
      }
    }
  }

  override fun injectSignedInFragment(signedInFragment: SignedInFragment) {
    signedInFragment.signedInAdapter = SignedInAdapter().apply {
      // Only the state view is switched on; no view types or highlight query are configured.
      isStateViewEnable = true
    }
  }

  override fun injectSleepTimerDialog(sleepTimerDialog: SleepTimerDialog) {
    // The sleep timer comes from the singleton component, so the dialog reads whatever instance
    // that provider returns.
    sleepTimerDialog.sleepTimer = singletonCImpl.providesSleepTimerProvider.get() as SleepTimer
  }

  override fun injectSortDialog(sortDialog: SortDialog) {
    // The sort adapter is configured before assignment, and DeviceMediaViewModel is injected
    // beside it.
    sortDialog.sortAdapter = SortAdapter().apply {
      sortInstance = ""
    }
    sortDialog.deviceMediaViewModel = singletonCImpl.deviceMediaViewModelProvider.get() as DeviceMediaViewModel
  }

  override fun injectSplashFragment(splashFragment: SplashFragment) {
    // The interstitial shown after the splash comes from an activity-level provider, like the
    // other ad providers here.
    splashFragment.afterSplashAd = activityCImpl.providesAfterSplashAdProvider.get() as InterstitialAdProvider
    val _tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectTabsFragment(tabsFragment: TabsFragment) {
    // TabsAdapter is constructed around the activity component's WebViewProvider, the same
    // provider NewTabFragment gets as a field.
    tabsFragment.tabsAdapter = TabsAdapter(activityCImpl.webViewProvider.get() as WebViewProvider)
  }

  override fun injectTracksFragment(tracksFragment: TracksFragment) {
    // The track list combines three new adapters (music list, sort header and play-all header),
    // which the fragment is expected to arrange itself.
    tracksFragment.musicAdapter = MusicAdapter()
    tracksFragment.sortHeaderAdapter = SortHeaderAdapter()
    tracksFragment.playAllHeaderAdapter = PlayAllHeaderAdapter()
    tracksFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    tracksFragment.deviceMediaViewModel = singletonCImpl.deviceMediaViewModelProvider.get() as DeviceMediaViewModel
  }

  override fun injectVideoFragment(videoFragment: VideoFragment) {
    videoFragment.libraryAdapter = LibraryAdapter().apply {
      // Type 0 is for video rows and type 1 for folder rows. DefaultVideoViewHolder.getType must
      // return one of these two values for every item.
      addItemType(0, LibraryAdapter.VideoAdapterListener())
      addItemType(1, LibraryAdapter.FoldersAdapterListener())
      onItemViewType { position, list ->
        DefaultVideoViewHolder.getType(list[position])
      }
      // RecyclerView.Adapter allows setHasStableIds only before any observer is registered, which
      // is why it is called here, before the fragment can attach the adapter to a RecyclerView.
      setHasStableIds(true)
      isStateViewEnable = true
    }
    // A separate SortHeaderAdapter is created for the video list, as for the track and detail
    // screens.
    videoFragment.sortHeaderAdapter = SortHeaderAdapter()
    videoFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
  }

  override fun injectVideoPlayingFragment(videoPlayingFragment: VideoPlayingFragment) {
    videoPlayingFragment.tubePlayer = singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer
    // The playlist and stream DAOs come from singleton providers, beside the player.
    videoPlayingFragment.playlistDao = singletonCImpl.providesPlaylistDaoProvider.get() as PlaylistDao
    videoPlayingFragment.streamDao = singletonCImpl.providesStreamDaoProvider.get() as StreamDao
    // The pager adapter is built with the component's constructor fragment, and items is set
    // inside apply before the fragment receives it.
    videoPlayingFragment.videoPlayerBottomTabPagerAdapter = VideoPlayerBottomTabPagerAdapter(
            fragment).apply {
      items = 1
    }
  }

  /**
   * Each call returns a new QuickAdapterHelper, but both adapters passed in come from the memoized
   * providers. Helpers from DiscoverFragment, MoodDetailFragment and MoreAlbumsFragment therefore
   * all wrap the same EmptyAdapter and LoadMoreAdapter objects.
   */
  fun quickAdapterHelper(): QuickAdapterHelper = QuickAdapterHelper.Builder(emptyAdapterProvider.get())
    .setTrailingLoadStateAdapter(loadMoreAdapterProvider.get())
    .build()

  // 按 id 创建本组件作用域内的适配器：0 为 EmptyAdapter，1 为 LoadMoreAdapter
  class SwitchingProvider<T>(
    val id: Int
  ) : Provider<T> {
    // Because of erasure, the cast to T is not checked here. A wrong id and type pair, such as
    // SwitchingProvider<LoadMoreAdapter>(0), would return an EmptyAdapter and fail only at the
    // caller's `as LoadMoreAdapter` cast.
    @Suppress("UNCHECKED_CAST")
    override fun `get`(): T {
      // The id picks the adapter to build. DoubleCheck calls this at most once per provider field,
      // so each adapter is constructed, and loadMoreFailedTextEnable is set, only on that first
      // get().
      return when (id) {
        0 -> EmptyAdapter() as T
        1 -> LoadMoreAdapter().apply {
          // The flag is set when the LoadMoreAdapter is created, so every fragment and helper
          // sharing it sees the failed-text option already enabled.
          loadMoreFailedTextEnable = true
        } as T
        else -> throw AssertionError(id)
      }
    }
  }
}
