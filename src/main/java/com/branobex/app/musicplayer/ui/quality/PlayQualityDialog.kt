/*
 * Shows the quality choices for one stream item and opens the chosen stream in another app. The
 * view model loads the choices from the navigation argument and publishes them as QualityState
 * values through uiState. The observer below reacts to each state, and the click handler reads the
 * current state again to find the tapped entry.
 */
package com.branobex.app.musicplayer.ui.quality

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ad.SharedObserver
import com.branobex.app.musicplayer.adapter.PlayQualityAdapter
import com.branobex.app.musicplayer.databinding.DialogPlayQualityBinding
import com.branobex.app.musicplayer.model.StreamSizeWrapper
import com.branobex.app.musicplayer.player.TubePlayer
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PlayQualityDialog : Hilt_PlayQualityDialog() {

    @Inject
    lateinit var playQualityAdapter: PlayQualityAdapter
    @Inject
    lateinit var tubePlayer: TubePlayer

    private val binding: DialogPlayQualityBinding by viewBinding(DialogPlayQualityBinding::bind)
    private val viewModel: PlayQualityViewModel by viewModels()
    private val args: PlayQualityDialogArgs by navArgs()
    /**
     * Loading shows the dialog, content makes it cancelable and passes the state on, and an error
     * shows a toast and closes the dialog.
     */
    private val observeUiState = Observer<QualityState> { state ->
        when (state) {
            is LoadingState -> {
                dialog?.show()
            }
            is ContentState -> {
                dialog?.setCancelable(true)
                // The content state is handed to a SharedObserver built with this fragment, which
                // is where the list reaches the screen.
                SharedObserver(this, 5).onChanged(state)
            }
            is ErrorState -> {
                // ErrorState carries no detail, so the connection message is shown.
                Toast.makeText(context, R.string.connect_internet, Toast.LENGTH_SHORT).show()
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = playQualityAdapter
            // Position indexes the list of the current ContentState. The click is ignored when the
            // state isn't content, the index is out of range, or the entry isn't
            // VideoCombineAudio.
            playQualityAdapter.setOnItemClickListener { _, _, position ->
                val wrapper = (viewModel.uiState.value as? ContentState)?.streamSizeWrappers?.getOrNull(position)
                    as? StreamSizeWrapper.VideoCombineAudio ?: return@setOnItemClickListener
                // The video stream's content is parsed as a URI and opened with ACTION_VIEW; the
                // dialog then closes.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(wrapper.videoStream.content)))
                dismiss()
            }
        }
        // Observing with viewLifecycleOwner stops updates once the dialog's view is destroyed.
        viewModel.uiState.observe(viewLifecycleOwner, observeUiState)
        viewModel.getLink(args.ytStream)
    }
}
