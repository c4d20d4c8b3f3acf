/*
 * Parcels an album and its tracks: album, artist, song count and avatar go first, then a track
 * count and one record per track written by LocalMediaItem itself, and createFromParcel reads back
 * in exactly that order. numberOfSongs is stored as given, not derived from tracks.
 */
package com.branobex.app.musicplayer.model.list

import android.os.Parcel
import android.os.Parcelable

import com.branobex.app.musicplayer.model.LocalItem

data class LocalAlbumItem(
    val album: String,
    val artist: String,
    val numberOfSongs: Int,
    val avatar: String,
    val tracks : ArrayList<LocalMediaItem>
) : Parcelable,LocalItem {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(album)
        dest.writeString(artist)
        dest.writeInt(numberOfSongs)
        dest.writeString(avatar)
        // The length prefix tells the reader how many track records follow; with two tracks it
        // writes 2 and then two records, and an empty list writes 0 and nothing else.
        dest.writeInt(tracks.size)
        tracks.forEach {
            it.writeToParcel(dest,flags)
        }
    }


    companion object CREATOR : Parcelable.Creator<LocalAlbumItem> {
        override fun createFromParcel(parcel: Parcel): LocalAlbumItem {
            val album = parcel.readString()
            val artist = parcel.readString()
            val numberOfSongs = parcel.readInt()
            val avatar = parcel.readString()
            val size = parcel.readInt()
            val tracks = ArrayList<LocalMediaItem>(size)
            repeat(size){
                tracks.add(LocalMediaItem.CREATOR.createFromParcel(parcel))
            }
            return LocalAlbumItem(album!!, artist!!, numberOfSongs,avatar!!
                ,tracks
            )
        }

        override fun newArray(size: Int): Array<LocalAlbumItem?> {
            return arrayOfNulls(size)
        }
    }
}
