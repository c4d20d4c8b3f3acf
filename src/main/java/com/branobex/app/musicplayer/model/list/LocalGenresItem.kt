/*
 * Parcels a genre with its name, thumbnail, song count and tracks, the tracks written as a count
 * prefix plus one LocalMediaItem record each; createFromParcel mirrors the write order field for
 * field.
 */
package com.branobex.app.musicplayer.model.list

import android.os.Parcel
import android.os.Parcelable

import com.branobex.app.musicplayer.model.LocalItem

data class LocalGenresItem(
    val name: String,
    val thumb : String,
    val numberOfSongs : Int,
    val tracks: ArrayList<LocalMediaItem>
) : Parcelable, LocalItem {

    /**
     * Returns 0, so no file descriptors are flagged in the written contents.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(thumb)
        dest.writeInt(numberOfSongs)
        dest.writeInt(tracks.size)
        tracks.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LocalGenresItem> {
        override fun createFromParcel(parcel: Parcel): LocalGenresItem {
            val name = parcel.readString()
            val thumb = parcel.readString()
            val numberOfSongs = parcel.readInt()
            val size = parcel.readInt()
            val tracks = ArrayList<LocalMediaItem>(size)
            repeat(size) {
                tracks.add(LocalMediaItem.CREATOR.createFromParcel(parcel))
            }
            // The !! checks throw NullPointerException if name or thumb reads back null;
            // numberOfSongs is restored as written, independent of the rebuilt tracks size.
            return LocalGenresItem(name!!,thumb!!,numberOfSongs,tracks)
        }

        override fun newArray(size: Int): Array<LocalGenresItem?> {
            return arrayOfNulls(size)
        }
    }
}
