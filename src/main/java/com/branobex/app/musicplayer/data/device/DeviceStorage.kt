package com.branobex.app.musicplayer.data.device

import android.net.Uri
import java.io.File

/**
 * The device's shared media storage that finished downloads are moved into.
 */
interface DeviceStorage {
    /**
     * Copies file into the MediaStore collection as "title.extension" and returns the new
     * item's content uri, or null when MediaStore refused the row.
     */
    suspend fun insertFile(
        collection: Uri,
        file: File,
        title: String,
        description: String,
        mimeType: String,
        extension: String,
    ): String?
}
