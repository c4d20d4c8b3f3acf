/*
 * Carries a list of menu items plus one MoreExtra payload through a Parcel. For two items, the
 * parcel holds 2, then each item's data, then the extra. createFromParcel reads them back in that
 * same order.
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Parcel
import android.os.Parcelable
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import java.util.ArrayList

data class MoreMenu(
    val items: List<MoreMenuItem>,
    val extra:MoreExtra
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count has to come first, because the reader needs it to know how many items to
        // rebuild before it reaches the extra.
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest,flags) }
        dest.writeParcelable(extra,flags)
    }
    companion object CREATOR : Parcelable.Creator<MoreMenu> {
        override fun createFromParcel(parcel: Parcel): MoreMenu {
            val count:Int = parcel.readInt()
            val listData = ArrayList<MoreMenuItem>(count)
            for (i in 0 until count){
                listData.add(MoreMenuItem.CREATOR.createFromParcel(parcel))
            }
            // writeParcelable stores the concrete class name, which lets this call find the right
            // subclass creator, such as MoreDeviceAlbum's. The !! rejects a null extra.
            val extra = parcel.readParcelable<MoreExtra>(MoreMenu::class.java.classLoader)!!
            return MoreMenu(listData,extra)
        }

        override fun newArray(size: Int): Array<MoreMenu?> {
            return arrayOfNulls(size)
        }
    }

}
