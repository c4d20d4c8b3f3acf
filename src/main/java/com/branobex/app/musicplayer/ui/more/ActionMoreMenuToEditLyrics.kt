/*
 * Describes navigation to the lyrics editor, passing three required strings (urlOrMediaId, title
 * and artist) as Bundle entries whose keys match the property names. A fresh Bundle is built each
 * time arguments is read.
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Bundle
import com.branobex.android.app.musicplayer.R

internal data class ActionMoreMenuToEditLyrics(
  val urlOrMediaId: kotlin.String,
  val title: kotlin.String,
  val artist: kotlin.String
) : androidx.navigation.NavDirections {
  public override val actionId: Int
    get() = R.id.action_more_menu_to_edit_lyrics

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("urlOrMediaId", this.urlOrMediaId)
      result.putString("title", this.title)
      result.putString("artist", this.artist)
      return result
    }
}
