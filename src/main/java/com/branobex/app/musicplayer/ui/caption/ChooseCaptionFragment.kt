/*
 * Builds a caption picker from the player's current text tracks and writes the user's choice back
 * into the track selector. onViewCreated collects one language per text group and prepends a "no
 * caption" row. It also works out which caption format is selected right now, or null when
 * captions are off. CaptionAdapter draws a check mark against that format. A click either disables
 * the caption renderer or enables it with an override for the group holding the chosen language.
 */
package com.branobex.app.musicplayer.ui.caption

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.FragmentChooseCaptionBinding
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.preference.PreferenceHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ChooseCaptionFragment : Hilt_ChooseCaptionFragment() {

    @Inject
    lateinit var tubePlayer: TubePlayer

    @Inject
    lateinit var trackSelector: DefaultTrackSelector

    private val binding by viewBinding(FragmentChooseCaptionBinding::bind)

    @OptIn(UnstableApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tracks = tubePlayer.player.currentTracks
        // Each text group contributes only its first format's language, and groups with no formats
        // or a null first language are dropped, so groups [en, fr] and [null] give ["en"].
        val captions = tracks.groups.filter {
            it.mediaTrackGroup.type == C.TRACK_TYPE_TEXT
        }.asSequence()
            .map { g -> List(g.mediaTrackGroup.length) { g.mediaTrackGroup.getFormat(it) } }
            .filter { formats ->
                formats.isNotEmpty()
            }
            .map { it[0] }
            .filter { it.language != null }
            .map { it.language!! }
            .toList()
            .toMutableList()
        // Putting this row at index 0 lets the click handler treat position 0 as "captions off"
        // instead of looking up a language.
        captions.add(
            0,
            StringUtils.getString(R.string.no_caption)
        )
        // Null means the caption renderer is disabled. Otherwise this is the first selected text
        // group's first format, which the adapter compares by language. If no text group is
        // selected, firstOrNull also gives null, so the "no caption" row is checked.
        val currentSelectedTracks = trackSelector.parameters.let { parameters ->
            if (parameters.getRendererDisabled(tubePlayer.captionRendererIndex)) {
                null
            } else {
                tracks.groups.filter {
                    it.mediaTrackGroup.type == C.TRACK_TYPE_TEXT && it.isSelected
                }.filter { group ->
                    group.mediaTrackGroup.length >= 1
                }.map { it.mediaTrackGroup.getFormat(0) }.firstOrNull()
            }
        }
        with(binding) {
            recyclerView.layoutManager = LinearLayoutManager(context)
            // The check mark uses the selection captured here. Clicks update the track selector and
            // the video_caption preference, which TubePlayer applies on each track change.
            recyclerView.adapter = CaptionAdapter(currentSelectedTracks).apply {
                submitList(captions)
                setOnItemClickListener { adapter, _, position ->
                    val currentTracks = tubePlayer.player.currentTracks
                    if (position == 0) {
                        // An empty string is what this screen stores for "no caption".
                        PreferenceHelper.putString("video_caption", "")
                        trackSelector.parameters = trackSelector.parameters.buildUpon()
                            .setRendererDisabled(
                                tubePlayer.captionRendererIndex,
                                true
                            )
                            .build()
                    } else {
                        val caption = adapter.items[position]
                        PreferenceHelper.putString("video_caption", caption)
                        // A group matches if any of its formats has the chosen language. Each
                        // match rebuilds the parameters with the renderer enabled and an override
                        // that picks track 0 of that group. setOverrideForType replaces any
                        // earlier override of the same track type, so when several groups match,
                        // the last one wins.
                        currentTracks.groups.filter { group ->
                            group.mediaTrackGroup.let { track ->
                                track.type == C.TRACK_TYPE_TEXT && (0 until track.length).any { track.getFormat(it).language == caption }
                            }
                        }.forEach {
                            trackSelector.parameters = trackSelector.parameters.buildUpon()
                                .setRendererDisabled(
                                    tubePlayer.captionRendererIndex,
                                    false
                                )
                                .setOverrideForType(
                                    TrackSelectionOverride(
                                        it.mediaTrackGroup,
                                        0
                                    )
                                )
                                .build()
                        }
                    }
                }
            }
        }
    }

    /**
     * Rows are plain language strings, and selectedTracks is fixed when the adapter is built, so
     * the check mark does not move after a click.
     */
    class CaptionAdapter(val selectedTracks: Format?) :
        BaseQuickAdapter<String, QuickViewHolder>() {
        override fun onBindViewHolder(
            holder: QuickViewHolder,
            position: Int,
            item: String?
        ) {
            item?.let {
                holder.setText(R.id.tv_caption, it)
                // A row is checked when its text equals the captured format's language, or when it
                // is the "no caption" row and the captured format is null.
                if (
                    (selectedTracks == null && it == StringUtils.getString(R.string.no_caption)) ||
                    it == selectedTracks?.language
                ) {
                    holder.getView<TextView>(R.id.tv_caption).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_check,
                        0,
                        0,
                        0
                    )
                } else {
                    // Unchecked rows get a transparent drawable, which clears a check mark left on
                    // a recycled view and keeps the text aligned with checked rows.
                    holder.getView<TextView>(R.id.tv_caption).setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.bg_transparent,
                        0,
                        0,
                        0
                    )
                }
            }
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): QuickViewHolder {
            return QuickViewHolder(R.layout.item_caption, parent)
        }

    }

}
