/*
 * Keeps a map from tab id to WebView. getWebView creates a view on first use and always returns it
 * detached from any parent, while peekWebView only reads the map.
 */
package com.branobex.app.musicplayer.ui.tab

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import com.branobex.app.musicplayer.model.list.TabItem
import java.util.UUID

/**
 * One WebView a browser tab, kept for the activity's life (activity-scoped binding), so a tab's
 * page survives its fragment's view.
 */
class WebViewProvider(private val activity: Activity) {
    /**
     * Keyed by the tab's UUID. This class only ever adds entries and never removes them.
     */
    private val webViews = HashMap<UUID, WebView>()

    /**
     * Detaching the view from its old parent lets the caller add it to a new container. Adding a
     * view that still has a parent throws IllegalStateException.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun getWebView(tab: TabItem): WebView = webViews.getOrPut(tab.id) {
        // The settings are applied once, when the view is created. Later calls for the same tab id
        // return that same instance.
        WebView(activity).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
        }
    }.also { (it.parent as? ViewGroup)?.removeView(it) }

    /** The tab's page if it was opened, for the tab list. */
    fun peekWebView(tab: TabItem): WebView? = webViews[tab.id]
}
