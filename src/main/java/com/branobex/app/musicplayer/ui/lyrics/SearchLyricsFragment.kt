/*
 * Shows a web search for the lyrics of the title passed in the navigation arguments. When the view
 * is created, it enables JavaScript, loads a Google search for the title plus " lyrics", and shows
 * that URL in the search field. The web client writes the view's URL into that field whenever it
 * is asked about a link load. The back key and the toolbar's navigation button both navigate up
 * instead of only dismissing the dialog.
 */
package com.branobex.app.musicplayer.ui.lyrics

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import by.kirich1409.viewbindingdelegate.viewBinding

import com.branobex.app.musicplayer.databinding.FragmentSearchLyricsBinding

import dagger.hilt.android.AndroidEntryPoint

import java.net.URLEncoder

@AndroidEntryPoint
class SearchLyricsFragment : Hilt_SearchLyricsFragment() {

    val binding by viewBinding(FragmentSearchLyricsBinding::bind)

    private val args: SearchLyricsFragmentArgs by navArgs()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // The listener consumes the back key on both down and up, but navigates only on up, so
            // one press navigates once. Returning true also blocks the dialog's default cancel on
            // back.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        findNavController().navigateUp()
                    }
                    true
                } else {
                    false
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = MyWebViewClient()
            val query = args.searchTitle + " lyrics"
            // Spaces become plus signs, for example "Hey Jude lyrics" becomes "Hey+Jude+lyrics",
            // so the title cannot break the query string.
            val encodedQuery = URLEncoder.encode(query, "UTF-8")
            val url = "https://www.google.com/search?q=$encodedQuery"
            webView.loadUrl(url)
            edtSearch.setText(url)
            toolBar.setNavigationOnClickListener { findNavController().navigateUp() }
        }
    }


    inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // This is the view's current URL at the moment of interception, and may be null.
            binding.edtSearch.setText(view?.url)
            // The base implementation returns false, so the WebView loads the requested page
            // itself rather than opening another app.
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
