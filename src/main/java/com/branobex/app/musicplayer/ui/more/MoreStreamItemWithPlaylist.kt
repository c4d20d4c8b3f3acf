/*
 * Pairs a StreamItem with a PlaylistItem as a subtype of MoreStreamItem. Both values are written
 * to one Parcel back to back, and this class's own Creator reads them back in the same order.
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Parcel
import android.os.Parcelable
import com.branobex.app.musicplayer.model.list.PlaylistItem
import com.branobex.app.musicplayer.model.list.StreamItem

public class MoreStreamItemWithPlaylist(
  public override val stream: StreamItem,
  public val playlist: PlaylistItem
) : MoreStreamItem(stream){
  public override fun describeContents(): Int = 0

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
        if (other !is MoreStreamItemWithPlaylist) return false
    if (this.stream != other.stream) return false
    if (this.playlist != other.playlist) return false
    return true
  }

  /**
   * Combines the two hashes as 31 times the stream hash plus the playlist hash. For example,
   * hashes 2 and 5 give 67, so the result depends on which field holds which value.
   */
  public override fun hashCode(): Int {
    var result = this.stream.hashCode()
    result = 31 * result + this.playlist.hashCode()
    return result
  }

  public override fun toString(): String =
      "MoreStreamItemWithPlaylist(stream=${this.stream}, playlist=${this.playlist})"

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    this.stream.writeToParcel(dest, flags)
    this.playlist.writeToParcel(dest, flags)
  }

  class Creator : Parcelable.Creator<MoreStreamItemWithPlaylist> {
    /**
     * Kotlin evaluates arguments left to right, so the stream is read before the playlist,
     * matching the order in writeToParcel. Reordering either side would make one value be read
     * from the other's data.
     */
    public override fun createFromParcel(parcel: Parcel): MoreStreamItemWithPlaylist =
        MoreStreamItemWithPlaylist(StreamItem.CREATOR.createFromParcel(parcel),
        PlaylistItem.CREATOR.createFromParcel(parcel))

    public override fun newArray(size: Int): Array<MoreStreamItemWithPlaylist?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MoreStreamItemWithPlaylist> = Creator()
  }
}
