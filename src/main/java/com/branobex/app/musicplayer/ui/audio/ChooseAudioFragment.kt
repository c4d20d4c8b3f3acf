/*
 * Lists the audio streams of the player's current item and lets a tap switch the audio track. The
 * item's tag supplies the stream list and the selected index, and the adapter keeps the index of
 * the checked row. A tap writes the track id to both resolvers, rebuilds the source through the
 * resolver for the current mode, prepares the player again and moves the check mark.
 */
package com.branobex.app.musicplayer.ui.audio

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.common.util.UnstableApi
import by.kirich1409.viewbindingdelegate.viewBinding
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.FragmentChooseAudioBinding
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.player.mediaitem.MediaItemTag
import com.branobex.app.musicplayer.player.resolver.AudioPlaybackResolver
import com.branobex.app.musicplayer.player.resolver.VideoPlaybackResolver
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.schabi.newpipe.extractor.stream.AudioStream

@UnstableApi
@AndroidEntryPoint
class ChooseAudioFragment : Hilt_ChooseAudioFragment() {
    @Inject
    lateinit var tubePlayer: TubePlayer

    @Inject
    lateinit var videoPlayerResolver: VideoPlaybackResolver

    @Inject
    lateinit var audioPlaybackResolver: AudioPlaybackResolver

    private val binding by viewBinding(FragmentChooseAudioBinding::bind)

    @UnstableApi
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val optional = MediaItemTag.from(
            tubePlayer.wrappedPlayer
                .currentMediaItem
        )

        // Show the audio tracks of the current item
        optional.ifPresent {
            // Without audio track data the recycler view gets no adapter and stays empty.
            val result = it.maybeAudioTrack.orElse(null) ?: return@ifPresent
            // An empty stream list gives -1, which matches no position, so no row is checked.
            val index = if (result.audioStreams.isEmpty()) {
                -1
            } else {
                result.selectedIndex
            }
            val adapter = AudioAdapter(index)
            adapter.submitList(result.getAudioStreams())
            // A tap has the resolver of the player's mode (video: the video beside that track; audio:
            // the track alone) build the item's source again, played on from the current position,
            // and checks its row. Both resolvers keep the track for a later mode switch.
            adapter.setOnItemClickListener { _, _, position ->
                audioPlaybackResolver.audioTrack = result.audioStreams[position].audioTrackId
                videoPlayerResolver.audioTrack = audioPlaybackResolver.audioTrack
                // If the tag has no stream info, nothing is rebuilt, yet both resolvers keep the
                // new track and the tapped row is still checked.
                it.maybeStreamInfo.map { info ->
                    if (tubePlayer.isVideoMode()) videoPlayerResolver.resolve(info) else audioPlaybackResolver.resolve(info)
                }.ifPresent { source ->
                    tubePlayer.player.setMediaSource(source, false)
                    // A newly set source must be prepared before it can play.
                    tubePlayer.player.prepare()
                }
                adapter.selectedAudioIndex = position
                // Rebinds every row, so the old row drops its check and the tapped row gains it.
                adapter.notifyDataSetChanged()
            }
            binding.recyclerView.adapter = adapter
        }
    }

    inner class AudioAdapter(var selectedAudioIndex: Int) :
        BaseQuickAdapter<AudioStream, QuickViewHolder>() {
        override fun onBindViewHolder(
            holder: QuickViewHolder,
            position: Int,
            item: AudioStream?,
        ) {
            // A null item leaves the holder as it was last bound.
            if (item == null) {
                return
            }

            // Uses the language name of the stream's locale, shown in the device's default locale;
            // without a locale it falls back to the bitrate, so 128 gives "128 kbps".
            val label: String? =
                item.getAudioLocale()?.getDisplayLanguage() ?: "${item.getAverageBitrate()} kbps"
            holder.setText(R.id.tv_caption, label)


            // Both branches set a start drawable, so a recycled holder never keeps a check mark
            // from an earlier row.
            if (selectedAudioIndex == position) {
                holder.getView<TextView>(R.id.tv_caption).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_check,
                    0,
                    0,
                    0
                )
            } else {
                holder.getView<TextView>(R.id.tv_caption).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.bg_transparent,
                    0,
                    0,
                    0
                )
            }
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): QuickViewHolder {
            // Each holder inflates item_caption, which holds the tv_caption view bound above.
            return QuickViewHolder(
                R.layout.item_caption,
                parent
            )
        }
    }
}
