/*
 * Describes navigation from the more menu to adding streams to a playlist, carrying the whole
 * StreamItem array in a Bundle under the key "streams".
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Bundle
import com.branobex.android.app.musicplayer.R

internal data class ActionMoreMenuToAddToPlaylist(
    val streams: kotlin.Array<com.branobex.app.musicplayer.model.list.StreamItem>
) : androidx.navigation.NavDirections {
  public override val actionId: Int
    get() = R.id.action_more_menu_to_add_to_playlist

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putParcelableArray("streams", this.streams)
      return result
    }
}
