package com.branobex.app.musicplayer.downloader.rxdownload

import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.util.FileUtil
import com.branobex.app.musicplayer.util.PreferenceUtil
import com.branobex.app.youtubedl_android.library.YoutubeDL
import com.branobex.app.youtubedl_android.library.YoutubeDLRequest
import java.io.File
import kotlinx.coroutines.launch

/**
 * 使用 ytdl 下载视频流，输出为 mp4，下载结束后将文件移动到 SD 卡。
 */
suspend fun DownloadJob.downloadVideoYtdl() {
    // 初始化下载请求
    val request = YoutubeDLRequest(stream.url)
    request.apply {
        // 应用基本配置
        addOption("--no-mtime") // 不保留文件时间戳
        addOption("--no-playlist") // 不下载播放列表

        //自定义UA
        if (PreferenceUtil.getString("user_agent").isNotBlank())
            // Added only when the stored user agent is non-blank; the preference is read twice.
            addOption("--add-header", "User-Agent:${PreferenceUtil.getString("user_agent")}")


        //确定下载的视频链接
        val videoUrlWithAudio =  stream.videoUrl!!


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
        // Both options target mp4, so the result ends in .mp4 either way.
        addOption("--remux-video", "mp4")// 更改视频容器格式为 MP4
        addOption("--merge-output-format", "mp4") // 指定合并输出的格式为MP4
        // Named by stream.title; the lookup after download uses title plus fileExtension (".mp4"
        // or "mp4"), which must match the mp4 result.
        addOption(
            "-o",
            "${appContext.filesDir.absolutePath}/${stream.title}.%(ext)s"
        ) // 视频输出的文件名格式
    }

    // 执行下载操作，并定义下载回调处理逻辑
    try {
        YoutubeDL.execute(request, stream.id) { progress, _, _ ->
            jobScope.launch { downloadVideoYtdlProgress(progress) }
        }
    } catch (exception: Exception) {
        error(exception)
        return
    }
    logD("DownloadJob", "download success, move to sdcard") // 日志：下载完成，准备迁移文件

    // 准备移动下载的文件到 SD 卡
    val downloadFile = File(appContext.filesDir, stream.title + "." + stream.fileExtension.removePrefix("."))

    // 启动协程以异步方式移动文件至指定的存储位置
    jobScope.launch {
        // Launched, not awaited, so this function returns before the move completes.
        downloadVideoYtdlMove(downloadFile)
    }
}
