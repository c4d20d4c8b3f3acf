/*
 * Lets the user edit the lyrics of one item. The text field is filled from the view model's
 * liveLyrics while it is observed. The user can replace the text with clipboard text, clear it, or
 * open a lyrics search built from the title and artist. The Save button and the keyboard Done
 * action both go through clickedSave, which stops observing, trims the text, saves it under
 * urlOrMediaId and closes the screen.
 */
package com.branobex.app.musicplayer.ui.lyrics

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.Utils
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.ad.SharedObserver
import com.branobex.app.musicplayer.databinding.FragmentEditLyricsBinding
import com.branobex.app.musicplayer.util.goByActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * User edit lyrics
 */
@AndroidEntryPoint
class EditLyricsFragment : Hilt_EditLyricsFragment() {

    val binding by viewBinding(FragmentEditLyricsBinding::bind)
    val args by navArgs<EditLyricsFragmentArgs>()

    private val viewModel by viewModels<LyricsViewModel>()

    /**
     * Fills the field with the lyrics saved for this item until Save unregisters it.
     */
    private val observeLyrics: Observer<Any?> = SharedObserver(this, 4)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.setOnClickListener {
            dismiss()
        }

        binding.btnPaste.setOnClickListener {
            val clipboard = Utils.getApp()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Reads only the first clip item as text, and falls back to an empty string when there
            // is no clip or the clip has no items.
            val clip: String = clipboard.primaryClip?.let {
                if (it.itemCount > 0) it.getItemAt(0).coerceToText(Utils.getApp())
                else null
            }
                ?.toString() ?: ""

            // Pasting replaces the whole field rather than inserting at the cursor.
            binding.edtLyrics.setText(clip.trim())
        }
        binding.btnSave.setOnClickListener {
            clickedSave()
        }
        binding.btnSearch.setOnClickListener {
            // For example, title "Song" and artist "Band" give the query "Song Band", while the
            // unknown-artist placeholder gives just "Song", so the placeholder is never searched
            // for.
            val queryText = if (args.artist != MediaStore.UNKNOWN_STRING) {
                "${args.title} ${args.artist}"
            } else {
                args.title
            }
            goByActivity(
                ActivityNavDirections.actionGlobalSearchLyrics(
                    queryText
                )
            )
        }
        binding.btnClear.setOnClickListener {
            binding.edtLyrics.setText("")
        }
        binding.edtLyrics.imeOptions = EditorInfo.IME_ACTION_DONE
        // Text class without the multi-line flag lets the keyboard offer the Done action that the
        // listener below turns into a save.
        binding.edtLyrics.setRawInputType(InputType.TYPE_CLASS_TEXT)
        binding.edtLyrics.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                // Returning true consumes Done; any other action returns false and keeps its
                // default handling.
                EditorInfo.IME_ACTION_DONE -> {
                    clickedSave()
                    true
                }
                else -> false
            }
        }
        // Tied to viewLifecycleOwner, so observation ends when the view is destroyed even if Save
        // is never pressed.
        viewModel.liveLyrics.observe(viewLifecycleOwner, observeLyrics)
    }

    private fun clickedSave() {
        // Unregistered first so a value arriving after the save cannot refill the field.
        viewModel.liveLyrics.removeObserver(observeLyrics)
        // Trimmed before saving; a blank field is saved as an empty string.
        val lyrics = binding.edtLyrics.text.toString().trim()
        viewModel.saveLyrics(
            args.urlOrMediaId,
            lyrics
        )
        dismiss()
    }
}
