/*
 * Hosts one browser tab: a WebView for loaded pages and a blank start screen with a search field,
 * swapping between them by whether the tab has a real URL. The tab being shown lives in the
 * ViewModel's tabArgs; every navigation, typed address or title change builds a copied TabItem,
 * writes it into tabArgs through syncArgsTab, then saves it through the ViewModel. WebView
 * callbacks inject a script that calls onPlay when a video plays, and they also check page and
 * resource URLs against Sites. Any of these can enable the floating download button, which carries
 * its DownloaderArgument in its tag. Bottom padding follows the player's state, and a native ad is
 * shown only while an active tab is blank.
 */
package com.branobex.app.musicplayer.ui.tab

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.ad.ui.BrowserAdView
import com.branobex.app.musicplayer.databinding.FragmentNewTabBinding
import com.branobex.app.musicplayer.ext.DraggableListener
import com.branobex.app.musicplayer.ext.enableDrag
import com.branobex.app.musicplayer.ext.getDomainName
import com.branobex.app.musicplayer.ext.getNavigationBarHeightIfVisible
import com.branobex.app.musicplayer.ext.isEmpty
import com.branobex.app.musicplayer.ext.logD
import com.branobex.app.musicplayer.ext.logE
import com.branobex.app.musicplayer.model.list.TabItem
import com.branobex.app.musicplayer.player.TubePlayer
import com.branobex.app.musicplayer.ui.downloader.DownloaderArgument
import com.branobex.app.musicplayer.util.goByActivity
import com.branobex.app.musicplayer.ytdlp.sites.Sites
import dagger.hilt.android.AndroidEntryPoint
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NewTabFragment : Hilt_NewTabFragment() {

    companion object {
        /**
         * The tab goes into the arguments Bundle as a Serializable. onViewCreated reads it back
         * only the first time, when the ViewModel has no tabArgs yet.
         */
        fun newInstance(tab: TabItem, isTemporaryTab: Boolean): NewTabFragment = NewTabFragment().apply {
            val bundle = Bundle()
            bundle.putSerializable(ARG_TAB, tab)
            bundle.putBoolean(ARG_IS_TEMPORARY_TAB, isTemporaryTab)
            arguments = bundle
        }

        const val TAG = "NewTabFragment"

        // Pages the home button opens (one at random)
        val DEFAULT_PREDEFINED_TABS = listOf("https://www.google.com")
        /**
         * Bundle keys written by newInstance and read in onViewCreated; both sides must use the
         * same strings.
         */
        const val ARG_TAB = "ARG_TAB"
        const val ARG_IS_TEMPORARY_TAB = "ARG_IS_TEMPORARY_TAB"

        /**
         * Marks a cleared WebView. isBlankTab treats this URL the same as a null or blank one, and
         * onPageStarted ignores it so the reset is never saved as the tab's URL.
         */
        const val ABOUT_BLANK = "about:blank"

        const val REGEX_WEB = "(http|https)://[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-.,@?^=%&:/~+#]*[\\w\\-@?^=%&/~+#])?"
        const val REGEX_DOMAIN = "[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-.,@?^=%&:/~+#]*[\\w\\-@?^=%&/~+#])?"

        // Reports every played <video> back through the "AllWebDownloader" interface, once per page
        const val JAVASCRIPT_LISTEN_PLAY_EVENT = "javascript:(function(){\n\tif(window.isJsInjected){\n\t\tconsole.log(\"[DEBUG_TAG][Already listen to play event; return]\");\n\t\treturn;\n\t}\n\n\tconsole.log(\"[DEBUG_TAG][Android load javascript function: listen play event]\");\n\t\n\tvar playCallback = function(event) {\n\t\tvar video = event.target;\n\t\tvar videoNode = event.target.parentNode;\n\t\tvar imgNode = videoNode.parentNode;\n\t\tvar containerNode = imgNode.parentNode;\n\t\twindow.AllWebDownloader.onPlay(video.src, video.duration, containerNode.innerHTML, video.poster, window.document.URL, '<html>' + document.getElementsByTagName('html')[0].innerHTML + '</html>');\n\t };\n\tdocument.addEventListener(\"play\", playCallback, true);\n\n\twindow.isJsInjected = true;\n})();"
    }

    /**
     * Only valid between onViewCreated and onDestroyView; the WebView callbacks and collectors
     * touch it, so they must not outlive the view.
     */
    val binding: FragmentNewTabBinding by viewBinding(FragmentNewTabBinding::bind)
    /**
     * Fragment-scoped, so tabArgs (the tab currently shown and its temporary flag) survives view
     * recreation.
     */
    val viewModel: TabViewModel by viewModels()
    @Inject
    lateinit var tubePlayer: TubePlayer
    @Inject
    lateinit var webViewProvider: WebViewProvider

    /**
     * Back first collapses an expanded search bar, on the blank screen and then on the content
     * screen. Next it goes back in WebView history. With no history left, it clears the tab's URL,
     * which turns the page into the blank screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when {
                binding.blankContainer.currentState == binding.blankContainer.endState -> binding.blankContainer.transitionToStart()
                binding.contentContainer.currentState == binding.contentContainer.endState -> binding.contentContainer.transitionToStart()
                else -> {
                    if (contentWebView.canGoBack()) {
                        contentWebView.goBack()
                    } else if (binding.contentContainer.currentState == binding.contentContainer.startState && !tab.isBlank()) {
                        // Setting url to null makes isBlankTab true, so
                        // restoreContainerIdVisibility loads about:blank and shows the blank
                        // container.
                        val newTab = tab.copy(url = null, title = null)
                        syncArgsTab(newTab)
                        viewModel.updateTab(newTab)
                        restoreContainerIdVisibility()
                    }
                }
            }
        }
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var contentWebView: WebView

    /**
     * Throws if tabArgs is still null, so nothing may read tab before onViewCreated fills tabArgs.
     */
    val tab: TabItem
        get() = viewModel.tabArgs?.currentTab ?: throw IllegalArgumentException()

    fun isActiveTab() = tab.isActive()

    fun isBlankTab() = tab.url.isNullOrBlank() || tab.url == ABOUT_BLANK

    /**
     * The WebView comes from a provider and may outlive this view. It is detached from the
     * container and given inert clients so later page events stop reaching this fragment's
     * binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.webViewContainer.removeAllViews()
        contentWebView.webViewClient = object : WebViewClient() {}
        contentWebView.webChromeClient = null

        removeNativeAd()
    }

    override fun onPause() {
        super.onPause()
        logD(TAG, " pause tab: ${tab.title} - active = ${isActiveTab()}")
        // Paused tabs must not take back presses meant for the tab in front.
        backPressedCallback.isEnabled = false

        removeNativeAd()
    }

    override fun onResume() {
        super.onResume()
        logD(TAG, " resume tab: ${tab.title} - active = ${isActiveTab()}")
        // A blank tab has nothing to go back to, so the callback stays off and back goes to the
        // activity.
        backPressedCallback.isEnabled = !tab.isBlank()

        // The ad appears only on the active tab while it is blank, and is removed in every other
        // case.
        if (isActiveTab() && isBlankTab()) {
            showNativeAd()
        } else {
            removeNativeAd()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments seed tabArgs only once. After recreation the ViewModel already holds the
        // edited tab, and copying the original arguments again would undo navigation. With no
        // arguments, the tab counts as temporary.
        if (viewModel.tabArgs == null) {
            viewModel.tabArgs = TabViewModel.TabArgs(
                currentTab = (arguments?.getSerializable(ARG_TAB) as? TabItem) ?: throw IllegalArgumentException(),
                isTemporaryTab = arguments?.getBoolean(ARG_IS_TEMPORARY_TAB) ?: true
            )
        }

        // Tied to viewLifecycleOwner, so the callback is dropped with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        contentWebView = webViewProvider.getWebView(tab)
        // The injected script calls window.AllWebDownloader.onPlay, which lands in onPlay below.
        contentWebView.addJavascriptInterface(this, "AllWebDownloader")
        contentWebView.webViewClient = object : WebViewClient() {

            override fun onLoadResource(view: WebView?, url: String?) {
                super.onLoadResource(view, url)

                logD(TAG, "on load resource = $url")

                // The script is injected on every resource. Its window.isJsInjected guard makes
                // repeats on the same page return at once, so the play listener is added once per
                // document.
                contentWebView.evaluateJavascript(JAVASCRIPT_LISTEN_PLAY_EVENT) { }

                url?.let {
                    // A resource URL matching any site's pattern enables download. origin comes
                    // from the first site that extracts a non-blank video URL, or is an empty
                    // string when none does.
                    if (Sites.checkResourceSites.any { it.VALID_RESOURCE.containsMatchIn(url) }) {
                        val site = Sites.checkResourceSites.firstOrNull {
                            !it.getVideoUrlFromResource(url).isNullOrBlank()
                        }
                        val origin = site?.getVideoUrlFromResource(url) ?: ""

                        changeDownloadAvailableButtonState(true, DownloaderArgument(origin, url))
                    }
                }
            }

            // The script is injected again here and below because a new document drops
            // window.isJsInjected, and any callback may come first.
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)

                logD(TAG, "on page commit visible")

                contentWebView.evaluateJavascript(JAVASCRIPT_LISTEN_PLAY_EVENT) { }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                logD(TAG, "on page finished = $url")

                contentWebView.evaluateJavascript(JAVASCRIPT_LISTEN_PLAY_EVENT) { }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {

                if (url != ABOUT_BLANK) {
                    binding.edtContentInput.setText(url)
                    val newTab = tab.copy(url = url, title = url?.getDomainName())
                    syncArgsTab(newTab)
                    viewModel.updateTab(newTab)

                    contentWebView.evaluateJavascript(JAVASCRIPT_LISTEN_PLAY_EVENT) { }
                }

                logD(TAG, "onPageStarted = $url")

                // A supported page URL gives an argument with no resource link. An unsupported one
                // disables the button, clearing any state left from the previous page.
                url?.let {
                    if (Sites.checkIfUrlIsSupported(url)) {
                        changeDownloadAvailableButtonState(true, DownloaderArgument(url, null))
                    } else {
                        changeDownloadAvailableButtonState(false, null)
                    }
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                logE(TAG, Throwable("onReceivedError"))
                super.onReceivedError(view, request, error)
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                logE(TAG, Throwable("onReceivedHttpError"))
                super.onReceivedHttpError(view, request, errorResponse)
            }

            // Passing to super keeps the default handling, which cancels the load.
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                logE(TAG, Throwable("onReceivedSslError"))
                super.onReceivedSslError(view, handler, error)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                logD(TAG, "shouldOverrideUrlLoading = ${request?.url}")

                // fb:// links are not loaded in the web view
                return request?.url?.toString()?.startsWith("fb://") ?: false
            }
        }
        contentWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.webViewProgress.progress = newProgress
                // The bar is hidden once loading reaches 100.
                binding.webViewProgress.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // Saves the title with the WebView's current URL, then rechecks download support,
                // because the URL may change without a new onPageStarted.
                val newTab = tab.copy(url = view?.url, title = title)
                syncArgsTab(newTab)
                viewModel.updateTab(newTab)

                logD(TAG, "onReceivedTitle: url = ${view?.url}")

                contentWebView.evaluateJavascript(JAVASCRIPT_LISTEN_PLAY_EVENT) { }

                view?.url?.let {
                    if (Sites.checkIfUrlIsSupported(it)) {
                        changeDownloadAvailableButtonState(true, DownloaderArgument((it), null))
                    } else {
                        changeDownloadAvailableButtonState(false, null)
                    }
                }
            }
        }
        // The spinner is cleared at once; the progress bar shows the reload instead.
        binding.webViewContainer.setOnRefreshListener {
            contentWebView.reload()
            binding.webViewContainer.isRefreshing = false
        }

        // Shows the right container for the restored tab and loads its URL if needed, before the
        // input listeners are attached.
        restoreContainerIdVisibility()

        binding.edtBlankInput.setOnEditorActionListener { v, actionId, event ->
            var isHandled = false
            if (actionId == EditorInfo.IME_ACTION_GO) {
                if (binding.edtBlankInput.text.isNotBlank()) {
                    isHandled = true

                    var url = binding.edtBlankInput.text.toString()

                    // Check valid URL
                    if (!Pattern.matches(REGEX_WEB, url.lowercase()) && !Pattern.matches(REGEX_DOMAIN, url)) { // not web url
                        // Transfer to search google
                        url = "https://www.google.com/search?q=${Uri.encode(url)}"
                    } else if (Pattern.matches(REGEX_DOMAIN, url)) { // domain => add protocol
                        url = "https://$url"
                    }

                    val newTab = tab.copy(url = url, title = url.getDomainName())
                    syncArgsTab(newTab)
                    KeyboardUtils.hideSoftInput(binding.edtBlankInput)

                    restoreContainerIdVisibility()

                    // The first navigation from a temporary tab creates a stored tab and clears
                    // the flag, so later navigations update that tab instead of creating more. A
                    // null flag counts as temporary.
                    viewModel.tabArgs?.isTemporaryTab.let {
                        if (it == null || it == true) {
                            viewModel.tabArgs = viewModel.tabArgs?.copy(isTemporaryTab = false)
                            viewModel.createNewTab(newTab)
                        } else {
                            viewModel.updateTab(newTab)
                        }
                    }
                }
            }
            isHandled
        }
        binding.edtContentInput.setOnEditorActionListener { v, actionId, event ->
            var isHandled = false
            if (actionId == EditorInfo.IME_ACTION_GO) {
                if (binding.edtContentInput.text.isNotBlank()) {
                    isHandled = true

                    var url = binding.edtContentInput.text.toString()

                    // Check valid URL
                    if (!Pattern.matches(REGEX_WEB, url.lowercase()) && !Pattern.matches(REGEX_DOMAIN, url)) { // not web url
                        // Transfer to search google
                        url = "https://www.google.com/search?q=${Uri.encode(url)}"
                    } else if (Pattern.matches(REGEX_DOMAIN, url)) { // domain => add protocol
                        url = "https://$url"
                    }

                    val newTab = tab.copy(url = url, title = url.getDomainName())
                    syncArgsTab(newTab)
                    KeyboardUtils.hideSoftInput(binding.edtContentInput)

                    restoreContainerIdVisibility()

                    // isHandled is always true at this point, so a submitted address always
                    // collapses the expanded bar.
                    if (isHandled) {
                        binding.contentContainer.transitionToStart()
                    }

                    viewModel.tabArgs?.isTemporaryTab.let {
                        if (it == null || it == true) {
                            viewModel.tabArgs = viewModel.tabArgs?.copy(isTemporaryTab = false)
                            viewModel.createNewTab(newTab)
                        } else {
                            viewModel.updateTab(newTab)
                        }
                    }
                }
            }
            isHandled
        }
        // At the end state the search field is expanded: it gets focus and the keyboard, and back
        // is enabled so it collapses the field. Returning to the start makes the field unfocusable
        // and clears it.
        binding.blankContainer.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}
            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                if (motionLayout?.currentState == motionLayout?.endState) {
                    binding.edtBlankInput.apply {
                        isFocusable = true
                        isFocusableInTouchMode = true
                        requestFocus()
                        KeyboardUtils.showSoftInput(this)
                    }
                    backPressedCallback.isEnabled = true
                } else if (motionLayout?.currentState == motionLayout?.startState) {
                    binding.edtBlankInput.apply {
                        isFocusable = false
                        isFocusableInTouchMode = false
                        text.clear()
                    }
                    backPressedCallback.isEnabled = false
                }
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
        })
        binding.contentContainer.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}
            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                if (motionLayout?.currentState == motionLayout?.endState) {
                    binding.edtContentInput.apply {
                        isFocusable = true
                        isFocusableInTouchMode = true
                        requestFocus()
                        KeyboardUtils.showSoftInput(this)
                    }
                } else if (motionLayout?.currentState == motionLayout?.startState) {
                    binding.edtContentInput.apply {
                        isFocusable = false
                        isFocusableInTouchMode = false
                        // Collapsing without submitting puts the saved URL back, dropping
                        // unsubmitted edits.
                        setText(tab.url)
                    }
                }
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
        })

        // Added after all clients and listeners are set; onDestroyView removes it again.
        binding.webViewContainer.addView(contentWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // Starting padding keeps page content above the bottom menu and a visible navigation bar;
        // the collector below adjusts it.
        val bottomNavigationHeight = resources.getDimension(R.dimen.bottom_nav_menu_height) + requireActivity().getNavigationBarHeightIfVisible()
        binding.webViewContainer.setPadding(0, 0, 0, bottomNavigationHeight.toInt())

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // While the player has an item, the mini player's height is added so it does not
                // cover the page.
                tubePlayer.playingItemState.collect {
                    val paddingBottom = if (it.isEmpty) {
                        resources.getDimension(R.dimen.bottom_nav_menu_height) + requireActivity().getNavigationBarHeightIfVisible()
                    } else {
                        resources.getDimension(R.dimen.bottom_nav_menu_height) + resources.getDimension(R.dimen.playing_mini_height) + requireActivity().getNavigationBarHeightIfVisible()
                    }

                    binding.webViewContainer.setPadding(0, 0, 0, paddingBottom.toInt())
                }
            }
        }

        binding.btnHome.setOnClickListener {
            // With one entry this is always the same page; the list must stay non-empty, since
            // first() throws on an empty list.
            val url = DEFAULT_PREDEFINED_TABS.shuffled().first()
            val newTab = tab.copy(url = url, title = url.getDomainName())
            syncArgsTab(newTab)

            restoreContainerIdVisibility()

            viewModel.tabArgs?.isTemporaryTab.let {
                if (it == null || it == true) {
                    viewModel.tabArgs = viewModel.tabArgs?.copy(isTemporaryTab = false)
                    viewModel.createNewTab(newTab)
                } else {
                    viewModel.updateTab(newTab)
                }
            }
        }
        binding.tvBlankTabCount.setOnClickListener(TabClickListener(this, 1))
        binding.tvContentTabCount.setOnClickListener(TabClickListener(this, 2))

        // -1f on either coordinate means the button was never moved, so the layout position is
        // kept.
        if (viewModel.btnDownloadX == -1f || viewModel.btnDownloadY == -1f) {
            // No saved position
        } else {
            // Restore saved position of download button
            binding.btnDownloadAvailable.apply {
                // Hidden until the saved position is applied
                visibility = View.INVISIBLE
                // Applied after layout via post; setting x and y before layout would be
                // overwritten by the layout pass. INVISIBLE avoids showing the button at its
                // default spot first.
                post {
                    x = viewModel.btnDownloadX
                    y = viewModel.btnDownloadY
                    visibility = View.VISIBLE
                }
            }
        }

        binding.btnDownloadAvailable.enableDrag(object : DraggableListener {})
        // The argument comes from the tag set by changeDownloadAvailableButtonState; with no tag,
        // the click does nothing.
        binding.btnDownloadAvailable.setOnClickListener {
            (it.tag as? DownloaderArgument)?.let { argument ->
                goByActivity(ActivityNavDirections.actionGlobalToDownloaderQuality(argument))
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateTabs.collect {
                    // With no tabs the counter shows an empty string instead of "0".
                    val tabsCount = if (it.isEmpty()) "" else it.size.toString()

                    binding.tvBlankTabCount.text = tabsCount
                    binding.tvContentTabCount.text = tabsCount

                    // Matching by id picks up changes made to this tab elsewhere, such as a saved
                    // title, and copies them into tabArgs.
                    val activeTab = it.find { it.id == viewModel.tabArgs?.currentTab?.id }

                    // Sync arg tab
                    activeTab?.let {
                        syncArgsTab(it)
                    }
                }
            }
        }

        // Asks the ViewModel for the tab list that the stateTabs collector above displays.
        viewModel.getAllTabs()

        logD(TAG, "Tab onViewCreated")
    }

    /**
     * Called by the injected script on a WebView thread, not the main thread, so the view change
     * is posted to the UI thread. If the fragment is detached, activity is null and the call is
     * dropped.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    fun onPlay(link: String, duration: String, dashManifestWrapper: String, poster: String, url: String, source: String) {
        logD(TAG, "onPlay url = $url & link = $link")

        activity?.runOnUiThread {
            // The page URL is paired with the played video's src.
            changeDownloadAvailableButtonState(true, DownloaderArgument(url, link))
        }
    }

    /**
     * show only sets isEnabled, so a disabled button stays visible but cannot be clicked. The
     * argument travels in the view's tag to the click listener.
     */
    fun changeDownloadAvailableButtonState(show: Boolean, argument: DownloaderArgument?) {
        binding.btnDownloadAvailable.isEnabled = show
        binding.btnDownloadAvailable.tag = argument // Stores the download argument
    }

    /**
     * Safe to repeat: it does nothing when no ad is attached.
     */
    fun removeNativeAd() {
        if (binding.adContainer.childCount > 0) {
            binding.adContainer.removeAllViews()

            logD(TAG, "remove native ad")
        }
    }

    /**
     * A blank tab clears the WebView with about:blank, but only if it has loaded something, and
     * shows the search screen. Otherwise it collapses the blank screen, shows the page screen and
     * loads tab.url when the WebView differs. Back stays off on the blank screen.
     */
    fun restoreContainerIdVisibility() {
        when (if (isBlankTab()) R.id.blank_container else R.id.content_container) {
            R.id.blank_container -> {
                if (!contentWebView.url.isNullOrEmpty()) {
                    logD(TAG, "load blank tab: active = ${isActiveTab()}")
                    contentWebView.loadUrl(ABOUT_BLANK)
                }
                binding.blankContainer.visibility = View.VISIBLE
                binding.contentContainer.visibility = View.GONE

                backPressedCallback.isEnabled = false

                logD(TAG, "show blank container: active = ${isActiveTab()}")
            }

            R.id.content_container -> {
                removeNativeAd()

                binding.blankContainer.visibility = View.GONE
                binding.edtBlankInput.text.clear()
                binding.blankContainer.transitionToStart()
                binding.contentContainer.visibility = View.VISIBLE
                binding.edtContentInput.setText(tab.url)

                // Loads only when the URL differs, so repeated calls do not reload the page.
                // tab.url is non-null here because isBlankTab was false.
                if (contentWebView.url != tab.url) {
                    logD(TAG, "load ${tab.url}: active = ${isActiveTab()}")
                    contentWebView.loadUrl(tab.url!!)
                }

                logD(TAG, "show content container: active = ${isActiveTab()}")
            }
            else -> {}
        }
    }

    fun showNativeAd() {
        // At most one ad view: it is added only when the container is empty.
        if (binding.adContainer.childCount == 0) { // not showing, show it
            val adView = BrowserAdView(requireContext())
            binding.adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            logD(TAG, "show native ad")
        }
    }

    /**
     * Updates only the in-memory tab and the address bar; saving is left to the updateTab or
     * createNewTab call that follows.
     */
    fun syncArgsTab(newTab: TabItem) {
        viewModel.tabArgs = viewModel.tabArgs?.copy(currentTab = newTab)
        binding.edtContentInput.setText(newTab.url)
    }
}
