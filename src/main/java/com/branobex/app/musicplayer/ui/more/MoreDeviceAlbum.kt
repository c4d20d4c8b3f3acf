/*
 * Wraps a LocalAlbumItem as a MoreExtra so that it can travel in a Parcel.
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Parcel
import android.os.Parcelable
import com.branobex.app.musicplayer.model.list.LocalAlbumItem

data class MoreDeviceAlbum(
    val album: LocalAlbumItem
) : MoreExtra(){
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No fields of its own are written, so the parcel holds exactly the album's data, which
        // LocalAlbumItem.CREATOR reads back in createFromParcel.
        album.writeToParcel(dest,flags)
    }

    companion object CREATOR : Parcelable.Creator<MoreDeviceAlbum> {
        override fun createFromParcel(parcel: Parcel): MoreDeviceAlbum {
          return  MoreDeviceAlbum(LocalAlbumItem.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<MoreDeviceAlbum?> {
            return arrayOfNulls(size)
        }
    }

}
