package com.branobex.app.musicplayer.downloader.rxdownload

import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.util.FileUtil
import com.branobex.app.youtubedl_android.library.YoutubeDL
import com.branobex.app.youtubedl_android.library.YoutubeDLRequest
import java.io.File
import kotlinx.coroutines.launch

/**
 * 使用 ytdl 下载视频（有独立音频流时与音频合并），输出为 mkv，
 * 下载结束后将文件移动到 SD 卡。
 */
suspend fun DownloadJob.downloadCombineYtdl() {
    // 初始化下载请求
    val request = YoutubeDLRequest(stream.url)
    request.apply {
        // 应用基本配置
        addOption("--no-mtime") // 不保留文件时间戳
        addOption("--no-playlist") // 不下载播放列表

        //确定下载的视频链接
        val videoUrlWithAudio = when {
            // 如果有独立的音频流，则合并视频与音频
            !stream.audioUrl.isNullOrBlank() -> "${stream.audioUrl}+${stream.videoUrl}"
            // 否则仅使用视频流（假设视频中已包含音频）
            else -> stream.videoUrl!!
        }

        // 配置 ytdl 请求选项
        addOption("-R", "1") // 重试次数

        // 将 Cookies 传递给 ytdl
        val cookiesFile = FileUtil.getCookiesFile(appContext).absolutePath
        addOption("--cookies", cookiesFile)

        // 添加元数据和信息 JSON 的选项配置
        addOption("--add-metadata") // 添加媒体的元数据
        addOption("--no-embed-info-json") // 不嵌入信息 JSON

        // 设置输出格式，及目标路径
        addOption("-f", videoUrlWithAudio) // 视频格式选择
        // Remux and merge both target mkv, so the file ends in .mkv whether or not streams were
        // merged; the path built after download relies on this.
        addOption("--remux-video", "mkv")// 更改视频容器格式为 MKV
        addOption("--merge-output-format", "mkv") // 指定合并输出的格式为 MKV
        // Named by stream.id; the lookup after download rebuilds id plus .mkv, so both must change
        // together.
        addOption("-o", "${appContext.filesDir.absolutePath}/${stream.id}.%(ext)s") // 视频输出的文件名格式
    }

    // 执行下载操作，并定义下载回调处理逻辑
    try {
        // Blocks until ytdl finishes; each progress value is sent in its own coroutine.
        YoutubeDL.execute(request, stream.id) { progress, _, _ ->
            jobScope.launch { downloadVideoYtdlProgress(progress) }
        }
    } catch (exception: Exception) {
        error(exception)
        return
    }
    logD("DownloadJob", "download success, move to sdcard") // 日志：下载完成，准备迁移文件

    // 准备移动下载的文件到 SD 卡
    val downloadFile = File(appContext.filesDir, "${stream.id}.mkv")

    // 启动协程以异步方式移动文件至指定的存储位置
    jobScope.launch {
        // Launched, not awaited, so this function returns before the move completes.
        downloadCombineYtdlMoveRoutine(downloadFile)
    }
}
