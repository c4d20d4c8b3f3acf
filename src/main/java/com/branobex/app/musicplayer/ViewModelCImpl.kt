/*
 * Supplies Hilt with the view models of this component by keeping one provider for each of 45 view
 * model classes and handing them out through a map keyed by class. A caller looks up a class in
 * the map returned by getHiltViewModelMap and then calls get() on that provider, which builds a
 * new view model on each call. Each provider field is a SwitchingProvider with a fixed integer id,
 * and a single `when` in SwitchingProvider.get() maps each id to one constructor call.
 * Dependencies such as DAOs, repositories and the Application come from the shared SingletonCImpl
 * at the moment of building, while use cases are constructed fresh around those repositories. The
 * field ids, the `when` branches and the map entries must stay in step with one another.
 */
package com.branobex.app.musicplayer

import androidx.lifecycle.ViewModel

import com.google.common.collect.ImmutableMap
import com.branobex.app.musicplayer.data.database.DownloadDao
import com.branobex.app.musicplayer.data.database.HistoryDao
import com.branobex.app.musicplayer.data.database.PlaylistDao
import com.branobex.app.musicplayer.data.database.SearchHistoryDao
import com.branobex.app.musicplayer.data.database.StreamDao
import com.branobex.app.musicplayer.data.database.TabDao
import com.branobex.app.musicplayer.data.database.TagDao
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.data.device.DeviceStorage
import com.branobex.app.musicplayer.data.repository.DownloadRepo
import com.branobex.app.musicplayer.data.repository.StreamRepo
import com.branobex.app.musicplayer.data.repository.SuggestionRepo
import com.branobex.app.musicplayer.data.usecase.AddSearchHistoryUseCase
import com.branobex.app.musicplayer.data.usecase.CreateVideoUseCase
import com.branobex.app.musicplayer.data.usecase.DeleteSearchHistoryUseCase
import com.branobex.app.musicplayer.data.usecase.ExtractLinkUseCase
import com.branobex.app.musicplayer.data.usecase.GetAllDeviceVideoUseCase
import com.branobex.app.musicplayer.data.usecase.GetAllDownloadUseCase
import com.branobex.app.musicplayer.data.usecase.GetSearchSuggestionUseCase
import com.branobex.app.musicplayer.data.usecase.SearchMoreUseCase
import com.branobex.app.musicplayer.data.usecase.SearchUseCase
import com.branobex.app.musicplayer.downloader.system.SystemDownloadManagerViewModel
import com.branobex.app.musicplayer.player.PlayerSharedViewModel
import com.branobex.app.musicplayer.player.resolver.VideoPlaybackResolver
import com.branobex.app.musicplayer.ui.download.DownloadViewModel
import com.branobex.app.musicplayer.ui.download.DownloadWrapperViewModel
import com.branobex.app.musicplayer.ui.downloader.DownloaderQualityViewModel
import com.branobex.app.musicplayer.ui.downloader.DownloaderViewModel
import com.branobex.app.musicplayer.ui.downloader.LoginCookieViewModel
import com.branobex.app.musicplayer.ui.home.HomeViewModel
import com.branobex.app.musicplayer.ui.library.LibraryOldViewModel
import com.branobex.app.musicplayer.ui.library.LibrarySharedViewModel
import com.branobex.app.musicplayer.ui.login.LoginViewModel
import com.branobex.app.musicplayer.ui.lyrics.LyricsViewModel
import com.branobex.app.musicplayer.ui.mood.MoodDetailViewModel
import com.branobex.app.musicplayer.ui.more.MoreMenuViewModel
import com.branobex.app.musicplayer.ui.music.albums.AlbumDetailOnlineViewModel
import com.branobex.app.musicplayer.ui.music.albums.AlbumsViewModel
import com.branobex.app.musicplayer.ui.music.albums.MoreAlbumsViewModel
import com.branobex.app.musicplayer.ui.music.artists.ArtistOnlineViewModel
import com.branobex.app.musicplayer.ui.music.artists.ArtistsViewModel
import com.branobex.app.musicplayer.ui.music.genres.GenresViewModel
import com.branobex.app.musicplayer.ui.playing.PlayingViewModel
import com.branobex.app.musicplayer.ui.playlist.PlaylistViewModel
import com.branobex.app.musicplayer.ui.quality.PlayQualityViewModel
import com.branobex.app.musicplayer.ui.quality.QualityViewModel
import com.branobex.app.musicplayer.ui.rate.RateViewModel
import com.branobex.app.musicplayer.ui.search.SearchDetailShareViewModel
import com.branobex.app.musicplayer.ui.search.SearchDetailViewModel
import com.branobex.app.musicplayer.ui.search.SearchDetailWrapperViewModel
import com.branobex.app.musicplayer.ui.search.SearchSuggestionViewModel
import com.branobex.app.musicplayer.ui.search.offline.BaseSearchOfflineViewModel
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineAlbumsViewModel
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineAllViewModel
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineArtistsViewModel
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineGenresViewModel
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineSongsViewModel
import com.branobex.app.musicplayer.ui.search.offline.SearchOfflineVideosViewModel
import com.branobex.app.musicplayer.ui.search.online.SearchOnlineItemViewModel
import com.branobex.app.musicplayer.ui.settings.SettingsViewModel
import com.branobex.app.musicplayer.ui.settings.language.LanguageViewModel
import com.branobex.app.musicplayer.ui.signedin.SignedInViewModel
import com.branobex.app.musicplayer.ui.sort.SortViewModel
import com.branobex.app.musicplayer.ui.splash.SplashViewModel
import com.branobex.app.musicplayer.ui.tab.TabViewModel

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.internal.LazyClassKeyMap
import dagger.internal.Provider

