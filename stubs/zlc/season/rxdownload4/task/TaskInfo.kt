// Stands in for rxdownload4's zlc.season.rxdownload4.task.TaskInfo (not served by any registry
// here), written from the app's callers: start() records the task, sends the first request with
// the given header, lets the dispatcher pick how the answer is downloaded and emits the progress.
package zlc.season.rxdownload4.task

import io.reactivex.Flowable
import retrofit2.HttpException
import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.downloader.Dispatcher
import zlc.season.rxdownload4.request.Request
import zlc.season.rxdownload4.storage.Storage
import zlc.season.rxdownload4.utils.log
import zlc.season.rxdownload4.validator.Validator
import zlc.season.rxdownload4.watcher.Watcher

class TaskInfo(
    val task: Task,
    val header: Map<String, String>,
    val maxConCurrency: Int,
    val rangeSize: Long,
    val dispatcher: Dispatcher,
    val validator: Validator,
    val storage: Storage,
    val request: Request,
    val watcher: Watcher
) {
    fun start(): Flowable<Progress> = Flowable.defer {
        if (task.saveName.isEmpty()) task.saveName = task.taskName
        storage.save(task)
        watcher.watch(this)
        log("start ${task.url}")
        request.get(task.url, header)
            .flatMap { response ->
                if (!response.isSuccessful) throw HttpException(response)
                dispatcher.dispatch(response).download(this, response)
            }
            .doFinally { watcher.unwatch(this) }
    }
}
