/*
 * Parcels an artist and its tracks: artist, avatar, track and album counts, then a length-prefixed
 * run of LocalMediaItem records, all read back in the same order; both counts are stored as
 * passed, not computed from tracks.
 */
package com.branobex.app.musicplayer.model.list

import android.os.Parcel
import android.os.Parcelable

import com.branobex.app.musicplayer.model.LocalItem

data class LocalArtistItem(
    val artist: String,
    val avatar: String,
    val numberOfTracks: Int,
    val numberOfAlbums: Int,
    val tracks: ArrayList<LocalMediaItem>
) : Parcelable, LocalItem {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(artist)
        dest.writeString(avatar)
        dest.writeInt(numberOfTracks)
        dest.writeInt(numberOfAlbums)
        dest.writeInt(tracks.size)
        tracks.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LocalArtistItem> {
        override fun createFromParcel(parcel: Parcel): LocalArtistItem {
            val artist = parcel.readString()
            val avatar = parcel.readString()
            // Read in write order, so the first int becomes numberOfTracks and the second
            // numberOfAlbums; reordering either side would swap them without any error.
            val trackCount = parcel.readInt()
            val albumCount = parcel.readInt()
            val size = parcel.readInt()
            // Capacity comes from the prefix, and each repeat pass consumes one record written by
            // tracks.forEach, so a prefix of 0 yields an empty list.
            val tracks = ArrayList<LocalMediaItem>(size)
            repeat(size) {
                tracks.add(LocalMediaItem.CREATOR.createFromParcel(parcel))
            }
            return LocalArtistItem(
                artist!!,
                avatar!!,
                trackCount,
                albumCount,
                tracks
            )
        }

        override fun newArray(size: Int): Array<LocalArtistItem?> {
            return arrayOfNulls(size)
        }
    }
}
