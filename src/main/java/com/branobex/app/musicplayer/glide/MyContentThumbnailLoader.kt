/*
 * Produces a thumbnail Bitmap for a content URI string and returns null on any failure instead of
 * throwing. On Android Q and later it asks ContentResolver.loadThumbnail for a 256x256 thumbnail.
 * Earlier versions decode album-art URIs straight from a file descriptor and read other URIs'
 * embedded picture from the file's metadata.
 */
package com.branobex.app.musicplayer.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Size
import com.blankj.utilcode.util.UriUtils
import com.branobex.app.musicplayer.util.SdkUtils

class MyContentThumbnailLoader(
    private val context: Context,
    private val uri: String
) {
    fun load(): Bitmap? {
        // The SDK check has its own catch, so a failure there returns null before any resolver
        // work.
        val isApiGreaterOrEqualAndroidQ = try {
            SdkUtils.isApiGreaterOrEqualAndroidQ()
        } catch (e: Exception) {
            return null
        }
        try {
            return if (isApiGreaterOrEqualAndroidQ) {
                context.contentResolver.loadThumbnail(Uri.parse(uri), Size(256, 256), null)
            } else {
                if (uri.startsWith("content://media/external/audio/albumart")) {
                    val fileDescriptor = context.contentResolver
                        .openFileDescriptor(Uri.parse(uri), "r")
                        ?: return null
                    // use closes the descriptor even if decoding throws.
                    return fileDescriptor.use {
                        BitmapFactory.decodeFileDescriptor(it.fileDescriptor, null, null)
                    }
                }
                val file = UriUtils.uri2File(Uri.parse(uri))
                val media = MediaMetadataRetriever()
                media.setDataSource(file.absolutePath)
                val byteArray = media.embeddedPicture
                media.release()
                // A file with no embedded art gives a null byteArray, so !! throws and the catch
                // below turns that into null.
                BitmapFactory.decodeByteArray(byteArray!!, 0, byteArray.size)
            }
        } catch (e: Exception) {
            return null
        }
    }
}
