// Stands in for rxdownload4's zlc.season.rxdownload4.task.Task (not served by any registry here),
// written from the app's callers: one download, known by its URL, saved as savePath/saveName
// (by default the device's Download folder).
package zlc.season.rxdownload4.task

import android.os.Environment

class Task(
    val url: String,
    val taskName: String = url.substringBefore('?').substringAfterLast('/'),
    var saveName: String = "",
    var savePath: String = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
) {
    override fun equals(other: Any?) = other is Task && other.url == url

    override fun hashCode() = url.hashCode()
}
