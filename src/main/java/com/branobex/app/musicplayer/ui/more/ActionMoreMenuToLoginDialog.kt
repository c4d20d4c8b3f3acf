/*
 * Describes navigation to the login dialog, carrying a single url string that is put into a new
 * Bundle under the key "url" each time arguments is read.
 */
package com.branobex.app.musicplayer.ui.more

import android.os.Bundle
import com.branobex.android.app.musicplayer.R

internal data class ActionMoreMenuToLoginDialog(
  val url: kotlin.String
) : androidx.navigation.NavDirections {
  public override val actionId: Int
    get() = R.id.action_more_menu_to_login_dialog

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      result.putString("url", this.url)
      return result
    }
}
