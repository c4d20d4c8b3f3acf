/*
 * Builds and holds the application-wide object graph: every field is a provider made in the
 * constructor, and each wraps a SwitchingProvider whose integer id picks the branch in get() that
 * constructs that object. Because each one is wrapped in DoubleCheck, the first get() builds the
 * object and later calls return that same instance, so the database, DAOs, repositories, ExoPlayer
 * and TubePlayer are each created at most once for the whole app. Branches pull their own
 * dependencies by calling other providers' get(), so asking for one object builds whatever it
 * needs first. The inject methods copy provider results into fields of the receiver and the app
 * object, the DAO accessors return the shared DAOs, and the builder methods pass this component to
 * child components. All fields must be assigned by initialize() before any get() runs.
 */
package com.branobex.app.musicplayer

import androidx.media3.common.AudioAttributes
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import androidx.media3.common.C
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.room.Room

import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.google.common.collect.ImmutableSet
import com.branobex.app.musicplayer.data.database.DownloadDao
import com.branobex.app.musicplayer.data.database.HistoryDao
import com.branobex.app.musicplayer.data.database.Migrations
import com.branobex.app.musicplayer.data.database.PlaylistDao
import com.branobex.app.musicplayer.data.database.SearchHistoryDao
import com.branobex.app.musicplayer.data.database.StreamDao
import com.branobex.app.musicplayer.data.database.TabDao
import com.branobex.app.musicplayer.data.database.TagDao
import com.branobex.app.musicplayer.data.database.TubeDatabase
import com.branobex.app.musicplayer.data.database.TubeDatabaseCallback
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.data.device.DeviceStorage
import com.branobex.app.musicplayer.data.device.DeviceStorageImpl
import com.branobex.app.musicplayer.data.repository.DownloadRepo
import com.branobex.app.musicplayer.data.repository.DownloadRepoImpl
import com.branobex.app.musicplayer.data.repository.StreamRepoImpl
import com.branobex.app.musicplayer.data.repository.SuggestionRepoImpl
import com.branobex.app.musicplayer.data.usecase.DeleteDownloadByUriUseCase
import com.branobex.app.musicplayer.data.usecase.DeleteDownloadUseCase
import com.branobex.app.musicplayer.downloader.TubeDownloadNotificationManager
import com.branobex.app.musicplayer.downloader.TubeDownloadNotificationManagerImpl
import com.branobex.app.musicplayer.downloader.rxdownload.TubeDownloadManagerImpl
import com.branobex.app.musicplayer.downloader.system.SystemDownloadManagerReceiver
import com.branobex.app.musicplayer.extractor.TubeExtractor
import com.branobex.app.musicplayer.extractor.TubeExtractorImpl
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.player.helper.PlayerDataSource
import com.branobex.app.musicplayer.player.resolver.AudioPlaybackResolver
import com.branobex.app.musicplayer.player.resolver.VideoPlaybackResolver
import com.branobex.app.musicplayer.player.sleeptimer.SleepTimer

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider

/**
 * The module supplies the Context and Application that branches of SwitchingProvider.get() pass to
 * the objects they construct.
 */
