/*
 * Describes navigation from the more menu to the download action, bundling one StreamItem and an
 * optional quality string. The arguments getter stores the stream in parcelable or serializable
 * form, depending on StreamItem's type.
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Bundle
import android.os.Parcelable
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.list.StreamItem
import java.io.Serializable

internal data class ActionMoreMenuToDownload(
  val ytStream: com.branobex.app.musicplayer.model.list.StreamItem,
  val reDownloadQuality: kotlin.String?
) : androidx.navigation.NavDirections {
  public override val actionId: Int
    get() = R.id.action_more_menu_to_download

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The branch depends on StreamItem's class, not on the instance, so every call takes the
      // same path. If the type is neither Parcelable nor Serializable, reading arguments throws.
      if (Parcelable::class.java.isAssignableFrom(StreamItem::class.java)) {
        result.putParcelable("ytStream", this.ytStream as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(StreamItem::class.java)) {
        result.putSerializable("ytStream", this.ytStream as Serializable)
      } else {
        throw UnsupportedOperationException(StreamItem::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("reDownloadQuality", this.reDownloadQuality)
      return result
    }
}
