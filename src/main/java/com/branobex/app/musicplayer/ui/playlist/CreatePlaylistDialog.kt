/*
 * Shows a full-width dialog with no title bar where the user types a playlist name, then either
 * creates a new playlist or renames an existing one through PlaylistViewModel. The navigation
 * argument playlistId selects the mode. When the view is created, the dialog asks the view model
 * for that playlist's details and observes the result. The create button stays enabled only for
 * non-blank input. Both the button and the keyboard's done action lead to clickedCreatePlaylist,
 * which sends the trimmed name and closes the dialog.
 */
package com.branobex.app.musicplayer.ui.playlist

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.DialogCreatePlaylistBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CreatePlaylistDialog : Hilt_CreatePlaylistDialog() {

    val binding by viewBinding(DialogCreatePlaylistBinding::bind)
    private val viewModel by viewModels<PlaylistViewModel>()
    private val args by navArgs<CreatePlaylistDialogArgs>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature is requested here, before any dialog content is set, because Android
        // rejects window feature requests made after content has been added.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Sizing the window in onStart applies the size each time the dialog starts. The dialog
        // spans the screen width, while its height follows its content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.btnCreate.setOnClickListener { clickedCreatePlaylist() }
        viewModel.livePlaylistDetail.observe(viewLifecycleOwner, observePlaylist)
        // The detail request uses the same playlistId that clickedCreatePlaylist later checks to
        // choose between creating and updating.
        viewModel.getDetail(args.playlistId)
        binding.edtPlaylist.apply {
            imeOptions = EditorInfo.IME_ACTION_DONE
            setRawInputType(InputType.TYPE_CLASS_TEXT)
            doAfterTextChanged {
                // Input such as "   " trims to an empty string and disables the button, while "
                // Jazz" enables it.
                binding.btnCreate.isEnabled = !it?.trim().isNullOrEmpty()
            }
            // The "done" key submits the name when it is valid and always closes the dialog
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideSoftInput(binding.edtPlaylist)
                    if (binding.btnCreate.isEnabled) {
                        clickedCreatePlaylist()
                    }
                    dismiss()
                    true
                } else {
                    false
                }
            }
        }
    }

    private fun clickedCreatePlaylist() {
        // Only the trimmed text is sent, so "  Road Trip " becomes "Road Trip" for either
        // createPlaylist or updatePlaylist.
        binding.edtPlaylist.text?.trim().toString().let {
            // -1 means no existing playlist was passed in, so a new one is created
            if (args.playlistId == -1) {
                viewModel.createPlaylist(it)
            } else {
                viewModel.updatePlaylist(args.playlistId, it)
            }
            dismiss()
        }
    }

    // An existing playlist switches the dialog to rename mode with its current name filled in.
    private val observePlaylist = PlaylistObserver(this)
}