internal class SingletonCImpl(
  val applicationContextModule: ApplicationContextModule,
) : TubeApp_HiltComponents.SingletonC() {
  /**
   * A reference to this component that is handed to every SwitchingProvider and to the child
   * builders, so they can read the sibling provider fields at get() time.
   */
  private val singletonCImpl: SingletonCImpl = this

  /**
   * Provider fields are lateinit because initialize() assigns them after construction begins;
   * reading one before initialize() has run throws UninitializedPropertyAccessException.
   */
  lateinit var bindsTubeExtractorProvider: Provider<TubeExtractor>

  /**
   * The single Room database; every DAO provider calls get() on it, so all DAOs come from the same
   * database instance, and the first DAO request triggers the database build.
   */
  lateinit var providesTubeDatabaseProvider: Provider<TubeDatabase>

  lateinit var providesDownloadDaoProvider: Provider<DownloadDao>

  lateinit var providesTagDaoProvider: Provider<TagDao>

  lateinit var providesPlaylistDaoProvider: Provider<PlaylistDao>

  lateinit var providesStreamDaoProvider: Provider<StreamDao>

  lateinit var bindsDownloadRepoProvider: Provider<DownloadRepo>

  lateinit var deviceMediaViewModelProvider: Provider<DeviceMediaViewModel>

  lateinit var providesSearchHistoryDaoProvider: Provider<SearchHistoryDao>

  lateinit var bindsTubeDownloadNotificationManagerProvider:
      Provider<TubeDownloadNotificationManager>

  lateinit var providesTrackSelectorProvider: Provider<DefaultTrackSelector>

  /**
   * The one ExoPlayer, set up with the saved repeat and shuffle modes; TubePlayer receives this
   * same instance.
   */
  lateinit var providesExoPlayerProvider: Provider<ExoPlayer>

  lateinit var providesPlayerDataSourceProvider: Provider<PlayerDataSource>

  lateinit var providesQualityResolverProvider: Provider<VideoPlaybackResolver.QualityResolver>

  lateinit var providesVideoResolverProvider: Provider<VideoPlaybackResolver>

  lateinit var providesAudioResolverProvider: Provider<AudioPlaybackResolver>

  lateinit var providesDefaultDataSourceProvider: Provider<DefaultDataSource.Factory>

  /**
   * The shared TubePlayer; SleepTimer is built around this same instance.
   */
  lateinit var providesVideoPlayerProvider: Provider<TubePlayer>

  lateinit var providesSleepTimerProvider: Provider<SleepTimer>

  lateinit var bindsStreamRepoProvider: Provider<StreamRepoImpl>

  lateinit var bindsDeviceStorageProvider: Provider<DeviceStorage>

  lateinit var bindsSearchSuggestionRepoProvider: Provider<SuggestionRepoImpl>

  lateinit var providesHistoryDaoProvider: Provider<HistoryDao>

  lateinit var providesTabDaoProvider: Provider<TabDao>

  lateinit var bindsDownloadManagerProvider: Provider<TubeDownloadManagerImpl>

  /**
   * Assigning every provider here, during construction, ensures no get() call can find an
   * unassigned field.
   */
  init {
    initialize()
  }

  /**
   * Builds a new use case on every call, but the repository it wraps is the cached one, so all
   * such use cases act on the same DownloadRepo.
   */
  fun deleteDownloadByUriUseCase(): DeleteDownloadByUriUseCase =
      DeleteDownloadByUriUseCase(bindsDownloadRepoProvider!!.get())

  /**
   * The order of assignments does not have to follow the dependency order, because a
   * SwitchingProvider reads sibling fields only when get() runs. For example, the download DAO (id
   * 1) depends on the database (id 2), and either could be assigned first. Ids are keys that must
   * match the when branches in SwitchingProvider.get(), not positions in this list.
   */
  private fun initialize() {
    this.bindsTubeExtractorProvider =
        DoubleCheck.provider(SwitchingProvider<TubeExtractor>(singletonCImpl, 0))
    this.providesTubeDatabaseProvider =
        DoubleCheck.provider(SwitchingProvider<TubeDatabase>(singletonCImpl, 2))
    this.providesDownloadDaoProvider =
        DoubleCheck.provider(SwitchingProvider<DownloadDao>(singletonCImpl, 1))
    this.providesTagDaoProvider =
        DoubleCheck.provider(SwitchingProvider<TagDao>(singletonCImpl, 4))
    this.providesPlaylistDaoProvider =
        DoubleCheck.provider(SwitchingProvider<PlaylistDao>(singletonCImpl, 5))
    this.providesStreamDaoProvider =
        DoubleCheck.provider(SwitchingProvider<StreamDao>(singletonCImpl, 6))
    this.bindsDownloadRepoProvider =
        DoubleCheck.provider(SwitchingProvider<DownloadRepo>(singletonCImpl, 7))
    this.deviceMediaViewModelProvider =
        DoubleCheck.provider(SwitchingProvider<DeviceMediaViewModel>(singletonCImpl, 3))
    this.providesSearchHistoryDaoProvider =
        DoubleCheck.provider(SwitchingProvider<SearchHistoryDao>(singletonCImpl, 8))
    this.bindsTubeDownloadNotificationManagerProvider =
        DoubleCheck.provider(
            SwitchingProvider<TubeDownloadNotificationManager>(singletonCImpl, 9))
    this.providesTrackSelectorProvider =
        DoubleCheck.provider(SwitchingProvider<DefaultTrackSelector>(singletonCImpl, 12))
    this.providesExoPlayerProvider =
        DoubleCheck.provider(SwitchingProvider<ExoPlayer>(singletonCImpl, 11))
    this.providesPlayerDataSourceProvider =
        DoubleCheck.provider(SwitchingProvider<PlayerDataSource>(singletonCImpl, 14))
    this.providesQualityResolverProvider =
        DoubleCheck.provider(
            SwitchingProvider<VideoPlaybackResolver.QualityResolver>(singletonCImpl, 15))
    this.providesVideoResolverProvider =
        DoubleCheck.provider(SwitchingProvider<VideoPlaybackResolver>(singletonCImpl, 13))
    this.providesAudioResolverProvider =
        DoubleCheck.provider(SwitchingProvider<AudioPlaybackResolver>(singletonCImpl, 16))
    this.providesDefaultDataSourceProvider =
        DoubleCheck.provider(SwitchingProvider<DefaultDataSource.Factory>(singletonCImpl, 17))
    this.providesVideoPlayerProvider =
        DoubleCheck.provider(SwitchingProvider<TubePlayer>(singletonCImpl, 10))
    this.providesSleepTimerProvider =
        DoubleCheck.provider(SwitchingProvider<SleepTimer>(singletonCImpl, 18))
    this.bindsStreamRepoProvider =
        DoubleCheck.provider(SwitchingProvider<StreamRepoImpl>(singletonCImpl, 19))
    this.bindsDeviceStorageProvider =
        DoubleCheck.provider(SwitchingProvider<DeviceStorage>(singletonCImpl, 20))
    this.bindsSearchSuggestionRepoProvider =
        DoubleCheck.provider(SwitchingProvider<SuggestionRepoImpl>(singletonCImpl, 21))
    this.providesHistoryDaoProvider =
        DoubleCheck.provider(SwitchingProvider<HistoryDao>(singletonCImpl, 22))
    this.providesTabDaoProvider =
        DoubleCheck.provider(SwitchingProvider<TabDao>(singletonCImpl, 23))
    this.bindsDownloadManagerProvider =
        DoubleCheck.provider(SwitchingProvider<TubeDownloadManagerImpl>(singletonCImpl, 24))
  }

  /**
   * Sets the receiver's three fields from the providers; repeated injections read the providers
   * again but get the cached instances back.
   */
  override fun injectSystemDownloadManagerReceiver(
    receiver: SystemDownloadManagerReceiver,
  ): Unit {
    receiver.tubeDownloadNotificationManager = bindsTubeDownloadNotificationManagerProvider!!.get()
    receiver.downloadDao = providesDownloadDaoProvider!!.get()
    receiver.tagDao = providesTagDaoProvider!!.get()
  }

  /**
   * The app object receives the same download DAO, view model and extractor that other consumers
   * in the graph get.
   */
  override fun injectTubeApp(tubeApp: TubeApp) {
    tubeApp.downloadDao = providesDownloadDaoProvider.get()
    tubeApp.deviceMediaViewModel = deviceMediaViewModelProvider.get()
    tubeApp.tubeExtractor = bindsTubeExtractorProvider.get()
  }

  // The content provider's entry point hands out the same DAOs as the rest of the graph.
  override fun searchHistoryDao(): SearchHistoryDao = providesSearchHistoryDaoProvider.get()

  /**
   * Returns the StreamDao instance that TubePlayer and StreamRepoImpl also hold.
   */
  override fun streamDao(): StreamDao = providesStreamDaoProvider.get()

  override fun tagDao(): TagDao = providesTagDaoProvider.get()

  override fun playlistDao(): PlaylistDao = providesPlaylistDaoProvider.get()

  /**
   * Returns an empty immutable set, so this component contributes no Boolean value to this set.
   */
  override fun getDisableFragmentGetContextFix(): Set<Boolean> = ImmutableSet.of()

  /**
   * Each call makes a new builder bound to this component, so child components resolve singleton
   * bindings through the providers held here.
   */
  override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
      DaggerTubeApp_HiltComponents_SingletonCActivityRetainedCBuilder(singletonCImpl)

  override fun serviceComponentBuilder(): ServiceComponentBuilder =
      `DaggerTubeApp_HiltComponents_SingletonC$ServiceCBuilder`(singletonCImpl)

  /**
   * One provider class serves every binding; id selects the branch, and the component reference
   * lets a branch fetch its dependencies from sibling providers. The result is cast unchecked to
   * T, so the id given in initialize() must match the declared type; a mismatch is not caught here
   * and surfaces later as a ClassCastException where the value is used.
   */
  private class SwitchingProvider<T>(
    private val singletonCImpl: SingletonCImpl,
    private val id: Int,
  ) : Provider<T> {
    @Suppress("UNCHECKED_CAST")
    override fun `get`(): T = when (id) {
      // Builds the extractor with the application context; StreamRepoImpl, SuggestionRepoImpl,
      // TubePlayer and the app object share this one instance.
      0 -> {
        val applicationContext = Preconditions.checkNotNullFromProvides(
            ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
        TubeExtractorImpl(applicationContext) as T
      }
      // Each DAO branch starts by calling get() on the database provider, so the first DAO request
      // of any kind builds the database through branch 2.
      1 -> Preconditions.checkNotNullFromProvides(
            singletonCImpl.providesTubeDatabaseProvider!!.get().downloadDao()) as T
      2 -> {
        val applicationContext = Preconditions.checkNotNullFromProvides(
            ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
        // The two listed migrations take version 1 to 2 and 2 to 3. For any other version change
        // that has no migration path, fallbackToDestructiveMigration lets Room drop and recreate
        // the tables, and stored downloads, playlists and history are lost. The callback is
        // attached before build(), so it is in place when Room opens the database.
        Room.databaseBuilder(applicationContext, TubeDatabase::class.java, "tubemusicvideo.db")
            .addMigrations(Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3)
            .fallbackToDestructiveMigration()
            .addCallback(TubeDatabaseCallback())
            .build() as T
      }
      // Both delete use cases are built fresh here, but the view model itself is cached, so this
      // runs once; both wrap the same DownloadRepo instance from branch 7.
      3 -> DeviceMediaViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule),
            singletonCImpl.providesTagDaoProvider!!.get(),
            singletonCImpl.providesPlaylistDaoProvider!!.get(),
            singletonCImpl.providesStreamDaoProvider!!.get(),
            singletonCImpl.deleteDownloadByUriUseCase(),
            DeleteDownloadUseCase(singletonCImpl.bindsDownloadRepoProvider!!.get()))
            as T
      4 -> Preconditions.checkNotNullFromProvides(
            singletonCImpl.providesTubeDatabaseProvider!!.get().tagDao()) as T
      5 -> Preconditions.checkNotNullFromProvides(
            singletonCImpl.providesTubeDatabaseProvider!!.get().playlistDao()) as T
      6 -> Preconditions.checkNotNullFromProvides(
            singletonCImpl.providesTubeDatabaseProvider!!.get().streamDao()) as T
      // Wraps the shared download DAO, so the repository and every direct DAO user work on the
      // same table access object.
      7 ->
          DownloadRepoImpl(singletonCImpl.providesDownloadDaoProvider!!.get())
              as T
      8 -> Preconditions.checkNotNullFromProvides(
            singletonCImpl.providesTubeDatabaseProvider!!.get().searchHistoryDao()) as T
      // The same notification manager instance goes to the system download receiver and to
      // TubeDownloadManagerImpl.
      9 -> {
        val applicationContext = Preconditions.checkNotNullFromProvides(
            ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
        TubeDownloadNotificationManagerImpl(applicationContext) as T
      }
      // Requesting the player builds a chain: ExoPlayer (11) needs the track selector (12); the
      // video resolver (13) needs the data source (14) and the quality resolver (15); the audio
      // resolver (16) reuses that same data source; then come the data source factory (17), the
      // extractor (0), and two DAOs through the database (2).
      10 -> TubePlayer(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)),
            singletonCImpl.providesExoPlayerProvider!!.get(),
            singletonCImpl.providesVideoResolverProvider!!.get(),
            singletonCImpl.providesAudioResolverProvider!!.get(),
            singletonCImpl.providesDefaultDataSourceProvider!!.get(),
            singletonCImpl.bindsTubeExtractorProvider!!.get(),
            singletonCImpl.providesStreamDaoProvider!!.get(),
            singletonCImpl.providesPlaylistDaoProvider!!.get()) as T
      11 -> {
        val applicationContext = Preconditions.checkNotNullFromProvides(
            ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
        val trackSelector = singletonCImpl.providesTrackSelectorProvider!!.get()
        // Extension renderers are enabled, and decoder fallback lets the player try another
        // decoder when the first one fails to initialize.
        val renderersFactory = DefaultRenderersFactory(applicationContext)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
            .setEnableDecoderFallback(true)
        // Seek back and seek forward each move 10000 ms, that is 10 seconds.
        val exoPlayer = ExoPlayer.Builder(applicationContext, renderersFactory)
            .setTrackSelector(trackSelector)
            .setUsePlatformDiagnostics(false)
            .setSeekBackIncrementMs(10000L)
            .setSeekForwardIncrementMs(10000L)
            .build()
        // Restore the saved repeat and shuffle modes, keeping the defaults if none can be read.
        var repeatMode = 0
        try {
          // getSerializable returns the stored value or the default 0; if the stored value is not
          // an Int, the cast throws, and the catch keeps 0, which is Player.REPEAT_MODE_OFF.
          repeatMode = CacheDiskStaticUtils.getSerializable("key_repeat", 0) as Int
        } catch (e: Exception) {
        }
        exoPlayer.repeatMode = repeatMode
        var shuffleModeEnabled = false
        try {
          // Same pattern for shuffle: a missing or non-Boolean value leaves shuffle off.
          shuffleModeEnabled = CacheDiskStaticUtils.getSerializable("key_shuffle", false) as Boolean
        } catch (e: Exception) {
        }
        exoPlayer.shuffleModeEnabled = shuffleModeEnabled
        // The stream is marked as music for media use; passing true to setAudioAttributes below
        // makes the player manage audio focus itself.
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()
        // WAKE_MODE_NETWORK keeps the CPU and Wi-Fi awake during playback, so streaming continues
        // with the screen off.
        exoPlayer.setWakeMode(C.WAKE_MODE_NETWORK)
        exoPlayer.setAudioAttributes(audioAttributes, true)
        // Playback pauses when the audio output becomes noisy, such as when headphones are
        // unplugged.
        exoPlayer.setHandleAudioBecomingNoisy(true)
        // Set before any media is added, so playback starts as soon as the first item is prepared.
        exoPlayer.playWhenReady = true
        exoPlayer as T
      }
      12 -> {
        val applicationContext = Preconditions.checkNotNullFromProvides(
            ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
        // The first factory argument, 1000, is the minimum buffered duration in ms before
        // switching to a higher quality, so the player can step up after 1 second of buffer; the
        // other three values are the library defaults.
        DefaultTrackSelector(applicationContext,
            AdaptiveTrackSelection.Factory(1000,
                AdaptiveTrackSelection.DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS,
                AdaptiveTrackSelection.DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS,
                AdaptiveTrackSelection.DEFAULT_BANDWIDTH_FRACTION)) as T
      }
      13 -> VideoPlaybackResolver(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)),
            singletonCImpl.providesPlayerDataSourceProvider!!.get(),
            singletonCImpl.providesQualityResolverProvider!!.get()) as T
      14 -> {
        val applicationContext = Preconditions.checkNotNullFromProvides(
            ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
        // A new bandwidth meter is built here, but because the data source is cached, only one
        // meter exists for its lifetime.
        PlayerDataSource(applicationContext,
            DefaultBandwidthMeter.Builder(applicationContext).build()) as T
      }
      15 -> {
        val applicationContext = Preconditions.checkNotNullFromProvides(
            ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
        // The quality resolver is the only dependency that is unique to the video resolver in
        // branch 13.
        com.branobex.app.musicplayer.di.DefaultResolutionQualityResolver(applicationContext)
            as T
      }
      // The audio resolver shares the PlayerDataSource instance used by the video resolver, and
      // with it the one bandwidth meter.
      16 -> AudioPlaybackResolver(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)),
            singletonCImpl.providesPlayerDataSourceProvider!!.get()) as T
      17 -> {
        val applicationContext = Preconditions.checkNotNullFromProvides(
            ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule))
        // The factory is built from the application context only and is handed to TubePlayer.
        DefaultDataSource.Factory(applicationContext) as T
      }
      // Getting the timer first builds the whole TubePlayer chain from branch 10, if that has not
      // happened yet.
      18 -> SleepTimer(singletonCImpl.providesVideoPlayerProvider!!.get()) as T
      // The repository combines the shared extractor with the shared stream DAO.
      19 -> StreamRepoImpl(singletonCImpl.bindsTubeExtractorProvider!!.get(),
            singletonCImpl.providesStreamDaoProvider!!.get()) as T
      // Device storage is built from the application context and is later handed to
      // TubeDownloadManagerImpl.
      20 -> DeviceStorageImpl(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)))
            as T
      // Suggestions combine the extractor with the search-history DAO, the same DAO that
      // searchHistoryDao() returns.
      21 -> SuggestionRepoImpl(singletonCImpl.bindsTubeExtractorProvider!!.get(),
            singletonCImpl.providesSearchHistoryDaoProvider!!.get()) as T
      // The history and tab DAOs come from the shared database in the same way as the other DAO
      // branches.
      22 -> Preconditions.checkNotNullFromProvides(
            singletonCImpl.providesTubeDatabaseProvider!!.get().historyDao()) as T
      23 -> Preconditions.checkNotNullFromProvides(
            singletonCImpl.providesTubeDatabaseProvider!!.get().tabDao()) as T
      // The download manager shares the download and tag DAOs, device storage and notification
      // manager with the other consumers, so it and the system receiver use the same notification
      // manager and DAOs.
      24 -> TubeDownloadManagerImpl(Preconditions.checkNotNullFromProvides(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)),
            singletonCImpl.providesDownloadDaoProvider!!.get(),
            singletonCImpl.providesTagDaoProvider!!.get(),
            singletonCImpl.bindsDeviceStorageProvider!!.get(),
            singletonCImpl.bindsTubeDownloadNotificationManagerProvider!!.get()) as T
      else -> throw AssertionError(id)
    }
  }
}
