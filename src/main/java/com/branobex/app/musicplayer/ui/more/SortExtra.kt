/*
 * A singleton MoreExtra with no fields, parcelled like NoExtra as a single placeholder int.
 * Equality is by type, and the hash is a fixed constant.
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Parcel
import android.os.Parcelable

object SortExtra : MoreExtra() {
  public override fun describeContents(): Int = 0

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is SortExtra
  }

  public override fun hashCode(): Int = -1344612707

  public override fun toString(): String = "SortExtra"

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(1)
  }

  class Creator : Parcelable.Creator<SortExtra> {
    public override fun createFromParcel(parcel: Parcel): SortExtra {
      // The value read is discarded; reading it only advances the parcel past what writeToParcel
      // wrote, and the same singleton object is returned.
      parcel.readInt()
      return SortExtra
    }

    public override fun newArray(size: Int): Array<SortExtra?> = arrayOfNulls(size)
  }

  @JvmField
  val CREATOR: Parcelable.Creator<SortExtra> = Creator()
}
