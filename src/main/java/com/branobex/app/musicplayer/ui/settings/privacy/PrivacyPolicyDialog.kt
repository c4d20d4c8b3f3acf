/*
 * Shows the privacy policy in a WebView inside a dialog fragment. Once the view exists, the
 * toolbar's navigation button dismisses the dialog, and the WebView gets JavaScript, DOM storage
 * and third-party cookies enabled. A PrivacyPolicyChromeClient maps page progress onto the loading
 * bar, and the page loads only after both clients are attached.
 */
package com.branobex.app.musicplayer.ui.settings.privacy

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebViewClient
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.app.musicplayer.databinding.FragmentPrivacyPolicyBinding
import com.branobex.app.musicplayer.util.PreferenceUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PrivacyPolicyDialog : Hilt_PrivacyPolicyDialog() {

    val binding by viewBinding(FragmentPrivacyPolicyBinding::bind)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolBar.setNavigationOnClickListener {
            dismiss()
        }

        binding.webView.apply {

            settings.apply {
                javaScriptCanOpenWindowsAutomatically = true
                this.javaScriptEnabled = true
                this.domStorageEnabled = true
            }
            // Saves the WebView's user agent string under the "user_agent" preference key; it is
            // read before any page has loaded.
            PreferenceUtil.updateString("user_agent", this@PrivacyPolicyDialog.binding.webView.settings.userAgentString)

            CookieManager.getInstance()
                .setAcceptThirdPartyCookies(this@PrivacyPolicyDialog.binding.webView, true)
        }

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an external browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = PrivacyPolicyChromeClient(this)
        binding.webView.loadUrl("https://app-docs.example/privacy-policy.html")

    }
}
