/*
 * Wraps a PlaylistWithStreamItems as a MoreExtra so it can travel through a Parcel. Equality,
 * hashing and the text form are all delegated to the wrapped value.
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Parcel
import android.os.Parcelable
import com.branobex.app.musicplayer.model.list.PlaylistWithStreamItems

class MorePlaylist(
  val playlistWithStreamItems: PlaylistWithStreamItems
) : MoreExtra() {
  public override fun describeContents(): Int = 0

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
        if (other !is MorePlaylist) return false
    return this.playlistWithStreamItems == other.playlistWithStreamItems
  }

  public override fun hashCode(): Int = this.playlistWithStreamItems.hashCode()

  public override fun toString(): String = "MorePlaylist(playlistWithStreamItems=${this.playlistWithStreamItems})"

  /**
   * Writes nothing of its own, only the playlist's data, so the Creator below must read it back
   * with PlaylistWithStreamItems.CREATOR starting from the same position.
   */
  public override fun writeToParcel(dest: Parcel, flags: Int) {
    this.playlistWithStreamItems.writeToParcel(dest, flags)
  }

  class Creator : Parcelable.Creator<MorePlaylist> {
    public override fun createFromParcel(parcel: Parcel): MorePlaylist =
        MorePlaylist(PlaylistWithStreamItems.CREATOR.createFromParcel(parcel))

    public override fun newArray(size: Int): Array<MorePlaylist?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MorePlaylist> = Creator()
  }
}
