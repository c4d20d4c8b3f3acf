/*
 * A single click hands the typed text to ShareUtils.sendFeedbackEmail and then dismisses this
 * screen, so nothing is kept once the send call returns.
 */
package com.branobex.app.musicplayer.ui.settings.feedback

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.app.musicplayer.databinding.FragmentFeedbackBinding
import com.branobex.app.musicplayer.util.ShareUtils
import dagger.hilt.android.AndroidEntryPoint

/** Settings "feedback": the typed message goes out through the mail app. */
@AndroidEntryPoint
class FeedbackFragment : Hilt_FeedbackFragment() {
    private val binding by viewBinding(FragmentFeedbackBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSend.setOnClickListener {
            // The text goes out exactly as typed, blank or not, because nothing checks it before
            // the call.
            ShareUtils.sendFeedbackEmail(binding.edtFeedback.text.toString())
            dismiss()
        }
    }
}