/**
 * Holds the 45 provider fields and exposes them to Hilt through the two map overrides below.
 * singletonCImpl is stored as a property and is set before any field initializer runs, so every
 * SwitchingProvider created below receives a non-null SingletonCImpl. Passing `this` into the
 * providers during construction is workable because SwitchingProvider only stores the reference
 * and reads it later inside get().
 */
internal class ViewModelCImpl(
    val singletonCImpl: SingletonCImpl,
    activityRetainedCImpl: DaggerTubeApp_HiltComponents_SingletonCActivityRetainedCImpl
) : TubeApp_HiltComponents.ViewModelC() {
  /**
   * Nothing is built when this field is initialized: the SwitchingProvider only records its id,
   * here 0, and the view model is constructed when get() is called. The id must match the branch
   * in SwitchingProvider.get() that builds this same class, so 0 leads to
   * AlbumDetailOnlineViewModel(). If a field's id pointed at another branch, the erased `as T`
   * cast would not fail inside get(), and the mismatch would surface as a ClassCastException
   * wherever the caller uses the result.
   */
  val albumDetailOnlineViewModelProvider: Provider<AlbumDetailOnlineViewModel> =
      SwitchingProvider<AlbumDetailOnlineViewModel>(singletonCImpl, this, 0)

  val albumsViewModelProvider: Provider<AlbumsViewModel> =
      SwitchingProvider<AlbumsViewModel>(singletonCImpl, this, 1)

  val artistOnlineViewModelProvider: Provider<ArtistOnlineViewModel> =
      SwitchingProvider<ArtistOnlineViewModel>(singletonCImpl, this, 2)

  val artistsViewModelProvider: Provider<ArtistsViewModel> =
      SwitchingProvider<ArtistsViewModel>(singletonCImpl, this, 3)

  val baseSearchOfflineViewModelProvider: Provider<BaseSearchOfflineViewModel> =
      SwitchingProvider<BaseSearchOfflineViewModel>(singletonCImpl, this, 4)

  val downloadViewModelProvider: Provider<DownloadViewModel> =
      SwitchingProvider<DownloadViewModel>(singletonCImpl, this, 5)

  val downloadWrapperViewModelProvider: Provider<DownloadWrapperViewModel> =
      SwitchingProvider<DownloadWrapperViewModel>(singletonCImpl, this, 6)

  val downloaderQualityViewModelProvider: Provider<DownloaderQualityViewModel> =
      SwitchingProvider<DownloaderQualityViewModel>(singletonCImpl, this, 7)

  val downloaderViewModelProvider: Provider<DownloaderViewModel> =
      SwitchingProvider<DownloaderViewModel>(singletonCImpl, this, 8)

  val genresViewModelProvider: Provider<GenresViewModel> =
      SwitchingProvider<GenresViewModel>(singletonCImpl, this, 9)

  val homeViewModelProvider: Provider<HomeViewModel> =
      SwitchingProvider<HomeViewModel>(singletonCImpl, this, 10)

  val languageViewModelProvider: Provider<LanguageViewModel> =
      SwitchingProvider<LanguageViewModel>(singletonCImpl, this, 11)

  val libraryOldViewModelProvider: Provider<LibraryOldViewModel> =
      SwitchingProvider<LibraryOldViewModel>(singletonCImpl, this, 12)

  val librarySharedViewModelProvider: Provider<LibrarySharedViewModel> =
      SwitchingProvider<LibrarySharedViewModel>(singletonCImpl, this, 13)

  val loginCookieViewModelProvider: Provider<LoginCookieViewModel> =
      SwitchingProvider<LoginCookieViewModel>(singletonCImpl, this, 14)

  val loginViewModelProvider: Provider<LoginViewModel> =
      SwitchingProvider<LoginViewModel>(singletonCImpl, this, 15)

  val lyricsViewModelProvider: Provider<LyricsViewModel> =
      SwitchingProvider<LyricsViewModel>(singletonCImpl, this, 16)

  val moodDetailViewModelProvider: Provider<MoodDetailViewModel> =
      SwitchingProvider<MoodDetailViewModel>(singletonCImpl, this, 17)

  val moreAlbumsViewModelProvider: Provider<MoreAlbumsViewModel> =
      SwitchingProvider<MoreAlbumsViewModel>(singletonCImpl, this, 18)

  val moreMenuViewModelProvider: Provider<MoreMenuViewModel> =
      SwitchingProvider<MoreMenuViewModel>(singletonCImpl, this, 19)

  val playQualityViewModelProvider: Provider<PlayQualityViewModel> =
      SwitchingProvider<PlayQualityViewModel>(singletonCImpl, this, 20)

  val playerSharedViewModelProvider: Provider<PlayerSharedViewModel> =
      SwitchingProvider<PlayerSharedViewModel>(singletonCImpl, this, 21)

  val playingViewModelProvider: Provider<PlayingViewModel> =
      SwitchingProvider<PlayingViewModel>(singletonCImpl, this, 22)

  val playlistViewModelProvider: Provider<PlaylistViewModel> =
      SwitchingProvider<PlaylistViewModel>(singletonCImpl, this, 23)

  val qualityViewModelProvider: Provider<QualityViewModel> =
      SwitchingProvider<QualityViewModel>(singletonCImpl, this, 24)

  val rateViewModelProvider: Provider<RateViewModel> =
      SwitchingProvider<RateViewModel>(singletonCImpl, this, 25)

  val restoreDatabaseViewModelProvider: Provider<RestoreDatabaseViewModel> =
      SwitchingProvider<RestoreDatabaseViewModel>(singletonCImpl, this, 26)

  val searchDetailShareViewModelProvider: Provider<SearchDetailShareViewModel> =
      SwitchingProvider<SearchDetailShareViewModel>(singletonCImpl, this, 27)

  val searchDetailViewModelProvider: Provider<SearchDetailViewModel> =
      SwitchingProvider<SearchDetailViewModel>(singletonCImpl, this, 28)

  val searchDetailWrapperViewModelProvider: Provider<SearchDetailWrapperViewModel> =
      SwitchingProvider<SearchDetailWrapperViewModel>(singletonCImpl, this, 29)

  val searchOfflineAlbumsViewModelProvider: Provider<SearchOfflineAlbumsViewModel> =
      SwitchingProvider<SearchOfflineAlbumsViewModel>(singletonCImpl, this, 30)

  val searchOfflineAllViewModelProvider: Provider<SearchOfflineAllViewModel> =
      SwitchingProvider<SearchOfflineAllViewModel>(singletonCImpl, this, 31)

  val searchOfflineArtistsViewModelProvider: Provider<SearchOfflineArtistsViewModel> =
      SwitchingProvider<SearchOfflineArtistsViewModel>(singletonCImpl, this, 32)

  val searchOfflineGenresViewModelProvider: Provider<SearchOfflineGenresViewModel> =
      SwitchingProvider<SearchOfflineGenresViewModel>(singletonCImpl, this, 33)

  val searchOfflineSongsViewModelProvider: Provider<SearchOfflineSongsViewModel> =
      SwitchingProvider<SearchOfflineSongsViewModel>(singletonCImpl, this, 34)

  val searchOfflineVideosViewModelProvider: Provider<SearchOfflineVideosViewModel> =
      SwitchingProvider<SearchOfflineVideosViewModel>(singletonCImpl, this, 35)

  val searchOnlineItemViewModelProvider: Provider<SearchOnlineItemViewModel> =
      SwitchingProvider<SearchOnlineItemViewModel>(singletonCImpl, this, 36)

  val searchSuggestionViewModelProvider: Provider<SearchSuggestionViewModel> =
      SwitchingProvider<SearchSuggestionViewModel>(singletonCImpl, this, 37)

  val settingsViewModelProvider: Provider<SettingsViewModel> =
      SwitchingProvider<SettingsViewModel>(singletonCImpl, this, 38)

  val signedInViewModelProvider: Provider<SignedInViewModel> =
      SwitchingProvider<SignedInViewModel>(singletonCImpl, this, 39)

  val sortViewModelProvider: Provider<SortViewModel> =
      SwitchingProvider<SortViewModel>(singletonCImpl, this, 40)

  val splashViewModelProvider: Provider<SplashViewModel> =
      SwitchingProvider<SplashViewModel>(singletonCImpl, this, 41)

  val systemDownloadManagerViewModelProvider: Provider<SystemDownloadManagerViewModel> =
      SwitchingProvider<SystemDownloadManagerViewModel>(singletonCImpl, this, 42)

  val tabStateSharedViewModelProvider: Provider<TabStateSharedViewModel> =
      SwitchingProvider<TabStateSharedViewModel>(singletonCImpl, this, 43)

  val tabViewModelProvider: Provider<TabViewModel> =
      SwitchingProvider<TabViewModel>(singletonCImpl, this, 44)

  // Keys are view model class names; the map resolves them to classes lazily.
  override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> {
    // The 45 passed here only presizes the builder to match the number of put calls that follow. A
    // wrong number changes allocation but not the contents of the map.
    val builder = ImmutableMap.builderWithExpectedSize<String, Provider<ViewModel>>(45)
    // Each key must spell the fully qualified name of the class its provider builds, because
    // lookups are done by class. The cast changes only the static type; the provider still returns
    // the concrete view model, which works because every listed class is used as a ViewModel. The
    // order of the put calls has no effect on lookups.
    builder.put("com.branobex.app.musicplayer.ui.music.albums.AlbumDetailOnlineViewModel",
        albumDetailOnlineViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.music.albums.AlbumsViewModel",
        albumsViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.music.artists.ArtistOnlineViewModel",
        artistOnlineViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.music.artists.ArtistsViewModel",
        artistsViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.search.offline.BaseSearchOfflineViewModel",
        baseSearchOfflineViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.download.DownloadViewModel",
        downloadViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.download.DownloadWrapperViewModel",
        downloadWrapperViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.downloader.DownloaderQualityViewModel",
        downloaderQualityViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.downloader.DownloaderViewModel",
        downloaderViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.music.genres.GenresViewModel",
        genresViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.home.HomeViewModel",
        homeViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.settings.language.LanguageViewModel",
        languageViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.library.LibraryOldViewModel",
        libraryOldViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.library.LibrarySharedViewModel",
        librarySharedViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.downloader.LoginCookieViewModel",
        loginCookieViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.login.LoginViewModel",
        loginViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.lyrics.LyricsViewModel",
        lyricsViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.mood.MoodDetailViewModel",
        moodDetailViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.music.albums.MoreAlbumsViewModel",
        moreAlbumsViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.more.MoreMenuViewModel",
        moreMenuViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.quality.PlayQualityViewModel",
        playQualityViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.player.PlayerSharedViewModel",
        playerSharedViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.playing.PlayingViewModel",
        playingViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.playlist.PlaylistViewModel",
        playlistViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.quality.QualityViewModel",
        qualityViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.rate.RateViewModel",
        rateViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.RestoreDatabaseViewModel",
        restoreDatabaseViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.search.SearchDetailShareViewModel",
        searchDetailShareViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.search.SearchDetailViewModel",
        searchDetailViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.search.SearchDetailWrapperViewModel",
        searchDetailWrapperViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.search.offline.SearchOfflineAlbumsViewModel",
        searchOfflineAlbumsViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.search.offline.SearchOfflineAllViewModel",
        searchOfflineAllViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.search.offline.SearchOfflineArtistsViewModel",
        searchOfflineArtistsViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.search.offline.SearchOfflineGenresViewModel",
        searchOfflineGenresViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.search.offline.SearchOfflineSongsViewModel",
        searchOfflineSongsViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.search.offline.SearchOfflineVideosViewModel",
        searchOfflineVideosViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.search.online.SearchOnlineItemViewModel",
        searchOnlineItemViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.search.SearchSuggestionViewModel",
        searchSuggestionViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.settings.SettingsViewModel",
        settingsViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.signedin.SignedInViewModel",
        signedInViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.sort.SortViewModel",
        sortViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.splash.SplashViewModel",
        splashViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.downloader.system.SystemDownloadManagerViewModel",
        systemDownloadManagerViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.TabStateSharedViewModel",
        tabStateSharedViewModelProvider as Provider<ViewModel>)
    builder.put("com.branobex.app.musicplayer.ui.tab.TabViewModel",
        tabViewModelProvider as Provider<ViewModel>)
    // buildOrThrow throws IllegalArgumentException if two put calls use the same key, so a
    // duplicated class name fails the first time this method runs instead of silently replacing an
    // entry. The map is rebuilt on every call, but it always wraps the same provider field
    // objects.
    return LazyClassKeyMap.of(builder.buildOrThrow())
  }

  /**
   * No view model in this component is registered for assisted creation, so Hilt receives an empty
   * map here. All 45 classes are therefore created only through the plain providers above.
   */
  override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> =
      ImmutableMap.of<Class<*>, Any>()

  // Builds the view model that belongs to the given provider id.
  class SwitchingProvider<T : Any>(
    val singletonCImpl: SingletonCImpl,
    val viewModelCImpl: ViewModelCImpl,
    val id: Int
  ) : Provider<T> {
    // The suppression covers the `as T` on every branch. T is erased at runtime, so these casts
    // cannot be checked where they occur.
    @Suppress("UNCHECKED_CAST")
    override fun `get`(): T = when (id) {
      // Twenty branches, for ids 0, 2, 4, 8, 10, 11, 15, 17, 18, 19, 21, 22, 25, 27, 29, 31, 36,
      // 39, 41 and 43, call a no-argument constructor. Those view models get nothing from the
      // singleton component through this path.
      0 -> AlbumDetailOnlineViewModel() as T
      // provideApplication reads the Application held by singletonCImpl's
      // ApplicationContextModule. The same call supplies the first constructor argument for ids 1,
      // 3, 7, 9, 12, 14, 20, 24, 26, 38 and 42.
      1 -> AlbumsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule)) as T
      2 -> ArtistOnlineViewModel() as T
      3 -> ArtistsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule)) as T
      4 -> BaseSearchOfflineViewModel() as T
      // viewModelCImpl.singletonCImpl and singletonCImpl are the same object for every provider
      // built by this class, because each field passes singletonCImpl together with `this`. Either
      // spelling reaches the same provider. A new GetAllDownloadUseCase wraps the DownloadRepo for
      // each DownloadViewModel that is built.
      5 -> DownloadViewModel(GetAllDownloadUseCase((viewModelCImpl.singletonCImpl.bindsDownloadRepoProvider.get() as DownloadRepo)), singletonCImpl.providesDownloadDaoProvider.get() as DownloadDao) as T
      6 -> DownloadWrapperViewModel(singletonCImpl.providesDownloadDaoProvider.get() as DownloadDao) as T
      // Three dependencies are passed in constructor order: the Application, the DownloadDao, and
      // a CreateVideoUseCase built around the StreamRepo.
      7 -> DownloaderQualityViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providesDownloadDaoProvider.get() as DownloadDao, CreateVideoUseCase((viewModelCImpl.singletonCImpl.bindsStreamRepoProvider.get() as StreamRepo))) as T
      8 -> DownloaderViewModel() as T
      9 -> GenresViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule)) as T
      10 -> HomeViewModel() as T
      11 -> LanguageViewModel() as T
      // The delete use case comes from a method call on singletonCImpl rather than from a
      // provider's get(). The device-video use case wraps whatever the DeviceStorage provider
      // returns.
      12 -> LibraryOldViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), GetAllDeviceVideoUseCase((viewModelCImpl.singletonCImpl.bindsDeviceStorageProvider.get() as DeviceStorage)), singletonCImpl.deleteDownloadByUriUseCase()) as T
      // Six branches build on the same deviceMediaViewModelProvider: ids 13, 30, 32, 33, 34 and
      // 35. Whether they share one DeviceMediaViewModel instance depends on how that provider
      // scopes its result, which this file does not decide.
      13 -> LibrarySharedViewModel(singletonCImpl.deviceMediaViewModelProvider.get() as DeviceMediaViewModel) as T
      14 -> LoginCookieViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule)) as T
      15 -> LoginViewModel() as T
      16 -> LyricsViewModel(singletonCImpl.providesTagDaoProvider.get() as TagDao) as T
      17 -> MoodDetailViewModel() as T
      18 -> MoreAlbumsViewModel() as T
      19 -> MoreMenuViewModel() as T
      // The ExtractLinkUseCase is constructed anew for each PlayQualityViewModel, around the
      // StreamRepo that the provider returns at that moment.
      20 -> PlayQualityViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), ExtractLinkUseCase((viewModelCImpl.singletonCImpl.bindsStreamRepoProvider.get() as StreamRepo))) as T
      21 -> PlayerSharedViewModel() as T
      22 -> PlayingViewModel() as T
      23 -> PlaylistViewModel(singletonCImpl.providesPlaylistDaoProvider.get() as PlaylistDao, singletonCImpl.providesStreamDaoProvider.get() as StreamDao) as T
      // This branch has five dependencies, and the StreamRepo provider is called twice, once for
      // ExtractLinkUseCase and once for CreateVideoUseCase. Whether both use cases wrap the same
      // repository instance depends on the scoping of bindsStreamRepoProvider.
      24 -> QualityViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providesVideoResolverProvider.get() as VideoPlaybackResolver, singletonCImpl.providesDownloadDaoProvider.get() as DownloadDao, ExtractLinkUseCase((viewModelCImpl.singletonCImpl.bindsStreamRepoProvider.get() as StreamRepo)), CreateVideoUseCase((viewModelCImpl.singletonCImpl.bindsStreamRepoProvider.get() as StreamRepo))) as T
      25 -> RateViewModel() as T
      // Besides the Application, four DAOs are passed in a fixed constructor order: StreamDao,
      // SearchHistoryDao, TagDao and PlaylistDao. Reordering them here would need the constructor
      // to change as well, since the last two types differ and the compiler would reject a swap.
      26 -> RestoreDatabaseViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providesStreamDaoProvider.get() as StreamDao, singletonCImpl.providesSearchHistoryDaoProvider.get() as SearchHistoryDao, singletonCImpl.providesTagDaoProvider.get() as TagDao, singletonCImpl.providesPlaylistDaoProvider.get() as PlaylistDao) as T
      27 -> SearchDetailShareViewModel() as T
      // Of the five use cases passed here, two wrap the StreamRepo (search and search-more) and
      // three wrap the SuggestionRepo (suggestions, add history, delete history). Each provider
      // call is made separately, once per use case.
      28 -> SearchDetailViewModel(SearchUseCase((viewModelCImpl.singletonCImpl.bindsStreamRepoProvider.get() as StreamRepo)), SearchMoreUseCase((viewModelCImpl.singletonCImpl.bindsStreamRepoProvider.get() as StreamRepo)), GetSearchSuggestionUseCase((viewModelCImpl.singletonCImpl.bindsSearchSuggestionRepoProvider.get() as SuggestionRepo)), AddSearchHistoryUseCase((viewModelCImpl.singletonCImpl.bindsSearchSuggestionRepoProvider.get() as SuggestionRepo)), DeleteSearchHistoryUseCase((viewModelCImpl.singletonCImpl.bindsSearchSuggestionRepoProvider.get() as SuggestionRepo))) as T
      29 -> SearchDetailWrapperViewModel() as T
      // The search-offline branches for ids 30, 32, 33, 34 and 35 differ only in which class is
      // constructed. Each receives the DeviceMediaViewModel from the singleton provider.
      30 -> SearchOfflineAlbumsViewModel(singletonCImpl.deviceMediaViewModelProvider.get() as DeviceMediaViewModel) as T
      31 -> SearchOfflineAllViewModel() as T
      32 -> SearchOfflineArtistsViewModel(singletonCImpl.deviceMediaViewModelProvider.get() as DeviceMediaViewModel) as T
      33 -> SearchOfflineGenresViewModel(singletonCImpl.deviceMediaViewModelProvider.get() as DeviceMediaViewModel) as T
      34 -> SearchOfflineSongsViewModel(singletonCImpl.deviceMediaViewModelProvider.get() as DeviceMediaViewModel) as T
      35 -> SearchOfflineVideosViewModel(singletonCImpl.deviceMediaViewModelProvider.get() as DeviceMediaViewModel) as T
      36 -> SearchOnlineItemViewModel() as T
      // These are the same three suggestion use cases as in branch 28, but new instances are built
      // for this view model. Only the repository behind them can be shared, and that depends on
      // the provider's scoping.
      37 -> SearchSuggestionViewModel(GetSearchSuggestionUseCase((viewModelCImpl.singletonCImpl.bindsSearchSuggestionRepoProvider.get() as SuggestionRepo)), AddSearchHistoryUseCase((viewModelCImpl.singletonCImpl.bindsSearchSuggestionRepoProvider.get() as SuggestionRepo)), DeleteSearchHistoryUseCase((viewModelCImpl.singletonCImpl.bindsSearchSuggestionRepoProvider.get() as SuggestionRepo))) as T
      38 -> SettingsViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.providesHistoryDaoProvider.get() as HistoryDao) as T
      39 -> SignedInViewModel() as T
      40 -> SortViewModel(singletonCImpl.providesPlaylistDaoProvider.get() as PlaylistDao) as T
      41 -> SplashViewModel() as T
      // This is the one branch that sets a dependency after construction. The Application goes to
      // the constructor, and downloadDao is then assigned inside apply.
      42 -> SystemDownloadManagerViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule)).apply {
        // The assignment runs only after the constructor and any init blocks have finished. Code
        // that reads downloadDao during construction would run before this line has set it.
        downloadDao = viewModelCImpl.singletonCImpl.providesDownloadDaoProvider.get() as DownloadDao
      } as T
      43 -> TabStateSharedViewModel() as T
      // Id 44 is the last valid id. Any other value reaches the else branch and throws an
      // AssertionError carrying that id, so a field created with an id missing from this `when`
      // fails on its first get() rather than when the field is built.
      44 -> TabViewModel(singletonCImpl.providesTabDaoProvider.get() as TabDao) as T
      else -> throw AssertionError(id)
    }
  }

  abstract class LazyClassKeyProvider
}
