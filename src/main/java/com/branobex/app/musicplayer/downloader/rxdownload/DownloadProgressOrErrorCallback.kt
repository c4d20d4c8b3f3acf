/*
 * Routes a DownloadJob's download events to the job's routines. Errors come from the combined,
 * video and audio downloads; progress comes from the video, combined and audio downloads. Each
 * call unpacks the value on the calling thread, then launches the routine in job.jobScope without
 * waiting for it.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import kotlinx.coroutines.launch
import zlc.season.rxdownload4.Progress

// classId selects which download callback this instance handles.
class DownloadProgressOrErrorCallback(private val job: DownloadJob,
                                           private val classId: Int) : (Any) -> Unit {
    /**
     * Each branch casts the value to the type it expects, so a mismatched argument throws
     * ClassCastException before anything is launched.
     */
    override fun invoke(value: Any) {
        // classId 0, 1 and 4 expect a Throwable; 2, 3 and the else branch expect progress.
        when (classId) {
            0 -> {
                val e = value as Throwable
                job.jobScope.launch {
                    job.downloadCombineAudioVideoErrorRoutine(e)
                }
            }
            1 -> {
                val e = value as Throwable
                job.jobScope.launch {
                    job.downloadVideoError(e)
                }
            }
            2 -> {
                // A single Progress from the video-only download.
                val progress = value as Progress
                job.jobScope.launch {
                    job.downloadVideoProgress(progress)
                }
            }
            3 -> {
                // Audio and video progress are merged into one combined value.
                @Suppress("UNCHECKED_CAST")
                val pair = value as Pair<Progress, Progress>
                // Audio and video sizes are summed, e.g. audio 3 of 4 and video 10 of 20 give 13
                // of 24.
                val totalSize = pair.first.totalSize + pair.second.totalSize
                val downloadSize = pair.second.downloadSize + pair.first.downloadSize
                // The sums are passed as downloaded first and total second, the reverse of the
                // order they were computed in.
                job.jobScope.launch {
                    job.downloadCombineAudioVideoProgressRoutine(downloadSize, totalSize)
                }
            }
            4 -> {
                val e = value as Throwable
                job.jobScope.launch {
                    audioError(job, e)
                }
            }
            else -> {
                // Any classId outside 0 to 4 lands here and is handled as audio progress.
                val progress = value as Progress
                job.jobScope.launch {
                    // audioProgress and audioError are top-level functions that take the job,
                    // unlike the member routines used by the other branches.
                    audioProgress(job, progress)
                }
            }
        }
    }
}
