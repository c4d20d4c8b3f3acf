/*
 * Fetches video metadata for a URL through yt-dlp and caches the decoded result on disk for an
 * hour under a URL-based key. On a cache miss it runs yt-dlp with a single JSON dump, decodes
 * stdout leniently, drops formats lacking both codecs, then caches the result. Every failure
 * returns null and leaves the cache untouched.
 */
package com.branobex.app.musicplayer.ytdlp

import com.blankj.utilcode.constant.CacheConstants
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.blankj.utilcode.util.Utils
import com.branobex.app.musicplayer.firebase.AppCrashlytics
import com.branobex.app.musicplayer.model.VideoInfo
import com.branobex.app.musicplayer.util.FileUtil
import com.branobex.app.musicplayer.util.UpdateUtil
import com.branobex.app.youtubedl_android.library.YoutubeDL
import com.branobex.app.youtubedl_android.library.YoutubeDLException
import com.branobex.app.youtubedl_android.library.YoutubeDLRequest
import kotlinx.serialization.json.Json

object YtDlpDownloader {

    val jsonFormat = Json { ignoreUnknownKeys = true }

    suspend fun getVideoInfo(url: String): VideoInfo? {
        val cacheKey = "YTDLP$url"

        var videoInfo: VideoInfo? =
            CacheDiskStaticUtils.getSerializable(cacheKey) as? VideoInfo

        if (videoInfo == null) {
            val request = YoutubeDLRequest(url).apply {
                // Retries once, and --dump-single-json makes stdout one JSON object, which is
                // decoded below.
                addOption("-R", "1")
                addOption("--no-playlist")
                addOption("--socket-timeout", "30")
                addOption("--format-sort", "vext")
                addOption("--cookies", FileUtil.getCookiesFile(Utils.getApp()).absolutePath)
                addOption("--dump-single-json")
            }
            val response = try {
                YoutubeDL.execute(request, null, null)
            } catch (e: Exception) {
                AppCrashlytics.logException(e)
                if (e is YoutubeDLException) {
                    val message = e.message
                    // A missing-formats error ends here without updating yt-dlp; any other
                    // execution failure falls through to the update.
                    if (message?.contains("No video formats found") == true) {
                        return null
                    }
                }
                UpdateUtil.updateYtDlp { }
                return null
            }

            val filtered = runCatching {
                val decoded = jsonFormat.decodeFromString(VideoInfo.serializer(), response.out)
                decoded.copy(
                    formats = decoded.formats
                        ?.filterNot { it.vcodec == "none" && it.acodec == "none" }
                        ?.toMutableList()
                )
            }.getOrNull()

            // Returning null here skips the cache put, so the next call tries again.
            videoInfo = filtered ?: return null

            CacheDiskStaticUtils.put(cacheKey, videoInfo, CacheConstants.HOUR)
        }

        return videoInfo
    }

}
