// Stands in for rxdownload4's zlc.season.rxdownload4.utils (not served by any registry here),
// written from the app's callers: the names of a download's working files, the size text, the log
// switch, and the full size a server announces.
package zlc.season.rxdownload4.utils

import android.util.Log
import java.io.File
import java.text.DecimalFormat
import okhttp3.ResponseBody
import retrofit2.Response

var LOG_ENABLE = true

internal fun log(message: String) {
    if (LOG_ENABLE) Log.d("RxDownload", message)
}

/** The file the bytes are written into until the download is complete. */
fun File.shadow(): File = File("$path.download")

/** The record of the ranges already written into the shadow file. */
fun File.tmp(): File = File("$path.tmp")

fun Long.formatSize(): String {
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    var size = toDouble()
    var unit = 0
    while (size >= 1024 && unit < units.lastIndex) {
        size /= 1024
        unit++
    }
    return DecimalFormat("#.##").format(size) + " " + units[unit]
}

/** From "Content-Range: bytes 0-99/1000" when ranged, else the body's length; -1 when unknown. */
fun Response<*>.totalSize(): Long =
    headers()["Content-Range"]?.substringAfterLast('/')?.toLongOrNull()
        ?: headers()["Content-Length"]?.toLongOrNull()
        ?: -1L
