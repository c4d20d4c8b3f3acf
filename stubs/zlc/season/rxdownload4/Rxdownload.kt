// Stands in for rxdownload4's top-level members in zlc.season.rxdownload4 (not served by any
// registry here), written from the app's callers: the header of the first request, which asks for
// the whole file as a range so a server that serves ranges answers 206, and the lookup of a
// download's file by its URL or its task.
package zlc.season.rxdownload4

import java.io.File
import zlc.season.rxdownload4.storage.SimpleStorage
import zlc.season.rxdownload4.storage.Storage
import zlc.season.rxdownload4.task.Task

val RANGE_CHECK_HEADER: Map<String, String> = mapOf("Range" to "bytes=0-")

/** The file a download of this URL writes, as recorded when its task started. */
fun String.file(storage: Storage = SimpleStorage): File = Task(this).file(storage)

fun Task.file(storage: Storage = SimpleStorage): File {
    if (saveName.isEmpty()) storage.load(this)
    return File(savePath, saveName.ifEmpty { taskName })
}
