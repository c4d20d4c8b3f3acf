/*
 * Describes navigation to the rename-playlist screen, passing only the integer playlistId in a
 * Bundle. Any Int, including zero or a negative value, is stored unchanged.
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Bundle
import com.branobex.android.app.musicplayer.R

internal data class ActionMoreMenuToRenamePlaylist(
  val playlistId: kotlin.Int
) : androidx.navigation.NavDirections {
  public override val actionId: Int
    get() = R.id.action_more_menu_to_rename_playlist

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putInt("playlistId", this.playlistId)
      return result
    }
}
