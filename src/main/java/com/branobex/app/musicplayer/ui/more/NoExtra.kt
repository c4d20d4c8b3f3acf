/*
 * A singleton MoreExtra meaning no extra data. It parcels as one placeholder int and always
 * deserializes back to the same object, so identity and equality agree.
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Parcel
import android.os.Parcelable

object NoExtra : MoreExtra() {
  public override fun describeContents(): Int = 0

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is NoExtra
  }

  public override fun hashCode(): Int = -1204337894

  public override fun toString(): String = "NoExtra"

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(1)
  }

  class Creator : Parcelable.Creator<NoExtra> {
    public override fun createFromParcel(parcel: Parcel): NoExtra {
      // Consumes the placeholder int written by writeToParcel so that later reads from the same
      // parcel stay aligned.
      parcel.readInt()
      return NoExtra
    }

    public override fun newArray(size: Int): Array<NoExtra?> = arrayOfNulls(size)
  }

  @JvmField
  val CREATOR: Parcelable.Creator<NoExtra> = Creator()
}
