/*
 * A MediaStore song or video that can travel in a Parcel. writeToParcel and createFromParcel must
 * keep the same field order. getPath rebuilds the item's content URI from its id and type.
 */
package com.branobex.app.musicplayer.model.list

import android.content.ContentUris
import android.os.Parcel
import android.os.Parcelable
import com.branobex.app.musicplayer.model.LocalItem
import com.branobex.app.musicplayer.util.TracksConstants
import com.branobex.app.musicplayer.util.VideoConstants

/**
 * A song or video of the device's MediaStore. Only songs carry their file path in data.
 */
data class LocalMediaItem(
    val id: Long,
    val data: String?,
    val title: String,
    val album: String,
    val artist: String,
    val genre: String,
    val duration: Long,
    val size: Long,
    val dateAdded: Long,
    val dateModified: Long,
    val type: Type,
    val thumbnail: String,
) : Parcelable, LocalItem {

    enum class Type { AUDIO, VIDEO }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // data is the only nullable field, so it is the only string read back without !!.
        dest.writeString(data)
        dest.writeString(title)
        dest.writeString(album)
        dest.writeString(artist)
        dest.writeString(genre)
        dest.writeLong(duration)
        dest.writeLong(size)
        dest.writeLong(dateAdded)
        dest.writeLong(dateModified)
        // Type travels as its ordinal (VIDEO as 1) and is read back through Type.values().
        // Reordering the enum changes what an already written parcel means.
        dest.writeInt(type.ordinal)
        dest.writeString(thumbnail)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up.
     * For example, getPath(42, VIDEO) returns the video table's URI with /42 appended.
     */
    companion object CREATOR : Parcelable.Creator<LocalMediaItem> {
        override fun createFromParcel(parcel: Parcel) = LocalMediaItem(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            Type.values()[parcel.readInt()],
            parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<LocalMediaItem?> = arrayOfNulls(size)

        /** The content uri of the item in MediaStore's audio or video table. */
        fun getPath(id: Long, type: Type): String = ContentUris.withAppendedId(
            if (type == Type.AUDIO) TracksConstants.READ_CONTENT_URI else VideoConstants.READ_CONTENT_URI,
            id,
        ).toString()
    }
}
