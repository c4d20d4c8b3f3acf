/*
 * Click listener whose flags decide what obj and obj1 are and what happens on a click. Flag 0
 * opens the detail screen with a chip's text. Flags 1 and 2 act on a
 * FragmentSearchDetailWrapperBinding, and 3 and the default act on a SearchWrapperFragment. Across
 * those pairs, one branch hides the keyboard and goes back, and the other clears the field, resets
 * the shared view model and reopens the keyboard.
 */
package com.branobex.app.musicplayer.ui.search

import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.chip.Chip
import com.branobex.app.musicplayer.databinding.FragmentSearchDetailWrapperBinding
import com.branobex.app.musicplayer.ext.runWithTryCatch
import com.branobex.app.musicplayer.util.back
import com.branobex.app.musicplayer.util.go

internal class SearchFragmentChipListener(
    private val flags: Int,
    private val obj: Any?,
    private val obj1: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (flags) {
            0 -> {
                obj as SearchFragment
                // The text is read at click time, so a chip whose text changes after setup still
                // sends its current label.
                val text = (obj1 as Chip).text.toString()
                runWithTryCatch {
                    obj.go(
                        SearchFragmentDirections.actionSearchToDetail(text), null
                    )
                }
            }

            1 -> {
                obj as FragmentSearchDetailWrapperBinding
                obj1 as Fragment
                // The keyboard is hidden before back() so that it is not left open over the
                // previous screen.
                KeyboardUtils.hideSoftInput(obj.edtSearch)
                obj1.back()
            }

            2 -> {
                obj as FragmentSearchDetailWrapperBinding
                obj1 as SearchDetailShareViewModel
                // Order: clear the field, reset the shared state, then show the keyboard and
                // focus, leaving an empty box ready for typing.
                obj.edtSearch.setText("")
                obj1.reset()
                KeyboardUtils.showSoftInput(obj.edtSearch)
                obj.edtSearch.requestFocus()
            }

            3 -> {
                obj as SearchWrapperFragment
                obj1 as SearchDetailShareViewModel
                obj.binding.edtSearch.setText("")
                obj1.reset()
                KeyboardUtils.showSoftInput(obj.binding.edtSearch)
                obj.binding.edtSearch.requestFocus()
            }

            else -> {
                obj as SearchWrapperFragment
                obj1 as Fragment
                KeyboardUtils.hideSoftInput(obj.binding.edtSearch)
                obj1.back()
            }
        }

    }
}
