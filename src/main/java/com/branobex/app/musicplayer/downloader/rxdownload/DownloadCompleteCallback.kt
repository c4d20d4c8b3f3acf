/*
 * One callable type that, depending on classId, either reacts to the end of a DownloadJob's
 * transfer or returns a value read from the job. Completion branches 0 to 2 check on the calling
 * thread whether the downloaded files exist. They then launch the matching follow-up routine in
 * job.jobScope and return at once without waiting for it. Branches from 3 upward read a field of
 * the job or of its stream and hand that value back.
 */
package com.branobex.app.musicplayer.downloader.rxdownload

import com.branobex.app.musicplayer.ext.logD
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import zlc.season.rxdownload4.file

// classId selects either a completion callback (0-2) or a property initializer (3 and up).
class DownloadCompleteCallback(private val job: DownloadJob,
                                           private val classId: Int) : () -> Any? {
    /**
     * A negative classId also falls through to else and yields the mime type.
     */
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                logD("DownloadJob", "download video onComplete()")

                // file() maps each URL to the File that the rxdownload4 library stores its
                // download under.
                val audioFile = job.audioUrl.file()
                val videoFile = job.videoUrl.file()
                // Combining needs both files, and if either is missing the job gets a file-missing
                // error instead.
                if (audioFile.exists() && videoFile.exists()) {
                    // Only this move runs on Dispatchers.IO; the other branches use the scope's
                    // own context.
                    job.jobScope.launch(Dispatchers.IO) {
                        job.downloadCombineAudioVideoMergeRoutine(videoFile, audioFile)
                    }
                } else {
                    job.jobScope.launch {
                        job.downloadCombineAudioVideoMissingFileRoutine()
                    }
                }
                // All three completion branches return Unit, because the Job returned by launch is
                // discarded.
                Unit
            }

            1 -> {
                logD("DownloadJob", "download video onComplete()")

                // A video-only download needs nothing but the video file.
                val videoFile = job.videoUrl.file()
                if (videoFile.exists()) {
                    job.jobScope.launch {
                        job.downloadVideoMove(videoFile)
                    }
                } else {
                    job.jobScope.launch {
                        job.downloadVideoFileMissing()
                    }
                }
                Unit
            }

            2 -> {
                logD("DownloadJob", "download audio onComplete()")

                // The audio branch calls top-level helpers that take the job, not member routines
                // of the job.
                val audioFile = job.audioUrl.file()
                if (audioFile.exists()) {
                    job.jobScope.launch {
                        audioMoveToSdCard(job, audioFile)
                    }
                } else {
                    job.jobScope.launch {
                        audioFileMissing(job)
                    }
                }
                Unit
            }
            // Branches 3 and up return a value built from job fields instead of launching work.
            3 -> job.downloadId.hashCode()
            // Title and quality are joined by " | ".
            4 -> "${job.stream.overrideTitle} | ${job.stream.quality}"
            // This throws NullPointerException when the stream has no audioUrl, and 6 does the
            // same for videoUrl.
            5 -> job.stream.audioUrl!!
            6 -> job.stream.videoUrl!!
            7 -> job.stream.id
            // Returns the stored overrideTitle, the same value that branch 4 puts before the
            // separator.
            8 -> job.stream.overrideTitle
            9 -> job.stream.fileExtension
            else -> job.stream.fileMimeType
        }
    }
}
