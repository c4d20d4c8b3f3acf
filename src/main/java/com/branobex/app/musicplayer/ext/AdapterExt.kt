/*
 * Extension helpers for list rows built on the quick-adapter library. One checks whether a header
 * adapter with a given title is already attached after the main adapter. Another binds a stream
 * item into a row: title and artist, then either a loaded thumbnail or a 1-based position number.
 * The last bolds a search term inside a TextView; inflateItem calls it after setting the title, so
 * the title ends up either highlighted or plain.
 */
package com.branobex.app.musicplayer.ext

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.adapter.HomeHeaderAdapter
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.vimusic.Innertube
import java.util.Locale

/**
 * true if a header adapter whose first item has the same title as [item] is already attached
 */
fun QuickAdapterHelper.containHeaderAdapter(item: Innertube.HeaderItem?): Boolean {
    return afterAdapterList.any {
        // A null item, or one with a null title, also matches a header adapter with no items,
        // because both sides of the comparison are then null.
        it is HomeHeaderAdapter && it.items.getOrNull(0)?.title == item?.title
    }
}

fun QuickViewHolder.inflateItem(
    item: StreamItem,
    @DrawableRes placeholderRes: Int = R.drawable.ic_default_video_thumb,
    @DrawableRes errorRes: Int = placeholderRes,
    highlightQuery: String = ""
) {
    setText(R.id.tv_title, item.title)
    setText(R.id.tv_artist, item.artist)
    val thumbnailUrl = item.thumbnailUrl
    // Rows with a thumbnail hide the optional counter view, and rows without one show their
    // position instead.
    if (!thumbnailUrl.isNullOrBlank()) {
        getViewOrNull<TextView>(R.id.tv_count)?.isVisible = false
        setVisible(R.id.img_thumb, true)
        getView<ImageView>(R.id.img_thumb).load(
            thumbnailUrl,
            placeholderRes,
            errorRes
        )
    } else {
        getViewOrNull<TextView>(R.id.tv_count)?.apply {
            isVisible = true
            // The adapter position is zero-based, so the first row shows "1".
            text = (bindingAdapterPosition + 1).toString()
        }
        setGone(R.id.img_thumb, true)
    }
    // Runs last so a highlighted title replaces the plain one set above.
    getView<TextView>(R.id.tv_title).setTextHighlight(item.title, highlightQuery)
}

/**
 * shows [text] with the first case-insensitive match of [highlightQuery] in bold
 */
fun TextView.setTextHighlight(text: String?, highlightQuery: String) {
    if (highlightQuery.isNotBlank() && !text.isNullOrBlank()) {
        // Example: text "Hello World" with query "wor" gives start 6 and end 9, so "Wor" is
        // bolded.
        val start = text.lowercase(Locale.ROOT).indexOf(highlightQuery.lowercase(Locale.ROOT))
        val end = highlightQuery.length + start
        // Lowercasing can change a string's length, so the span is kept inside text; when no match
        // is found the view keeps whatever text it already had.
        if (start > -1 && start < text.length && end <= text.length) {
            val spannable = SpannableString(text)
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.text = spannable
        }
    } else {
        this.text = text
    }
}
