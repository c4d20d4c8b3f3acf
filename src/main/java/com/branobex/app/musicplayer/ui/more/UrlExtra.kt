/*
 * Wraps one URL string as a parcelable MoreExtra. writeToParcel writes only the url, and Creator
 * reads that single string back, so both sides must change together. Equality and hashing use only
 * the url.
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Parcel
import android.os.Parcelable

class UrlExtra(val url: String) : MoreExtra() {
    class Creator : Parcelable.Creator<UrlExtra> {
        override fun createFromParcel(parcel: Parcel): UrlExtra {
            // Throws if the string read here is null.
            return UrlExtra(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UrlExtra?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "UrlExtra(url=$url)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlExtra) return false
        if (url != other.url) return false
        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    companion object {
        /**
         * Android looks up this static CREATOR field by name when it unparcels the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UrlExtra> = Creator()
    }
}
