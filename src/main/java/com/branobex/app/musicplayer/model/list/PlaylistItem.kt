/*
 * A playlist passed between screens in a Parcel, together with its sorting settings and an
 * optional custom order.
 */
package com.branobex.app.musicplayer.model.list

import android.os.Parcel
import android.os.Parcelable

/** A playlist row as the screens show it; customOrderStreamIds is a comma-separated id list. */
data class PlaylistItem(
    val id: Int,
    val name: String,
    val orderBy: String,
    val orderType: String,
    val customOrderStreamIds: String?,
    val createdAt: Long,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id is an Int and createdAt a Long, so they go through writeInt and writeLong.
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(orderBy)
        dest.writeString(orderType)
        dest.writeString(customOrderStreamIds)
        dest.writeLong(createdAt)
    }

    companion object CREATOR : Parcelable.Creator<PlaylistItem> {
        /**
         * Fields are read in the written order. name, orderBy and orderType must be present; only
         * customOrderStreamIds may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = PlaylistItem(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readLong(),
        )

        override fun newArray(size: Int): Array<PlaylistItem?> = arrayOfNulls(size)
    }
}
