/*
 * Holds process-wide paths and environment values for running yt-dlp under python and for running
 * ffmpeg, and runs both as child processes. Init code fills binDir, the program paths and the ENV_
 * values; execute and executeFfmpegCommand refuse to run until initialized is true. unpack
 * extracts a zipped package only when its size has changed, and records that size in shared
 * preferences. execute builds the command from a YoutubeDLRequest and reads stdout for progress
 * lines. It also uses idProcessMap both to let a caller stop a run and to tell a stop apart from a
 * failure.
 */
package com.branobex.app.youtubedl_android.library

import android.content.Context
import com.branobex.app.youtubedl_android.common.SharedPrefsHelper
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.zip.ZipFile

/**
 * Runs yt-dlp (a python script) and ffmpeg as child processes. On a device both come unpacked from
 * the APK; where the settings [PYTHON_PROPERTY], [YTDLP_PROPERTY] and [FFMPEG_PROPERTY] (system
 * properties) name programs of this machine, those run instead.
 */
object YoutubeDL {
    const val PYTHON_PROPERTY = "youtubedl.python"
    const val YTDLP_PROPERTY = "youtubedl.ytdlp"
    const val FFMPEG_PROPERTY = "youtubedl.ffmpeg"

    /**
     * Every run method throws IllegalStateException while this is false.
     */
    @JvmField var initialized = false
    @JvmField var binDir: File? = null
    @JvmField var pythonPath: File? = null
    @JvmField var ffmpegPath: File? = null
    @JvmField var ytdlpPath: File? = null
    /**
     * These are passed to each child process by start; a null value leaves that variable as the
     * child inherits it.
     */
    @JvmField var ENV_LD_LIBRARY_PATH: String? = null
    @JvmField var ENV_SSL_CERT_FILE: String? = null
    @JvmField var ENV_PYTHONHOME: String? = null

    /** The running yt-dlp process of each download id, so a download can be stopped. */
    @JvmField
    val idProcessMap: MutableMap<String, Process> = Collections.synchronizedMap(HashMap())

    /**
     * Matches progress text such as "[download]  42.5% of 3.00MiB ETA 01:05". Group 1 is the
     * percent; group 2 is the optional ETA in colon-separated parts.
     */
    private val progressLine = Regex("""\[download]\s+(\d+(?:\.\d+)?)%(?:.*ETA\s+(\d+(?::\d+)*))?""")

    /** Unpacks the python package shipped as libpython.zip.so, unless a python of this machine is set. */
    @JvmStatic
    fun initPython(appContext: Context, pythonDir: File) {
        // A python set by property clears the three environment values, so start passes none of
        // them to that python.
        System.getProperty(PYTHON_PROPERTY)?.let {
            // That python brings its own home, libraries and certificates.
            pythonPath = File(it)
            ENV_LD_LIBRARY_PATH = null
            ENV_SSL_CERT_FILE = null
            ENV_PYTHONHOME = null
            return
        }
        unpack(appContext, File(binDir, "libpython.zip.so"), pythonDir, "pythonLibVersion")
    }

    /** The yt-dlp script: the one set for this machine, or the one the updater stored in [ytdlpDir]. */
    @JvmStatic
    fun init_ytdlp(appContext: Context, ytdlpDir: File) {
        // When the property is set it overrides any path. Otherwise ytdlpPath must already name an
        // existing file, and on failure ytdlpDir is still created before the exception.
        System.getProperty(YTDLP_PROPERTY)?.let { ytdlpPath = File(it) }
        if (ytdlpPath?.exists() != true) {
            ytdlpDir.mkdirs()
            throw YoutubeDLException("failed to initialize: no yt-dlp at $ytdlpPath")
        }
    }

    /** Unzips a package into [dir] when its size differs from the one last unpacked. */
    @JvmStatic
    fun unpack(appContext: Context, zip: File, dir: File, versionKey: String) {
        // The zip's byte length serves as its version. A package of 1000000 bytes is stored as
        // "1000000" under versionKey and skipped on later calls while dir exists; a package of any
        // other size is unpacked again.
        val version = zip.length().toString()
        val prefs = appContext.getSharedPreferences("youtubedl-android", Context.MODE_PRIVATE)
        if (dir.exists() && prefs.getString(versionKey, null) == version) return
        try {
            // The old tree is removed first, so files absent from the new package do not remain.
            dir.deleteRecursively()
            ZipFile(zip).use { zipFile ->
                for (entry in zipFile.entries()) {
                    val target = File(dir, entry.name)
                    // An entry whose canonical path does not start with dir's canonical path is
                    // skipped, not written.
                    if (!target.canonicalPath.startsWith(dir.canonicalPath)) continue
                    if (entry.isDirectory) target.mkdirs() else {
                        target.parentFile?.mkdirs()
                        zipFile.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                        // Every extracted file is made executable, whatever it holds.
                        target.setExecutable(true)
                    }
                }
            }
        } catch (e: IOException) {
            // The partial tree is removed and no version is recorded, so the next call unpacks
            // from scratch.
            dir.deleteRecursively()
            throw YoutubeDLException("failed to initialize", e)
        }
        // Recorded only after a complete extraction.
        SharedPrefsHelper.update(appContext, versionKey, version)
    }

    /** Starts [command] with the packages' environment. */
    private fun start(command: List<String>): Process {
        val builder = ProcessBuilder(command)
        val env = builder.environment()
        // binDir is appended to the end of the inherited PATH, so programs found earlier in PATH
        // take precedence over it.
        ENV_LD_LIBRARY_PATH?.let { env["LD_LIBRARY_PATH"] = it }
        ENV_SSL_CERT_FILE?.let { env["SSL_CERT_FILE"] = it }
        ENV_PYTHONHOME?.let { env["PYTHONHOME"] = it }
        binDir?.let { env["PATH"] = env["PATH"] + ":" + it.absolutePath }
        return try {
            builder.start()
        } catch (e: IOException) {
            throw YoutubeDLException(e)
        }
    }

