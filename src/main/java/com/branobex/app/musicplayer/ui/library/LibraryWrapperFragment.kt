/*
 * Hosts the library tabs. A ViewPager2 uses LibraryWrapperAdapter, and a TabLayoutMediator labels
 * each tab with the adapter's page title. The toolbar menu navigates to search, settings, or the
 * view-type dialog, which receives a MoreMenu of two choices under the "menu" key that
 * LibrarySelectViewTypeDialogArgs.fromBundle reads back. The mediator and adapter are tied to the
 * view and are released in onDestroyView.
 */
package com.branobex.app.musicplayer.ui.library

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.LibraryNavDirections
import com.branobex.app.musicplayer.databinding.FragmentLibraryWrapperBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.app.musicplayer.model.menu.MoreMenuItem
import com.branobex.app.musicplayer.ui.more.MoreMenu
import com.branobex.app.musicplayer.ui.more.NoExtra
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LibraryWrapperFragment : Hilt_LibraryWrapperFragment() {

    private val binding by viewBinding(FragmentLibraryWrapperBinding::bind)
    /**
     * Non-null only while a view exists, so onDestroyView can detach it.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addStatusBarInset()

        val adapter = LibraryWrapperAdapter(this)
        binding.ViewPager2.adapter = adapter

        // The adapter is set before attach, because the mediator reads the pager's adapter to
        // create the tabs.
        tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout,
            binding.ViewPager2
        ) { tab, position ->
            tab.text = adapter.getPageTitle(position)
        }.also { it.attach() }

        // Returning true marks the item as handled; unknown ids return false and fall through to
        // default handling.
        binding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                // Searches the device's songs, videos, albums, artists and genres.
                R.id.menu_search -> {
                    findNavController().navigate(LibraryNavDirections.actionLibraryToSearch())
                    true
                }

                R.id.more_settings_menu -> {
                    findNavController().navigate(R.id.settingsFragment)
                    true
                }

                R.id.toggle_view_settings_menu -> {
                    // The bundle key must be "menu" for fromBundle to accept it. The items pair
                    // ID_SELECT_LIBRARY_VIEW_VIDEO with the all_videos title and
                    // ID_SELECT_LIBRARY_VIEW_FOLDER with all_folders.
                    findNavController().navigate(
                        R.id.librarySelectViewTypeDialog,
                        bundleOf(
                            "menu" to MoreMenu(listOf(MoreMenuItem("ID_SELECT_LIBRARY_VIEW_VIDEO", getString(R.string.all_videos), 0), MoreMenuItem("ID_SELECT_LIBRARY_VIEW_FOLDER", getString(R.string.all_folders), 0)), NoExtra)
                        )
                    )
                    true
                }

                else -> false
            }

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The mediator is detached before the adapter is cleared, so it stops listening to a pager
        // that is about to lose its adapter.
        tabLayoutMediator?.detach()
        tabLayoutMediator = null

        // The fragment can outlive its view on the back stack, so the adapter that references this
        // fragment is dropped with the view.
        binding.ViewPager2.adapter = null
    }

}
