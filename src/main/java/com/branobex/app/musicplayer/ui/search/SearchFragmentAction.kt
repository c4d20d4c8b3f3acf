/*
 * Runs one of two actions, chosen by flags. Flag 0 treats obj1 as a SearchFragment and opens the
 * detail screen with obj as the query. Any other flag treats obj as a SearchDetailFragment and
 * obj1 as the typed text, then updates the clear button and asks for suggestions.
 */
package com.branobex.app.musicplayer.ui.search

import android.view.View
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.util.go

internal class SearchFragmentAction(
    private val flags: Int,
    private val obj: Any?,
    private val obj1: Any?
) : Function0<Unit> {

    override fun invoke() {
        // If obj or obj1 does not match the type that its flag expects, the cast throws
        // ClassCastException.
        when (flags) {
            0 -> {
                (obj1 as SearchFragment).go(
                    SearchFragmentDirections.actionSearchToDetail(obj as String?), null
                )
            }

            else -> {
                (obj as SearchDetailFragment).binding.btnClear.visibility =
                    if ((obj1 as CharSequence?)?.isNotEmpty() == true) View.VISIBLE else View.INVISIBLE
                // Null text becomes "", so getSuggestion always gets a string, and the clear
                // button stays INVISIBLE for it.
                obj.viewModel.getSuggestion((obj1 as CharSequence?)?.toString().orEmpty())
                logD("SearchDetailFragment", "onTextChanged: s = $obj1")
            }
        }
    }

}
