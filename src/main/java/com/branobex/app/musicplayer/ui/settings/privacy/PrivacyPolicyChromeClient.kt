/*
 * Drives the dialog's loading bar from WebView page progress: max is fixed at 100, progress
 * mirrors the reported value, and the bar hides once loading reaches 100.
 */
package com.branobex.app.musicplayer.ui.settings.privacy

import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.view.isVisible

internal class PrivacyPolicyChromeClient(private val dialog: PrivacyPolicyDialog) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        runCatching{
            dialog.binding.loading.max = 100
            dialog.binding.loading.progress = newProgress
            dialog.binding.loading.isVisible = newProgress != 100
        }
    }
}
