/*
 * Binds each TabItem row, preferring the title and URL of the tab's live WebView from
 * WebViewProvider over the values stored on the tab.
 */
package com.branobex.app.musicplayer.ui.tab

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.list.TabItem

/** The tab switcher's rows: title (the open page's, else the tab's) and address, with a close button. */
class TabsAdapter(private val webViewProvider: WebViewProvider) : BaseQuickAdapter<TabItem, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: TabItem?) {
        item ?: return
        // peekWebView never creates a WebView, so listing tabs loads no page for a tab that was
        // never opened. If an open page's title or url is null, the tab's stored value is used
        // instead, and after that empty text.
        val page = webViewProvider.peekWebView(item)
        holder.setText(R.id.tv_title, page?.title ?: item.title.orEmpty())
        holder.setText(R.id.tv_url, page?.url ?: item.url.orEmpty())
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
        QuickViewHolder(R.layout.item_tab, parent)
}
