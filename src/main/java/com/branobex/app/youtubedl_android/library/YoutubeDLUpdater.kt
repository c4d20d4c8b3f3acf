/*
 * Checks yt-dlp's latest release and replaces the yt-dlp script with that release's "yt-dlp"
 * asset. latestRelease fetches and parses the release JSON and compares its tag_name with the tag
 * stored under ytdlpVersion. checkForUpdate turns every failure into null, while update lets
 * failures through as YoutubeDLException. The tag is stored only after a successful replacement,
 * so the same release is not fetched again.
 */
package com.branobex.app.youtubedl_android.library

import android.content.Context
import com.branobex.app.youtubedl_android.common.SharedPrefsHelper
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Fetches yt-dlp's latest release description from the address the setting [RELEASES_PROPERTY]
 * (a system property) gives, by default GitHub's.
 */
object YoutubeDLUpdater {
    const val RELEASES_PROPERTY = "youtubedl.releases.url"
    private const val RELEASES_URL = "https://api.github.com/repos/yt-dlp/yt-dlp/releases/latest"
    private const val VERSION_KEY = "ytdlpVersion"

    private fun get(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        // Ten-second connect and read limits bound how long a silent server can hold a check.
        connection.connectTimeout = 10_000
        connection.readTimeout = 10_000
        try {
            // Any status other than 200 becomes an IOException, which latestRelease wraps as a
            // failed check.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IOException("HTTP ${connection.responseCode} from $url")
            return connection.inputStream.use { it.readBytes().decodeToString() }
        } finally {
            // disconnect runs on success and on failure alike.
            connection.disconnect()
        }
    }

    /**
     * The latest release when its tag differs from the version last installed, else null; also
     * null when the releases address doesn't answer, as then no update is known.
     */
    @JvmStatic
    fun checkForUpdate(appContext: Context): JsonObject? = try {
        latestRelease(appContext)
    } catch (e: YoutubeDLException) {
        null
    }

    @Throws(YoutubeDLException::class)
    private fun latestRelease(appContext: Context): JsonObject? {
        val release = try {
            Json.parseToJsonElement(get(System.getProperty(RELEASES_PROPERTY) ?: RELEASES_URL)).jsonObject
        } catch (e: Exception) {
            throw YoutubeDLException("failed to check for update", e)
        }
        val tag = release["tag_name"]?.jsonPrimitive?.content
        val installed = appContext.getSharedPreferences("youtubedl-android", Context.MODE_PRIVATE).getString(VERSION_KEY, null)
        // A release without tag_name counts as no update. When nothing is stored yet, any tag
        // counts as new.
        return if (tag == null || tag == installed) null else release
    }

    /** Downloads the release's "yt-dlp" asset over the yt-dlp script and records its version. */
    @Throws(YoutubeDLException::class)
    internal fun update(appContext: Context) {
        // When there is no new release, the update ends without doing anything.
        val release = latestRelease(appContext) ?: return
        val asset = release["assets"]?.jsonArray
            ?.map { it.jsonObject }
            ?.firstOrNull { it["name"]?.jsonPrimitive?.content == "yt-dlp" }
            ?.get("browser_download_url")?.jsonPrimitive?.content
            ?: throw YoutubeDLException("failed to update: no yt-dlp in the release")
        val target = YoutubeDL.ytdlpPath ?: throw YoutubeDLException("failed to update: no yt-dlp path")
        try {
            // The download goes to a file beside the target and is renamed over it afterwards, so
            // the old script is untouched until the download completes.
            val tmp = File(target.parentFile, "yt-dlp.download")
            URL(asset).openStream().use { input -> tmp.outputStream().use { input.copyTo(it) } }
            if (!tmp.renameTo(target)) throw IOException("cannot replace $target")
        } catch (e: IOException) {
            throw YoutubeDLException("failed to update", e)
        }
        // Stored only after the rename. tag_name is non-null here because latestRelease returns a
        // release only when its tag is present.
        SharedPrefsHelper.update(appContext, VERSION_KEY, release["tag_name"]!!.jsonPrimitive.content)
    }
}
