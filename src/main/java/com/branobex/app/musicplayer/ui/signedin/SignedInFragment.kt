/*
 * Shows one row per cookie domain held by the in-app WebView and rebuilds the list on every resume
 * from DownloadUtil's Netscape-format cookie text. The injected adapter is attached in
 * onViewCreated, and its row taps are forwarded to the shared MoreMenuChildClickListener.
 */
package com.branobex.app.musicplayer.ui.signedin

import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.app.musicplayer.databinding.FragmentSignedInBinding
import com.branobex.app.musicplayer.ui.queue.MoreMenuChildClickListener
import com.chad.library.adapter4.BaseQuickAdapter
import com.branobex.app.musicplayer.util.DownloadUtil
import com.branobex.app.musicplayer.util.back
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Lists the sites the in-app browser holds cookies for; a tap offers view and sign-out. */
@AndroidEntryPoint
class SignedInFragment : Hilt_SignedInFragment() {
    private val binding by viewBinding(FragmentSignedInBinding::bind)

    @Inject
    lateinit var signedInAdapter: SignedInAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { back() }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = signedInAdapter
        // The row has no ⋮ button: a tap opens its menu (sign out, view) through the shared listener.
        val moreMenuListener = MoreMenuChildClickListener(this, 11)
        // The cast passes the typed SignedIn adapter where the shared listener expects an adapter
        // of Any.
        signedInAdapter.setOnItemClickListener { adapter, view, position ->
            moreMenuListener.onItemClick(adapter as BaseQuickAdapter<Any, *>, view, position)
        }
    }

    /**
     * A failed read gives an empty list, because getOrNull yields null and orEmpty turns it into
     * an empty string. For example, the lines ".youtube.com\tTRUE…" and "youtube.com\t…" both map
     * to youtube.com and collapse into one row. The "# Netscape HTTP Cookie File" header and the
     * trailing blank line are filtered out.
     */
    override fun onResume() {
        super.onResume()
        // Flushing first writes the in-memory cookies to disk, so the database read below sees
        // sign-ins made since the last write.
        CookieManager.getInstance().flush()
        // One row a host of the cookie file's lines (domain is the first tab-separated field).
        signedInAdapter.submitList(
            DownloadUtil.getCookiesContentFromDatabase().getOrNull().orEmpty().lines()
                .filter { it.isNotBlank() && !it.startsWith("#") }
                .map { it.substringBefore('\t').removePrefix(".") }
                .distinct()
                .map { SignedIn(it) }
        )
    }
}
