/*
 * Describes navigation to the play-quality screen, carrying one StreamItem under the key
 * "ytStream". Unlike the download action, it sends no quality value.
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Bundle
import android.os.Parcelable
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.list.StreamItem
import java.io.Serializable

internal data class ActionMoreMenuToPlayQuality(
  val ytStream: com.branobex.app.musicplayer.model.list.StreamItem
) : androidx.navigation.NavDirections {
  public override val actionId: Int
    get() = R.id.action_more_menu_to_play_quality

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The storage form is chosen from StreamItem's declared class: Parcelable first, then
      // Serializable, otherwise the getter throws. So an unsuitable type fails when arguments is
      // read at runtime, not at compile time.
      if (Parcelable::class.java.isAssignableFrom(StreamItem::class.java)) {
        result.putParcelable("ytStream", this.ytStream as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(StreamItem::class.java)) {
        result.putSerializable("ytStream", this.ytStream as Serializable)
      } else {
        throw UnsupportedOperationException(StreamItem::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
