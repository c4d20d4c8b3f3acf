/*
 * Holds one URL string and makes it Parcelable; the creator reads back the single string that
 * writeToParcel writes, so both must keep the same field order.
 */
package com.branobex.app.musicplayer.ui.signedin

import android.os.Parcel
import android.os.Parcelable

data class SignedIn(
    val url: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignedIn> = object : Parcelable.Creator<SignedIn> {
            // The non-null assertion throws if the parcel holds a null string here.
            override fun createFromParcel(parcel: Parcel) = SignedIn(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<SignedIn>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(url)
        }
    }

}
