/*
 * Click listener whose flag decides what a click does to the given fragment. Flag 0 opens the
 * detail screen from SearchFragment with no query. Flag 1 hides the keyboard and goes back, and
 * flag 2 shows the keyboard and clears the field. Flags 3, 4 and any other value run the detail
 * view model's current query again.
 */
package com.branobex.app.musicplayer.ui.search

import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.KeyboardUtils
import com.branobex.app.musicplayer.ext.runWithTryCatch
import com.branobex.app.musicplayer.util.back
import com.branobex.app.musicplayer.util.go

internal class SearchFragmentClickListener(
    private val fragment: Fragment,
    private val flags: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (flags) {
            0 -> {
                fragment as SearchFragment
                runWithTryCatch {
                    fragment.go(
                        SearchFragmentDirections.actionSearchToDetail(null), null
                    )
                }
            }

            1 -> {
                // Hides the keyboard before navigating back; the cast also lets fragment be used
                // as SearchDetailFragment in back().
                KeyboardUtils.hideSoftInput((fragment as SearchDetailFragment).binding.edtSearch)
                fragment.back()
            }

            2 -> {
                // The keyboard is shown first, then the text is cleared, so the field is empty
                // while it stays open.
                KeyboardUtils.showSoftInput((fragment as SearchDetailFragment).binding.edtSearch)

                fragment.binding.edtSearch.setText("")
            }

            3, 4 -> {
                fragment as SearchDetailFragment
                val viewModel = fragment.viewModel
                // The value is captured before the reset, so search still gets the old text, for
                // example "jazz", even though currentQuery is "" by then.
                val currentQuery = viewModel.currentQuery
                // Reset the stored query before searching it again
                viewModel.currentQuery = ""
                viewModel.search(currentQuery)
            }

            else -> {
                val viewModel = (fragment as SearchDetailFragment).viewModel
                val currentQuery = viewModel.currentQuery
                viewModel.currentQuery = ""
                viewModel.search(currentQuery)
            }
        }
    }
}
