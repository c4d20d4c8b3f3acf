/*
 * Holds the object graph for one Activity: the ad classes, WebViewProvider, FramesetLoader and the
 * field injection of MainActivity. Each binding is a field that wraps a SwitchingProvider with a
 * numeric id in DoubleCheck, so its object is built on the first get() and reused for the life of
 * this instance. SwitchingProvider.get() maps the id to a constructor and fetches dependencies
 * back through those same fields. That lets AdManager, AdStateManager and UserSessionCap share one
 * set of ad providers. Fragment, view and view-model builders are handed the parent references.
 */
package com.branobex.app.musicplayer

import android.app.Activity
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory

import com.google.common.collect.ImmutableMap
import com.branobex.app.musicplayer.ad.AdManager
import com.branobex.app.musicplayer.ad.AdManagerImpl
import com.branobex.app.musicplayer.ad.AdStateManager
import com.branobex.app.musicplayer.ad.AdStateManagerImpl
import com.branobex.app.musicplayer.ad.PopupAdFlag
import com.branobex.app.musicplayer.ad.UserSessionCap
import com.branobex.app.musicplayer.ad.unit.BannerAdProvider
import com.branobex.app.musicplayer.ad.unit.InHouseAd
import com.branobex.app.musicplayer.ad.unit.InterstitialAdProvider
import com.branobex.app.musicplayer.ad.unit.NativeAdProvider
import com.branobex.app.musicplayer.ad.unit.OpenAppAdProvider
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.player.views.FramesetLoader
import com.branobex.app.musicplayer.ui.tab.WebViewProvider

