/*
 * Wraps a LocalArtistItem as a MoreExtra so that it can travel in a Parcel.
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Parcel
import android.os.Parcelable
import com.branobex.app.musicplayer.model.list.LocalArtistItem

data class MoreDeviceArtist(
    val artist:LocalArtistItem
) : MoreExtra(){
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the artist's own data is written, so createFromParcel can hand the parcel straight
        // to LocalArtistItem.CREATOR and read the same bytes back.
        artist.writeToParcel(dest,flags)
    }

    companion object CREATOR : Parcelable.Creator<MoreDeviceArtist> {
        override fun createFromParcel(parcel: Parcel): MoreDeviceArtist {
            return MoreDeviceArtist(LocalArtistItem.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<MoreDeviceArtist?> {
            return arrayOfNulls(size)
        }
    }

}
