package com.branobex.app.musicplayer.ui.signedin

import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.app.musicplayer.ActivityNavDirections
import com.branobex.app.musicplayer.databinding.FragmentSignedInBinding
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.ui.more.MoreMenu
import com.branobex.app.musicplayer.ui.more.UrlExtra
import com.branobex.app.musicplayer.util.DownloadUtil
import com.branobex.app.musicplayer.util.back
import com.branobex.app.musicplayer.util.goByActivity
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
        signedInAdapter.setOnItemClickListener { adapter, _, position ->
            val site = adapter.items.getOrNull(position) ?: return@setOnItemClickListener
            goByActivity(
                ActivityNavDirections.actionGlobalToMoreMenu(
                    MoreMenu(listOf(MoreMenuItem.viewSignedInWeb, MoreMenuItem.signOut), UrlExtra(site.url))
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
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
