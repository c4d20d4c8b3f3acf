/*
 * Lists quality labels in item_caption rows and puts a check mark beside the one equal to the
 * player's current quality. Other rows get a transparent drawable in the same slot. The player
 * state is read only at bind time, so marks change only when rows are rebound.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.player.TubePlayer

class PlayQualityAdapter(val tubePlayer: TubePlayer) :
    BaseQuickAdapter<String, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        with(holder) {
            if (item != null) {
                setText(R.id.tv_caption, item)
                // Plain string equality against qualityState.value; if no label matches, every row
                // gets the transparent drawable.
                if (tubePlayer.qualityState.value == item) getView<TextView>(R.id.tv_caption).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_check, 0, 0, 0
                )
                else getView<TextView>(R.id.tv_caption).setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.bg_transparent, 0, 0, 0
                )
            }
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_caption, parent)
    }
}