    /**
     * Runs yt-dlp with the request's options and returns its output. Each progress line is handed
     * to [callback] as (percent, eta in seconds or -1, line). Throws [YoutubeDLException] when
     * yt-dlp cannot start or ends with an error.
     */
    @JvmStatic
    @Throws(YoutubeDLException::class, InterruptedException::class)
    fun execute(
        request: YoutubeDLRequest,
        processId: String? = null,
        callback: ((Float, Long, String) -> Unit)? = null,
    ): YoutubeDLResponse {
        if (!initialized) throw IllegalStateException("instance not initialized")
        // An id still in the map belongs to a run that has not finished; reusing it is refused
        // before anything starts.
        if (processId != null && idProcessMap.containsKey(processId)) throw YoutubeDLException("Process ID already exists")
        // The option is added to the caller's request object itself.
        ffmpegPath?.let { request.addOption("--ffmpeg-location", it.absolutePath) }
        val command = ArrayList<String>()
        // pythonPath and ytdlpPath must have been set by init; a null one throws
        // NullPointerException here.
        command.add(pythonPath!!.absolutePath)
        command.add(ytdlpPath!!.absolutePath)
        command.addAll(request.buildCommand())

        val process = start(command)
        // Registered before any reading, so a stop can find the process while its output is still
        // streaming.
        processId?.let { idProcessMap[it] = process }
        // Closing stdin means yt-dlp gets no input: any read it makes sees end of file.
        process.outputStream.close()
        val outBuffer = StringBuffer()
        val errBuffer = StringBuffer()
        // stderr is collected by a StreamGobbler while this thread reads stdout, and is joined
        // only after stdout ends.
        val stderr = StreamGobbler(errBuffer, process.errorStream)
        val line = StringBuilder()
        val exitCode = try {
            // Reads one char at a time so that a carriage return ends a line just as a newline
            // does, and each redrawn progress line reaches the callback. Every character still
            // goes to outBuffer.
            process.inputStream.reader(Charsets.UTF_8).use { reader ->
                while (true) {
                    val code = reader.read()
                    if (code == -1) break
                    val c = code.toChar()
                    outBuffer.append(c)
                    if (c == '\r' || c == '\n') {
                        // A "\r\n" pair produces an empty line, which progress ignores because it
                        // matches nothing.
                        if (callback != null) progress(line.toString(), callback)
                        line.setLength(0)
                    } else {
                        line.append(c)
                    }
                }
            }
            stderr.join()
            process.waitFor()
        } catch (e: InterruptedException) {
            process.destroy()
            processId?.let { idProcessMap.remove(it) }
            throw e
        } catch (e: IOException) {
            // The stream closes under the reader when the process is destroyed by a stop.
            process.destroy()
            // exitCode then comes from the destroyed process.
            process.waitFor()
        }
        // The id was registered above, so if it is gone now, something else removed it during the
        // run. That is read as a stop, and it changes the error message below.
        val stopped = processId != null && !idProcessMap.containsKey(processId)
        processId?.let { idProcessMap.remove(it) }
        // A nonzero exit throws even though output was read; stdout is dropped and stderr becomes
        // the message.
        if (exitCode != 0) {
            throw YoutubeDLException(if (stopped) "Process ID $processId was stopped" else errBuffer.toString())
        }
        return YoutubeDLResponse(command, outBuffer.toString(), errBuffer.toString())
    }

    private fun progress(line: String, callback: (Float, Long, String) -> Unit) {
        val match = progressLine.find(line) ?: return
        // ETA parts are folded in base 60: "01:05" gives 1*60+5 = 65 s, and "1:02:03" gives 3723
        // s. A line with no ETA gives -1.
        val eta = match.groupValues[2].takeIf { it.isNotEmpty() }
            ?.split(":")?.fold(0L) { acc, part -> acc * 60 + part.toLong() } ?: -1L
        // For example, "[download]  42.5% of 3MiB ETA 00:10" calls back with (42.5, 10, line).
        callback(match.groupValues[1].toFloat(), eta, line)
    }

    /** Runs ffmpeg with [args]; throws [YoutubeDLException] when it fails. */
    @JvmStatic
    @Throws(YoutubeDLException::class, InterruptedException::class)
    fun executeFfmpegCommand(args: List<String>) {
        if (!initialized) throw IllegalStateException("instance not initialized")
        val command = ArrayList<String>()
        // Unlike execute, this has no id, no progress and no stop. Both pipes are collected by
        // StreamGobblers and joined before waitFor.
        command.add(ffmpegPath!!.absolutePath)
        command.addAll(args)
        val process = start(command)
        process.outputStream.close()
        val outBuffer = StringBuffer()
        val errBuffer = StringBuffer()
        val stdout = StreamGobbler(outBuffer, process.inputStream)
        val stderr = StreamGobbler(errBuffer, process.errorStream)
        stdout.join()
        stderr.join()
        // stdout is collected but never used; only stderr reaches the exception.
        if (process.waitFor() != 0) throw YoutubeDLException(errBuffer.toString())
    }

    /** Replaces yt-dlp with the newest release; throws [YoutubeDLException] when that fails. */
    @JvmStatic
    @Throws(YoutubeDLException::class)
    fun updateYoutubeDL(appContext: Context) {
        if (!initialized) throw IllegalStateException("instance not initialized")
        YoutubeDLUpdater.update(appContext)
    }
}
