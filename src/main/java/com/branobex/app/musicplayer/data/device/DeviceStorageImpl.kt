/*
 * Publishes a finished file into a MediaStore collection. It inserts a row that describes the
 * item, streams the file's bytes into that row, and on Android 10 and later clears the pending
 * flag so the item becomes visible. Audio and video are told apart by an "audio" segment in the
 * collection uri, which picks the Music or Movies folder and decides whether a description is
 * stored. A failed copy deletes the row and rethrows.
 */
package com.branobex.app.musicplayer.data.device

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class DeviceStorageImpl(val appContext: Context) : DeviceStorage {

    override suspend fun insertFile(
        collection: Uri,
        file: File,
        title: String,
        description: String,
        mimeType: String,
        extension: String,
    ): String? = withContext(Dispatchers.IO) {
        val resolver = appContext.contentResolver
        val isMusic = collection.pathSegments.contains("audio")
        val values = ContentValues().apply {
            // A title "Song" with extension ".mp3" or "mp3" gives "Song.mp3" either way.
            put(MediaStore.MediaColumns.DISPLAY_NAME, "$title.${extension.removePrefix(".")}")
            put(MediaStore.MediaColumns.TITLE, title)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            if (!isMusic) put(MediaStore.Video.VideoColumns.DESCRIPTION, description)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    if (isMusic) Environment.DIRECTORY_MUSIC else Environment.DIRECTORY_MOVIES,
                )
                // Hidden from other apps until the bytes are written.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }
        val uri = resolver.insert(collection, values) ?: return@withContext null
        try {
            resolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
        } catch (e: Exception) {
            resolver.delete(uri, null, null)
            throw e
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
        }
        uri.toString()
    }
}
