/*
 * A YouTube Music album passed between screens as a Parcel. The five strings go first and the song
 * list last, in the same order on both sides.
 */
package com.branobex.app.musicplayer.model.list

import android.os.Parcel
import android.os.Parcelable

/**
 * An album of YouTube Music; url is its browse id. songs is filled once its page is loaded.
 */
data class OnlineAlbumItem(
    val title: String? = null,
    val authors: String? = null,
    val year: String? = null,
    val thumbnailUrl: String? = null,
    val url: String? = null,
    val songs: List<StreamItem>? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(authors)
        dest.writeString(year)
        dest.writeString(thumbnailUrl)
        dest.writeString(url)
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null. An album whose songs are not loaded yet therefore stays null rather than becoming
        // empty.
        dest.writeTypedList(songs)
    }

    companion object CREATOR : Parcelable.Creator<OnlineAlbumItem> {
        override fun createFromParcel(parcel: Parcel) = OnlineAlbumItem(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(StreamItem.CREATOR),
        )

        override fun newArray(size: Int): Array<OnlineAlbumItem?> = arrayOfNulls(size)
    }
}
