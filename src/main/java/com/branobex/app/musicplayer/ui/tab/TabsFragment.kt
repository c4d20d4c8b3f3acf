/*
 * Shows all tabs in a single-column grid and lets the user pick, close or add one. Each action
 * goes to TabViewModel. Picking sets the active tab and pops back, the close button deletes the
 * tab, and the new-tab label creates a tab before popping back. The fragment never edits the
 * adapter directly; rows change only when stateTabs emits, and those lists are collected while the
 * view is started. getAllTabs at the end of onViewCreated requests the first load.
 */
package com.branobex.app.musicplayer.ui.tab

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.FragmentTabsBinding
import com.branobex.app.musicplayer.ext.addStatusBarInset
import com.branobex.app.musicplayer.model.list.TabItem
import com.branobex.app.musicplayer.ui.custom.TubeHorizontalItemDecoration
import com.branobex.app.musicplayer.ui.custom.TubeVerticalItemDecoration
import com.branobex.app.musicplayer.util.back
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.UUID
import javax.inject.Inject

@AndroidEntryPoint
class TabsFragment : Hilt_TabsFragment() {

    private val binding by viewBinding(FragmentTabsBinding::bind)
    val tabViewModel by viewModels<TabViewModel>()

    @Inject
    lateinit var tabsAdapter: TabsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addStatusBarInset()

        binding.recyclerTabs.run {
            // A span count of 1 lays the grid out as a single column.
            layoutManager = GridLayoutManager(context, 1)
            adapter = tabsAdapter
            addItemDecoration(TubeHorizontalItemDecoration(16f))
            addItemDecoration(TubeVerticalItemDecoration(16f))
        }

        tabsAdapter.run {

            setOnItemClickListener { adapter, _, position ->
                val tab = adapter.items.getOrNull(position) ?: return@setOnItemClickListener
                tabViewModel.setActiveTab(tab.id)
                back()
            }

            addOnItemChildClickListener(R.id.btn_close) { adapter, _, position ->
                val tab = adapter.items.getOrNull(position) ?: return@addOnItemChildClickListener
                // This only asks for the deletion; the row disappears when stateTabs emits the
                // shorter list.
                tabViewModel.deleteTab(tab.id)
            }
        }

        binding.tvNewTab.setOnClickListener {
            val id = UUID.randomUUID()
            tabViewModel.createNewTab(
                TabItem(id, null, null, id)
            )
            back()
        }

        lifecycleScope.launch {
            // Collection stops when the view stops and restarts when it starts again, so
            // submitList only runs while the view is at least started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                tabViewModel.stateTabs.collect { tabs ->
                    tabsAdapter.submitList(tabs)
                }
            }
        }
        tabViewModel.getAllTabs()
    }
}
