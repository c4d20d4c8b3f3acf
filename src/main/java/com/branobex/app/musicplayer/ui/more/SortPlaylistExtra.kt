/*
 * Carries a playlistId as a MoreExtra. The id is the only parcelled value, written and read as one
 * int, and equality and hashing use it directly.
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Parcel
import android.os.Parcelable

public class SortPlaylistExtra(
  public val playlistId: Int
) : MoreExtra() {
  public override fun toString(): String = "SortPlaylistExtra(playlistId=${this.playlistId})"

  public override fun describeContents(): Int = 0

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
        if (other !is SortPlaylistExtra) return false
    return this.playlistId == other.playlistId
  }

  /**
   * The id itself is the hash, so playlistId 7 hashes to 7, and equal ids always produce the same
   * hash.
   */
  public override fun hashCode(): Int = this.playlistId

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(this.playlistId)
  }

  class Creator : Parcelable.Creator<SortPlaylistExtra> {
    public override fun createFromParcel(parcel: Parcel): SortPlaylistExtra =
        SortPlaylistExtra(parcel.readInt())

    public override fun newArray(size: Int): Array<SortPlaylistExtra?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SortPlaylistExtra> = Creator()
  }
}
