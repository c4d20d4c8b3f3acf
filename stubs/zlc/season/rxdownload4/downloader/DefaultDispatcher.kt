// Stands in for rxdownload4's zlc.season.rxdownload4.downloader (Dispatcher, DefaultDispatcher and
// the two downloaders; not served by any registry here), written from the app's callers. A server
// that answers the range check with 206 and a known size is downloaded in ranges of
// TaskInfo.rangeSize, at most maxConCurrency at once, each written at its offset into the shadow
// file and listed in the tmp file when done, so a restarted task fetches only missing ranges.
// Any other answer is streamed whole. The shadow file becomes the file when every byte is in.
package zlc.season.rxdownload4.downloader

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.concurrent.atomic.AtomicLong
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.file
import zlc.season.rxdownload4.task.TaskInfo
import zlc.season.rxdownload4.utils.log
import zlc.season.rxdownload4.utils.shadow
import zlc.season.rxdownload4.utils.tmp
import zlc.season.rxdownload4.utils.totalSize

interface Downloader {
    fun download(taskInfo: TaskInfo, response: Response<ResponseBody>): Flowable<Progress>
}

interface Dispatcher {
    fun dispatch(response: Response<ResponseBody>): Downloader
}

object DefaultDispatcher : Dispatcher {
    override fun dispatch(response: Response<ResponseBody>): Downloader =
        if (response.code() == 206 && response.totalSize() > 0) RangeDownloader else NormalDownloader
}

/** Copies the stream to out, reporting each chunk's byte count, until the end or a cancel. */
private fun copy(input: InputStream, emitter: FlowableEmitter<Long>, write: (ByteArray, Int) -> Unit): Long {
    val buffer = ByteArray(8192)
    var copied = 0L
    while (!emitter.isCancelled) {
        val n = input.read(buffer)
        if (n < 0) break
        write(buffer, n)
        copied += n
        emitter.onNext(n.toLong())
    }
    return copied
}

private fun finish(file: File) {
    file.delete()
    check(file.shadow().renameTo(file)) { "cannot rename ${file.shadow()} to $file" }
    file.tmp().delete()
}

object NormalDownloader : Downloader {
    override fun download(taskInfo: TaskInfo, response: Response<ResponseBody>): Flowable<Progress> {
        val file = taskInfo.task.file(taskInfo.storage)
        val total = response.totalSize()
        if (taskInfo.validator.validate(file, response)) {
            response.body()?.close()
            return Flowable.just(Progress(total, total))
        }
        val downloaded = AtomicLong()
        return Flowable.create<Long>({ emitter ->
            file.parentFile?.mkdirs()
            response.body()!!.byteStream().use { input ->
                file.shadow().outputStream().use { out -> copy(input, emitter) { b, n -> out.write(b, 0, n) } }
            }
            if (!emitter.isCancelled) {
                finish(file)
                emitter.onComplete()
            }
        }, BackpressureStrategy.BUFFER)
            .map { Progress(downloaded.addAndGet(it), if (total > 0) total else downloaded.get()) }
    }
}

object RangeDownloader : Downloader {
    override fun download(taskInfo: TaskInfo, response: Response<ResponseBody>): Flowable<Progress> {
        response.body()?.close()
        val file = taskInfo.task.file(taskInfo.storage)
        val total = response.totalSize()
        if (taskInfo.validator.validate(file, response)) return Flowable.just(Progress(total, total))

        val shadow = file.shadow()
        val tmp = file.tmp()
        val count = ((total + taskInfo.rangeSize - 1) / taskInfo.rangeSize).toInt()
        // The tmp file's first line is the size; each later line is the index of a finished range.
        val lines = if (shadow.length() == total && tmp.exists()) tmp.readLines() else emptyList()
        val done = if (lines.firstOrNull() == total.toString()) lines.drop(1).mapNotNull { it.toIntOrNull() }.toSet() else emptySet()
        if (done.isEmpty()) {
            file.parentFile?.mkdirs()
            RandomAccessFile(shadow, "rw").use { it.setLength(total) }
            tmp.writeText("$total\n")
        }
        fun start(i: Int) = i * taskInfo.rangeSize
        fun end(i: Int) = minOf(total, start(i) + taskInfo.rangeSize) - 1
        val downloaded = AtomicLong(done.sumOf { end(it) - start(it) + 1 })
        log("range download ${taskInfo.task.url}: $count ranges, ${done.size} done")

        val ranges = (0 until count).filterNot { it in done }
        return Flowable.fromIterable(ranges)
            .flatMap({ i -> range(taskInfo, shadow, tmp, i, start(i), end(i)).subscribeOn(Schedulers.io()) }, taskInfo.maxConCurrency)
            .map { Progress(downloaded.addAndGet(it), total) }
            .startWith(Progress(downloaded.get(), total))
            .doOnComplete { finish(file) }
    }

    private fun range(taskInfo: TaskInfo, shadow: File, tmp: File, index: Int, start: Long, end: Long): Flowable<Long> =
        taskInfo.request.get(taskInfo.task.url, mapOf("Range" to "bytes=$start-$end"))
            .flatMap { response ->
                if (response.code() != 206) throw HttpException(response)
                Flowable.create<Long>({ emitter ->
                    val copied = RandomAccessFile(shadow, "rw").use { raf ->
                        raf.seek(start)
                        response.body()!!.byteStream().use { input -> copy(input, emitter) { b, n -> raf.write(b, 0, n) } }
                    }
                    if (!emitter.isCancelled) {
                        if (copied != end - start + 1) throw IOException("range $start-$end ended after $copied bytes")
                        synchronized(tmp) { tmp.appendText("$index\n") }
                        emitter.onComplete()
                    }
                }, BackpressureStrategy.BUFFER)
            }
}
