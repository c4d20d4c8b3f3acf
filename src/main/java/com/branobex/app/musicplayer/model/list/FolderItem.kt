/*
 * Carries a folder's name, counter, size and thumbnail list through Android Parcels, and
 * createFromParcel must read back in the order writeToParcel wrote.
 */
package com.branobex.app.musicplayer.model.list

import android.os.Parcel
import android.os.Parcelable

import com.branobex.app.musicplayer.model.LocalItem

data class FolderItem(
    val name : String,
    val counter : Int,
    val size : Long,
    val thumbnails : ArrayList<String>
) : Parcelable,LocalItem {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(counter)
        dest.writeLong(size)
        dest.writeStringList(thumbnails)
    }

    /**
     * Named CREATOR so it appears as the static CREATOR field the platform looks up; the !! reads
     * throw NullPointerException if the name or thumbnail list comes back null.
     */
    companion object CREATOR : Parcelable.Creator<FolderItem> {
        override fun createFromParcel(parcel: Parcel): FolderItem {
            val name = parcel.readString()
            val counter = parcel.readInt()
            val size = parcel.readLong()
            val thumbnails = parcel.createStringArrayList()
            return FolderItem(name!!, counter, size, thumbnails!!)
        }

        override fun newArray(size: Int): Array<FolderItem?> {
            return arrayOfNulls(size)
        }
    }
}
