/*
 * Sends a downloaded StreamItem through a Parcel and then through the database entity mapper and
 * back, checking that it arrives equal. The download fields are asserted one by one too, so the
 * test names which one went wrong.
 */
package com.branobex.app.musicplayer.model

import android.os.Parcel
import com.branobex.app.musicplayer.model.db.DownloadEntity
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.model.mapper.StreamEntityMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A stream item handed on in a Parcel, then stored as a row and read back, keeps its download state. */
@RunWith(RobolectricTestRunner::class)
class StreamItemStorageTest {

    @Test
    fun downloadedItemSurvivesParcelAndDatabaseMapping() {
        val item = StreamItem(
            id = "abc", url = "https://example.invalid/watch?v=abc", title = "Song",
            instanceType = StreamItem.InstanceType.DOWNLOAD, streamType = StreamItem.StreamType.AUDIO,
            duration = 215, artist = "Artist", album = "Album", viewCount = 42,
            downloadType = DownloadEntity.DownloadType.AUDIO, status = DownloadEntity.DownloadStatus.SUCCESS,
            max = 1000, progress = 1000, fileUri = "content://media/external/audio/media/7", systemDownloadId = 9,
        )
        val parcel = Parcel.obtain()
        item.writeToParcel(parcel, 0)
        // Writing leaves the read position at the end, so it is reset to 0 before the item is read
        // back.
        parcel.setDataPosition(0)
        val received = StreamItem.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        // StreamItem to entity and back, the path a row takes when it is stored and read.
        val back = StreamEntityMapper.toModel(StreamEntityMapper.toEntity(received))

        // Compared with StreamItem's equals against the item as first built, not the one read from
        // the parcel.
        assertEquals(item, back)
        assertEquals(DownloadEntity.DownloadStatus.SUCCESS, back.status)
        assertEquals("content://media/external/audio/media/7", back.fileUri)
        assertEquals(9L, back.systemDownloadId)
        // viewCount was given as 42 and reads back as the Long 42L.
        assertEquals(42L, back.viewCount)
    }
}
