/*
 * Wraps a single StreamItem as a parcelable MoreExtra. The stream's own parcel form is the whole
 * payload, and the Creator rebuilds it through StreamItem.CREATOR.
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Parcel
import android.os.Parcelable
import com.branobex.app.musicplayer.model.list.StreamItem

/**
 * Both the class and its stream property are open, so MoreStreamItemWithPlaylist can extend this
 * type and redeclare stream.
 */
open class MoreStreamItem(
  open val stream: StreamItem
) : MoreExtra() {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    this.stream.writeToParcel(dest, flags)
  }

  class Creator : Parcelable.Creator<MoreStreamItem> {
    public override fun createFromParcel(parcel: Parcel): MoreStreamItem =
        MoreStreamItem(StreamItem.CREATOR.createFromParcel(parcel))

    public override fun newArray(size: Int): Array<MoreStreamItem?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MoreStreamItem> = Creator()
  }
}
