/*
 * Forwards the progress reports of the YTDL downloads to a DownloadJob's audio, combined or video
 * progress routine. Each report carries a fraction, an ETA and a text. Every report is logged,
 * then the routine is launched in job.jobScope and invoke returns without waiting for it.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import com.branobex.app.musicplayer.ext.logD
import kotlinx.coroutines.launch

// classId selects which YTDL download (audio, combined, video) receives the progress.
class YtdlProgressCallback(private val job: DownloadJob,
                                           private val classId: Int) : (Float, Long, String) -> Unit {
    /**
     * Every branch logs the same line. Only the progress target differs, and every classId above 1
     * goes to video.
     */
    override fun invoke(process: Float, eta: Long, processText: String) {
        when (classId) {
            0 -> {
                logD("YTDL", "process = $process, processText = $processText")
                job.jobScope.launch {
                    // process is forwarded as a Float and converted to the progress scale in the
                    // callee.
                    audioYtdlProgress(job, process)
                }
            }
            1 -> {
                logD("YTDL", "process = $process, processText = $processText")
                job.jobScope.launch {
                    // The combined and video routines are members of the job; the audio one is a
                    // top-level function that takes the job.
                    job.downloadCombineYtdlProgressRoutine(process)
                }
            }
            else -> {
                logD("YTDL", "process = $process, processText = $processText")
                job.jobScope.launch {
                    job.downloadVideoYtdlProgress(process)
                }
            }
        }
    }

}
