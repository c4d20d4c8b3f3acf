/*
 * Wraps a LocalGenresItem as a MoreExtra so that it can travel in a Parcel.
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Parcel
import android.os.Parcelable
import com.branobex.app.musicplayer.model.list.LocalGenresItem

data class MoreDeviceGenres(
    val genres:LocalGenresItem
) : MoreExtra(){
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the genres item's own data is written, so createFromParcel can hand the parcel
        // straight to LocalGenresItem.CREATOR and read the same bytes back.
        genres.writeToParcel(dest,flags)
    }

    companion object CREATOR : Parcelable.Creator<MoreDeviceGenres> {
        override fun createFromParcel(parcel: Parcel): MoreDeviceGenres {
            return MoreDeviceGenres(LocalGenresItem.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<MoreDeviceGenres?> {
            return arrayOfNulls(size)
        }
    }

}
