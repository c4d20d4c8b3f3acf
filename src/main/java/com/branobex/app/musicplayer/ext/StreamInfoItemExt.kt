/*
 * Maps extractor stream results to NETWORK StreamItems of type VIDEO that carry no download data.
 * Both mappings fill the fields the same way: blank titles and uploader names become the unknown
 * string, and the widest thumbnail is chosen, or null when there are none. They differ only in the
 * id.
 */
package com.branobex.app.musicplayer.ext

import com.blankj.utilcode.util.StringUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.db.DownloadEntity
import com.branobex.app.musicplayer.model.list.StreamItem
import java.net.URLEncoder
import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.extractor.stream.StreamInfoItem

/**
 * Keeps the extractor's own id. The duration is scaled by 1000, so 215 becomes 215000.
 */
fun StreamInfo.toStreamItem(): StreamItem {
    return StreamItem(
        id,
        url,
        name.orEmpty().ifBlank { StringUtils.getString(R.string.unknown) },
        StreamItem.InstanceType.NETWORK,
        StreamItem.StreamType.VIDEO,
        duration * 1000,
        uploaderName.orEmpty().ifBlank { StringUtils.getString(R.string.unknown) },
        uploaderUrl,
        null,
        null,
        // widest thumbnail
        thumbnails.maxByOrNull { it.width }?.url,
        viewCount,
        textualUploadDate,
        uploadDate?.offsetDateTime(),
        uploadDate?.isApproximation(),
        "",
        DownloadEntity.DownloadType.NONE,
        "",
        DownloadEntity.DownloadStatus.NONE,
        "",
        "",
        0L,
    )
}

fun StreamInfoItem.toStreamItem(): StreamItem {
    return StreamItem(
        URLEncoder.encode(url, "UTF-8"),
        url,
        name.orEmpty().ifBlank { StringUtils.getString(R.string.unknown) },
        StreamItem.InstanceType.NETWORK,
        StreamItem.StreamType.VIDEO,
        duration * 1000,
        uploaderName.orEmpty().ifBlank { StringUtils.getString(R.string.unknown) },
        uploaderUrl,
        null,
        null,
        // widest thumbnail
        thumbnails.maxByOrNull { it.width }?.url,
        viewCount,
        textualUploadDate,
        uploadDate?.offsetDateTime(),
        uploadDate?.isApproximation(),
        "",
        DownloadEntity.DownloadType.NONE,
        "",
        DownloadEntity.DownloadStatus.NONE,
        "",
        "",
        0L,
    )
}
