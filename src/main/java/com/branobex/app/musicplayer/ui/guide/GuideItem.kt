/*
 * Carries a pair of resource ids for one guide entry and makes it Parcelable, so lists of entries
 * can travel in a Bundle.
 */
package com.branobex.app.musicplayer.ui.guide

import android.os.Parcel
import android.os.Parcelable

data class GuideItem(val messageResId: Int, val imageResId: Int) :
    Parcelable {


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(messageResId)
        parcel.writeInt(imageResId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GuideItem> {
        override fun createFromParcel(parcel: Parcel): GuideItem {
            // Reads the ints in the order writeToParcel wrote them: the message id first, then the
            // image id.
            return GuideItem(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<GuideItem?> {
            return arrayOfNulls(size)
        }
    }
}
