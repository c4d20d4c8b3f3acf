/*
 * A dialog fragment that opens the navigation argument's URL in a WebView, shows the page address
 * in a text field, and lets the back key step through the WebView history before it closes the
 * dialog. Dismissing flushes cookies to storage, and destruction asks the activity-scoped cookie
 * view model to check cookies again.
 */
package com.branobex.app.musicplayer.ui.login

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.app.musicplayer.databinding.FragmentLoginBinding
import com.branobex.app.musicplayer.ui.downloader.LoginCookieViewModel
import com.branobex.app.musicplayer.util.PreferenceUtil

class LoginFragment : Hilt_LoginFragment() {
    val binding by viewBinding(FragmentLoginBinding::bind)
    /**
     * Activity-scoped, so this dialog shares the same view model instance with other screens in
     * the activity.
     */
    private val loginCookieViewModel by activityViewModels<LoginCookieViewModel>()

    private val args by navArgs<LoginFragmentArgs>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
                // Handle back button press to navigate back within the WebView
                binding.webView.goBack()
                true // Consume the back button press event
            } else {
                false // Allow default back button behavior (dismissing the fragment)
            }
        }

        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        loginCookieViewModel.checkCookies(false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Writes cookies the login page set to persistent storage so they outlast the dialog.
        CookieManager.getInstance().flush()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.apply {
            settings.apply {
                javaScriptCanOpenWindowsAutomatically = true
                javaScriptEnabled = true
                domStorageEnabled = true
                // Saved on each view creation, so the preference holds this WebView's default
                // user-agent string.
                PreferenceUtil.updateString("user_agent", userAgentString)
            }
            // Third-party cookies are accepted for this WebView, so login steps that set cookies
            // from other domains keep them.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
            webViewClient = MyWebViewClient()
        }
        binding.webView.loadUrl(args.url)
        binding.edtSearch.setText(args.url)

        binding.toolBar.setNavigationOnClickListener { this.dismiss() }
        binding.btnDone.setOnClickListener { this.dismiss() }
    }

    inner class MyWebViewClient : android.webkit.WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            runCatching {
                // view.url is still the page being left, not the request's target, so the field
                // lags one navigation behind; runCatching drops any exception thrown here.
                binding.edtSearch.setText(view?.url)
            }
            // The default answer lets the WebView load the link itself.
            return super.shouldOverrideUrlLoading(view, request)
        }
    }
}
