package com.branobex.app.musicplayer.player

import android.app.Application
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.preference.PreferenceManager
import com.blankj.utilcode.util.Utils
import com.branobex.app.musicplayer.data.database.TubeDatabase
import com.branobex.app.musicplayer.di.`PlayerSingletonModule$providesQualityResolver$1`
import com.branobex.app.musicplayer.extractor.TubeExtractor
import com.branobex.app.musicplayer.player.helper.PlayerDataSource
import com.branobex.app.musicplayer.player.resolver.AudioPlaybackResolver
import com.branobex.app.musicplayer.player.resolver.VideoPlaybackResolver
import com.branobex.app.musicplayer.preference.PreferenceHelper

/** The player put together as the app's singleton component does (SingletonCImpl ids 10, 13–17). */
fun appTubePlayer(app: Application, db: TubeDatabase, extractor: TubeExtractor): TubePlayer {
    Utils.init(app)
    PreferenceHelper.normalSettings = PreferenceManager.getDefaultSharedPreferences(app)
    PreferenceHelper.normalEditor = PreferenceHelper.normalSettings.edit()
    val dataSource = PlayerDataSource(app, DefaultBandwidthMeter.Builder(app).build())
    return TubePlayer(app, ExoPlayer.Builder(app).build(),
        VideoPlaybackResolver(app, dataSource, `PlayerSingletonModule$providesQualityResolver$1`(app)),
        AudioPlaybackResolver(app, dataSource), DefaultDataSource.Factory(app), extractor,
        db.streamDao(), db.playlistDao())
}
