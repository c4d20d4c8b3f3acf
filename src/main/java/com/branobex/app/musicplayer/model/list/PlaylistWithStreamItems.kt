/*
 * Bundles a playlist with its streams and flattens them into one Parcel: the playlist first, then
 * the stream count, then each stream in order. createFromParcel reads that same sequence back, so
 * the two methods must stay in step.
 */
package com.branobex.app.musicplayer.model.list

import android.os.Parcel
import android.os.Parcelable

data class PlaylistWithStreamItems(
    val playlist: PlaylistItem,
    val streams: List<StreamItem>
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    playlist.writeToParcel(this, flags)
    writeInt(streams.size)
    streams.forEach { it.writeToParcel(this, flags) }
  }

  companion object CREATOR : Parcelable.Creator<PlaylistWithStreamItems> {
    override fun createFromParcel(parcel: Parcel): PlaylistWithStreamItems = with(parcel) {
      val playlist = PlaylistItem.CREATOR.createFromParcel(this)
      // The count says how many stream records follow; a count of zero gives an empty list.
      val streamsSize = readInt()
      val streams = mutableListOf<StreamItem>().apply {
        repeat(streamsSize) {
          add(StreamItem.CREATOR.createFromParcel(this@with))
        }
      }
      return PlaylistWithStreamItems(playlist, streams)
    }

    override fun newArray(size: Int): Array<PlaylistWithStreamItems?> = arrayOfNulls(size)
  }
}
