// Stands in for rxdownload4's zlc.season.rxdownload4.storage (Storage, SimpleStorage; not served by
// any registry here), written from the app's callers: the record of where each URL's download is
// saved, kept in memory for the process.
package zlc.season.rxdownload4.storage

import java.util.concurrent.ConcurrentHashMap
import zlc.season.rxdownload4.task.Task

interface Storage {
    fun save(task: Task)
    fun load(task: Task)
    fun delete(task: Task)
}

object SimpleStorage : Storage {
    private val records = ConcurrentHashMap<String, Pair<String, String>>()

    override fun save(task: Task) {
        records[task.url] = task.saveName to task.savePath
    }

    override fun load(task: Task) {
        records[task.url]?.let { (name, path) ->
            task.saveName = name
            task.savePath = path
        }
    }

    override fun delete(task: Task) {
        records.remove(task.url)
    }
}
