/*
 * Hosts the library's tabbed screen: a ViewPager2 driven by LibraryPagerAdapter, linked to the
 * TabLayout through a TabLayoutMediator that takes each tab title from the adapter. Reselecting a
 * tab finds that page's child fragment, scrolls its list to the top and expands the app bar.
 * Selecting a tab logs a screen name to analytics. The mediator and adapter are created in
 * onViewCreated and released in onDestroyView, so each view lifetime gets fresh ones.
 */
package com.branobex.app.musicplayer.ui.music

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.branobex.app.musicplayer.databinding.FragmentMusicBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.app.musicplayer.firebase.AppAnalytics
import com.branobex.app.musicplayer.ui.music.albums.AlbumsFragment
import com.branobex.app.musicplayer.ui.music.artists.ArtistsFragment
import com.branobex.app.musicplayer.ui.music.genres.GenresFragment
import com.branobex.app.musicplayer.ui.music.songs.TracksFragment
import com.branobex.app.musicplayer.ui.playlist.PlaylistFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MusicFragment : Hilt_MusicFragment() {
    // View Binding
    val binding by viewBinding(FragmentMusicBinding::bind)

    /**
     * Kept so onDestroyView can detach it, and null while no view exists.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onDestroyView() {
        super.onDestroyView()

        tabLayoutMediator?.detach() // Detach the mediator
        tabLayoutMediator = null
        // Clearing the adapter drops the pager's hold on the adapter built for the destroyed view.
        binding.ViewPager2.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addStatusBarInset()

        // 初始化 ViewPager2 适配器
        val pagerAdapter = LibraryPagerAdapter(this@MusicFragment).also {
            binding.ViewPager2.adapter = it
        }

        // Create a TabLayoutMediator to link the TabLayout and ViewPager2
        tabLayoutMediator =
            TabLayoutMediator(binding.tabLayout, binding.ViewPager2) { tab, position ->
                tab.text = pagerAdapter.getPageTitle(position)
            }
                .apply {
                    // attach() builds the tabs from the adapter at once, so the adapter must
                    // already be set on the ViewPager2.
                    attach()
                }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // The lookups rely on the child pages being tagged "f" plus their position, in the
                // order 0 playlists, 1 tracks, 2 albums, 3 artists, 4 genres. The safe casts yield
                // null when a page is missing or of another class, and then nothing scrolls.
                when (tab?.position) {
                    0 -> {
                        val playlistsFragment =
                            childFragmentManager.findFragmentByTag("f0") as? PlaylistFragment
                        playlistsFragment?.binding?.recyclerView?.smoothScrollToPosition(0)
                    }

                    1 -> {
                        val songsFragment = childFragmentManager.findFragmentByTag("f1") as? TracksFragment
                        songsFragment?.binding?.recyclerView?.smoothScrollToPosition(0)
                    }

                    4 -> {
                        val genresFragment =
                            childFragmentManager.findFragmentByTag("f4") as? GenresFragment
                        genresFragment?.binding?.recyclerView?.smoothScrollToPosition(0)
                    }

                    3 -> {
                        val artistsFragment =
                            childFragmentManager.findFragmentByTag("f3") as? ArtistsFragment
                        artistsFragment?.binding?.recyclerView?.smoothScrollToPosition(0)
                    }

                    2 -> {
                        val albumsFragment = childFragmentManager.findFragmentByTag("f2") as? AlbumsFragment
                        albumsFragment?.binding?.recyclerView?.smoothScrollToPosition(0)
                    }
                }

                // Runs on every reselect, even when no page fragment was found.
                binding.AppBarLayout.setExpanded(true)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Uses the same position order as the reselect handler. A null tab or an unlisted
                // position logs nothing.
                val screen = when (tab?.position) {
                    0 -> "PlaylistsFragment"
                    1 -> "TracksFragment"
                    4 -> "GenresFragment"
                    3 -> "ArtistsFragment"
                    2 -> "AlbumsFragment"
                    else -> null
                }

                screen?.let {
                    // The second argument is the name with a .kt suffix, for example
                    // TracksFragment.kt.
                    AppAnalytics.logScreenName(it, "$it.kt")
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }
}
