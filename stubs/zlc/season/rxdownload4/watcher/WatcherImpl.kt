// Stands in for rxdownload4's zlc.season.rxdownload4.watcher (Watcher, WatcherImpl; not served by
// any registry here), written from the app's callers: refuses a second download into a file that
// one is already writing.
package zlc.season.rxdownload4.watcher

import zlc.season.rxdownload4.file
import zlc.season.rxdownload4.task.TaskInfo

interface Watcher {
    fun watch(taskInfo: TaskInfo)
    fun unwatch(taskInfo: TaskInfo)
}

object WatcherImpl : Watcher {
    private val running = mutableSetOf<String>()

    override fun watch(taskInfo: TaskInfo) {
        val path = taskInfo.task.file(taskInfo.storage).path
        synchronized(running) { check(running.add(path)) { "$path is already being downloaded" } }
    }

    override fun unwatch(taskInfo: TaskInfo) {
        val path = taskInfo.task.file(taskInfo.storage).path
        synchronized(running) { running.remove(path) }
    }
}