import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.internal.DoubleCheck
import dagger.internal.LazyClassKeyMap
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class DaggerTubeApp_HiltComponents_SingletonCActivityCImpl(
  val singletonCImpl: SingletonCImpl,
  val activityRetainedCImpl: DaggerTubeApp_HiltComponents_SingletonCActivityRetainedCImpl,
  val activity: Activity
) : TubeApp_HiltComponents.ActivityC() {
  /**
   * This must stay above the provider fields, because Kotlin initializes properties in order and
   * each SwitchingProvider below captures this reference. Placed lower, they would capture null
   * and fail on the first get().
   */
  val activityCImpl: DaggerTubeApp_HiltComponents_SingletonCActivityCImpl = this

  /**
   * The id picks the branch in SwitchingProvider.get(), and 2 builds the search NativeAdProvider.
   * DoubleCheck keeps the first result, so later get() calls on this field return that same
   * object.
   */
  val providesSearchAdProvider: Provider<Any> =
      DoubleCheck.provider(SwitchingProvider<Any>(singletonCImpl, activityCImpl, 2))

  val providesBrowserAdProvider: Provider<Any> =
      DoubleCheck.provider(SwitchingProvider<Any>(singletonCImpl, activityCImpl, 3))

  val providesExitAdProvider: Provider<Any> =
      DoubleCheck.provider(SwitchingProvider<Any>(singletonCImpl, activityCImpl, 4))

  val providesPopupAdFlagProvider: Provider<Any> =
      DoubleCheck.provider(SwitchingProvider<Any>(singletonCImpl, activityCImpl, 6))

  val providesAfterSplashAdProvider: Provider<Any> =
      DoubleCheck.provider(SwitchingProvider<Any>(singletonCImpl, activityCImpl, 5))

  val providesUserSessionAdProvider: Provider<Any> =
      DoubleCheck.provider(SwitchingProvider<Any>(singletonCImpl, activityCImpl, 7))

  val providesReturnAppAdProvider: Provider<Any> =
      DoubleCheck.provider(SwitchingProvider<Any>(singletonCImpl, activityCImpl, 8))

  val providesBannerAdProvider: Provider<Any> =
      DoubleCheck.provider(SwitchingProvider<Any>(singletonCImpl, activityCImpl, 9))

  /**
   * Id 1 builds AdStateManagerImpl from the ad providers declared around it. The field order here
   * does not matter, because dependencies are resolved only when get() is first called, after
   * construction is done.
   */
  val bindsAdStateManagerProvider: Provider<Any> =
      DoubleCheck.provider(SwitchingProvider<Any>(singletonCImpl, activityCImpl, 1))

  val providesInHouseAdProvider: Provider<Any> =
      DoubleCheck.provider(SwitchingProvider<Any>(singletonCImpl, activityCImpl, 10))

  /**
   * Id 0 builds AdManagerImpl. Its first get() builds every not-yet-cached object from ids 1
   * through 10, plus the singleton TubePlayer.
   */
  val bindsAdManagerProvider: Provider<Any> =
      DoubleCheck.provider(SwitchingProvider<Any>(singletonCImpl, activityCImpl, 0))

  /**
   * Id 11 combines the user-session interstitial (id 7) with the AdManager (id 0), so it holds the
   * same instances that MainActivity receives.
   */
  val providesUserSessionCapProvider: Provider<Any> =
      DoubleCheck.provider(SwitchingProvider<Any>(singletonCImpl, activityCImpl, 11))

  val webViewProvider: Provider<Any> =
      DoubleCheck.provider(SwitchingProvider<Any>(singletonCImpl, activityCImpl, 12))

  val providesFramesetLoaderProvider: Provider<Any> =
      DoubleCheck.provider(SwitchingProvider<Any>(singletonCImpl, activityCImpl, 13))

  /**
   * The first call builds the whole ad graph through bindsAdManagerProvider. A repeat call on the
   * same component assigns the same cached objects again. The casts from Any throw
   * ClassCastException if an id ever maps to the wrong type.
   */
  override fun injectMainActivity(mainActivity: MainActivity) {
    mainActivity.adManager = bindsAdManagerProvider.get() as AdManager
    mainActivity.userSessionCap = providesUserSessionCapProvider.get() as UserSessionCap
  }

  public override fun fragmentComponentBuilder(): FragmentComponentBuilder =
      `DaggerTubeApp_HiltComponents_SingletonC$FragmentCBuilder`(singletonCImpl,
          activityRetainedCImpl, activityCImpl)

  /**
   * Nothing here is cached, so every call creates a new name map, LazyClassKeyMap and view-model
   * builder. That builder receives the singleton and retained components but not this activity
   * component.
   */
  public override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
    // Class names of the view models that can be injected, keyed lazily by class
    val keys = ImmutableMap.builderWithExpectedSize<String, Boolean>(45)
    // Every value is true, so only the set of keys matters: a ViewModel class name is either
    // listed once or absent.
    val enabled = true
    // The size hint of 45 matches the puts below. Adding more entries only exceeds the hint, which
    // the Guava builder tolerates.
    keys.put("com.branobex.app.musicplayer.ui.music.albums.AlbumDetailOnlineViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.music.albums.AlbumsViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.music.artists.ArtistOnlineViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.music.artists.ArtistsViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.search.offline.BaseSearchOfflineViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.download.DownloadViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.download.DownloadWrapperViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.downloader.DownloaderQualityViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.downloader.DownloaderViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.music.genres.GenresViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.home.HomeViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.settings.language.LanguageViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.library.LibraryOldViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.library.LibrarySharedViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.downloader.LoginCookieViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.login.LoginViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.lyrics.LyricsViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.mood.MoodDetailViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.music.albums.MoreAlbumsViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.more.MoreMenuViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.quality.PlayQualityViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.player.PlayerSharedViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.playing.PlayingViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.playlist.PlaylistViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.quality.QualityViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.rate.RateViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.RestoreDatabaseViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.search.SearchDetailShareViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.search.SearchDetailViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.search.SearchDetailWrapperViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.search.offline.SearchOfflineAlbumsViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.search.offline.SearchOfflineAllViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.search.offline.SearchOfflineArtistsViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.search.offline.SearchOfflineGenresViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.search.offline.SearchOfflineSongsViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.search.offline.SearchOfflineVideosViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.search.online.SearchOnlineItemViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.search.SearchSuggestionViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.settings.SettingsViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.signedin.SignedInViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.sort.SortViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.splash.SplashViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.downloader.system.SystemDownloadManagerViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.TabStateSharedViewModel", enabled)
    keys.put("com.branobex.app.musicplayer.ui.tab.TabViewModel", enabled)
    // buildOrThrow throws IllegalArgumentException if a class name is put twice, so a duplicated
    // line fails on the first call instead of overwriting.
    val keyMap = keys.buildOrThrow()
    // Lets entries be looked up by Class while the map itself stores only name strings.
    val keySet = LazyClassKeyMap.of(keyMap)
    val viewModelComponentBuilder = `DaggerTubeApp_HiltComponents_SingletonC$ViewModelCBuilder`(singletonCImpl,
        activityRetainedCImpl)
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keySet, viewModelComponentBuilder)
  }

  public override fun viewComponentBuilder(): ViewComponentBuilder =
      `DaggerTubeApp_HiltComponents_SingletonC$ViewCBuilder`(singletonCImpl, activityRetainedCImpl,
          activityCImpl)

  /**
   * Shared by every binding of this component. The id fixed at construction decides what get()
   * builds, and both component references are kept so dependencies are looked up at call time.
   */
  class SwitchingProvider<T>(
    val singletonCImpl: SingletonCImpl,
    val activityCImpl: DaggerTubeApp_HiltComponents_SingletonCActivityCImpl,
    val id: Int
  ) : Provider<T> {
    // get() itself caches nothing, so each call constructs a new object. The shared instance comes
    // only from the DoubleCheck-wrapped fields.
    public override fun `get`(): T {
      // Dependencies always come through the activity fields or singletonCImpl, so within one
      // component ids 2 to 10 each exist at most once. For example, get() for id 0 first calls id
      // 1, which builds ids 2 to 9 (id 6 via 5). Back in id 0 those calls hit the cache, and only
      // id 10 is new. Any id outside 0 to 13 throws AssertionError carrying that id.
      when (id) {
        // com.branobex.app.musicplayer.ad.AdManager
        0 -> return AdManagerImpl(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)),
        activityCImpl.bindsAdStateManagerProvider.get() as AdStateManager,
        activityCImpl.providesSearchAdProvider.get() as NativeAdProvider,
        activityCImpl.providesBrowserAdProvider.get() as NativeAdProvider,
        activityCImpl.providesExitAdProvider.get() as NativeAdProvider,
        activityCImpl.providesAfterSplashAdProvider.get() as InterstitialAdProvider,
        activityCImpl.providesUserSessionAdProvider.get() as InterstitialAdProvider,
        activityCImpl.providesReturnAppAdProvider.get() as OpenAppAdProvider,
        activityCImpl.providesBannerAdProvider.get() as BannerAdProvider,
        activityCImpl.providesInHouseAdProvider.get() as InHouseAd) as T

        // com.branobex.app.musicplayer.ad.AdStateManager
        1 -> return AdStateManagerImpl(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)),
        activityCImpl.providesSearchAdProvider.get() as NativeAdProvider,
        activityCImpl.providesBrowserAdProvider.get() as NativeAdProvider,
        activityCImpl.providesExitAdProvider.get() as NativeAdProvider,
        activityCImpl.providesAfterSplashAdProvider.get() as InterstitialAdProvider,
        activityCImpl.providesUserSessionAdProvider.get() as InterstitialAdProvider,
        activityCImpl.providesReturnAppAdProvider.get() as OpenAppAdProvider,
        activityCImpl.providesBannerAdProvider.get() as BannerAdProvider) as T

        // The three native providers differ only in their two string arguments, and each receives
        // the Activity this component was built for.
        2 -> return NativeAdProvider(activityCImpl.activity, "SEARCH_AD_UNIT_ID", "search ad")
        as T

        3 -> return NativeAdProvider(activityCImpl.activity, "BROWSER_AD_UNIT_ID", "browser ad")
        as T

        4 -> return NativeAdProvider(activityCImpl.activity, "EXIT_AD_UNIT_ID", "exit ad")
        as T

        // Ids 5 and 7 take the singleton TubePlayer and the cached PopupAdFlag of id 6, and id 8
        // takes that same flag, so all three share one flag object per activity component.
        5 -> return InterstitialAdProvider(activityCImpl.activity,
        singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer,
        activityCImpl.providesPopupAdFlagProvider.get() as PopupAdFlag,
        "AFTER_SPLASH_AD_UNIT_ID", "after splash ad") as T

        // com.branobex.app.musicplayer.ad.PopupAdFlag
        6 -> return PopupAdFlag() as T

        7 -> return InterstitialAdProvider(activityCImpl.activity,
        singletonCImpl.providesVideoPlayerProvider.get() as TubePlayer,
        activityCImpl.providesPopupAdFlagProvider.get() as PopupAdFlag,
        "USER_SESSION_AD_UNIT_ID", "user session ad") as T

        8 -> return OpenAppAdProvider(activityCImpl.activity,
        activityCImpl.providesPopupAdFlagProvider.get() as PopupAdFlag) as T

        9 -> return BannerAdProvider(activityCImpl.activity)
        as T

        // com.branobex.app.musicplayer.ad.unit.InHouseAd
        10 -> return InHouseAd() as T

        // com.branobex.app.musicplayer.ad.UserSessionCap
        11 -> return UserSessionCap(activityCImpl.providesUserSessionAdProvider.get() as InterstitialAdProvider,
        activityCImpl.bindsAdManagerProvider.get() as AdManager) as T

        // com.branobex.app.musicplayer.ui.tab.WebViewProvider
        12 -> return WebViewProvider(activityCImpl.activity)
        as T

        // com.branobex.app.musicplayer.player.views.FramesetLoader
        13 -> return FramesetLoader(activityCImpl.activity)
        as T

        else -> throw AssertionError(id)
      }
    }
  }
}
