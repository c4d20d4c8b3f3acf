/*
 * Binds a list of SignedIn items to rows built from the item_signed_in layout. Each row shows the
 * item's URL as text and loads an icon from that host's favicon path, passing a default drawable
 * to the load extension.
 */
package com.branobex.app.musicplayer.ui.signedin

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.load

class SignedInAdapter : BaseQuickAdapter<SignedIn, QuickViewHolder>() {

    private fun QuickViewHolder.updateViews(item: SignedIn) {
        val url = item.url
        setText(R.id.tv_url, url)
        getView<ImageView>(R.id.img_favicon).load(
            "https://${url}/favicon.ico",
            R.drawable.ic_default_video_thumb_square
        )
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: SignedIn?) {
        // A null item binds nothing, so the row keeps whatever it showed before.
        item ?: return
        holder.updateViews(item)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(R.layout.item_signed_in, parent)

}
