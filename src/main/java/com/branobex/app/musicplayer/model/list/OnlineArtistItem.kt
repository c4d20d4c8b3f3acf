/*
 * A YouTube Music artist carried between screens as a Parcel of four nullable strings.
 */
package com.branobex.app.musicplayer.model.list

import android.os.Parcel
import android.os.Parcelable

/** An artist of YouTube Music; id is its browse id. */
data class OnlineArtistItem(
    val name: String?,
    val id: String?,
    val subscribersCountText: String?,
    val thumbnail: String?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(id)
        dest.writeString(subscribersCountText)
        dest.writeString(thumbnail)
    }

    companion object CREATOR : Parcelable.Creator<OnlineArtistItem> {
        /**
         * Fields are read in the order they were written. Since every field is nullable, no read
         * needs !!, and nulls come back as null.
         */
        override fun createFromParcel(parcel: Parcel) = OnlineArtistItem(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<OnlineArtistItem?> = arrayOfNulls(size)
    }
}
