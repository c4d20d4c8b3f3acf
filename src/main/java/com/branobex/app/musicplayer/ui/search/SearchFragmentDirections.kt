/*
 * Navigation directions for SearchFragment. The factory wraps a nullable query in a NavDirections
 * whose action is action_search_to_detail and whose arguments carry that query under the key
 * "query".
 */
package com.branobex.app.musicplayer.ui.search

import android.os.Bundle
import androidx.navigation.NavDirections
import com.branobex.android.app.musicplayer.R

class SearchFragmentDirections private constructor() {
  private data class ActionSearchToDetail(
    public val query: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_search_to_detail

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on each access; a null query is stored as null under "query".
        val result = Bundle()
        result.putString("query", this.query)
        return result
      }
  }

  public companion object {
    public fun actionSearchToDetail(query: String?): NavDirections =
        ActionSearchToDetail(query)
  }
}
