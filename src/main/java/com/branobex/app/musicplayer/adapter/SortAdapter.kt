/*
 * Builds the rows of a sort-options menu and marks the row that matches the sort currently in
 * force. `sortInstance` picks which list's pair of stored preferences to read: a sort field and a
 * sort direction. The row whose title equals the text of the stored field gets the direction icon
 * at its start. Every other row gets a transparent drawable there. All start icons are then tinted
 * white.
 */
package com.branobex.app.musicplayer.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.preference.PreferenceHelper

class SortAdapter : BaseQuickAdapter<MoreMenuItem, QuickViewHolder>() {

    /**
     * Must be set to one of the seven keys handled in `onBindViewHolder` before any row is bound.
     * `null` or any other value makes binding throw `IllegalStateException`.
     */
    var sortInstance: String? = null

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: MoreMenuItem?
    ) {
        // A `null` item binds nothing, so the holder keeps whatever a previous bind left in it.
        item?.let { it ->
            holder.setText(R.id.tv_menu, it.title)

            val textView = holder.getView<TextView>(R.id.tv_menu)
            val sortBy: String
            val sortType: String

            // Each case reads a "by" key and a "type" key with its own defaults. Folders default
            // to name, ascending; every other list defaults to date added, descending. For
            // example, with nothing stored for `"TRACKS"`, `sortBy` is `"sort_date_added"` and
            // `sortType` is `"ic_sort_desc"`.
            when (sortInstance) {
                "TRACKS" -> {
                    sortBy = PreferenceHelper.getString("sort_tracks_by", "sort_date_added")
                    sortType = PreferenceHelper.getString("sort_tracks_type", "ic_sort_desc")
                }
                "VIDEOS" -> {
                    sortBy = PreferenceHelper.getString("sort_videos_by", "sort_date_added")
                    sortType = PreferenceHelper.getString("sort_videos_type", "ic_sort_desc")
                }
                "FOLDERS" -> {
                    sortBy = PreferenceHelper.getString("sort_folders_by", "sort_name")
                    sortType = PreferenceHelper.getString("sort_folders_type", "ic_sort_asc")
                }
                "ALBUM_DETAIL" -> {
                    sortBy = PreferenceHelper.getString("sort_album_tracks_by", "sort_date_added")
                    sortType = PreferenceHelper.getString("sort_album_tracks_type", "ic_sort_desc")
                }
                "ARTIST_DETAIL" -> {
                    sortBy = PreferenceHelper.getString("sort_artist_tracks_by", "sort_date_added")
                    sortType = PreferenceHelper.getString("sort_artist_tracks_type", "ic_sort_desc")
                }
                "GENRES_DETAIL" -> {
                    sortBy = PreferenceHelper.getString("sort_genres_tracks_by", "sort_date_added")
                    sortType = PreferenceHelper.getString("sort_genres_tracks_type", "ic_sort_desc")
                }
                "PLAYLIST_DETAIL" -> {
                    sortBy = PreferenceHelper.getString("sort_playlist_tracks_by", "sort_date_added")
                    sortType = PreferenceHelper.getString("sort_playlist_tracks_type", "ic_sort_desc")
                }
                else -> {
                    // Reached for a `null` or unknown `sortInstance`, so a missing setup fails at
                    // the first bind.
                    throw IllegalStateException()
                }
            }

            // The stored sort values are resource names: a string for the title, a drawable for the direction
            val sortResource = Utils.getApp().resources.getIdentifier(
                sortBy,
                "string",
                Utils.getApp().packageName
            )

            // The match is made on displayed text. A menu title must therefore be the same string
            // as the resource named by the stored field to be shown as selected.
            if (it.title == StringUtils.getString(sortResource)) {
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    Utils.getApp().resources.getIdentifier(
                        sortType,
                        "drawable",
                        Utils.getApp().packageName
                    ), 0, 0, 0
                )
            } else {
                // Recycled views may still carry an icon from an earlier bind, so both branches
                // set the start drawable and no stale icon is left on an unselected row.
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bg_transparent, 0, 0, 0)
            }
            // The tint covers all four compound drawable slots and skips the empty ones. `SRC_IN`
            // keeps each drawable's shape and paints it white.
            textView.compoundDrawables.forEach { drawable ->
                drawable?.let {
                    it.colorFilter = PorterDuffColorFilter(
                        ContextCompat.getColor(
                            textView.context,
                            R.color.white
                        ), PorterDuff.Mode.SRC_IN
                    )
                }
            }
        }

    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // Every row uses `item_more_menu` whatever the `viewType`.
        return QuickViewHolder(R.layout.item_more_menu, parent)
    }
}
