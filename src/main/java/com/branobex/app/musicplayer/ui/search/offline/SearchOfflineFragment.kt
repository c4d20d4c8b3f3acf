/*
 * Hosts the offline search screen as tabbed pages and asks for permission to read the device's
 * songs. onViewCreated gives a ViewPager2 a SearchOfflinePagerAdapter and links it to the
 * TabLayout through a TabLayoutMediator that takes tab titles from the adapter. onDestroyView
 * undoes that linking. The permission check gets a launcher whose result goes to
 * MediaHelper.onPermissionGranted, together with showEmptyTracks and a block that asks the
 * injected DeviceMediaViewModel for device tracks.
 */
package com.branobex.app.musicplayer.ui.search.offline

import android.os.Bundle
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.tabs.TabLayoutMediator
import com.branobex.app.musicplayer.data.device.DeviceMediaViewModel
import com.branobex.app.musicplayer.data.device.MediaHelper
import com.branobex.app.musicplayer.databinding.FragmentSearchOfflineBinding
import com.branobex.app.musicplayer.util.AppPermissionUtils

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SearchOfflineFragment : Hilt_SearchOfflineFragment() {
    /**
     * The delegate binds FragmentSearchOfflineBinding to this fragment's view, so binding is
     * usable only while that view exists.
     */
    val binding by viewBinding(FragmentSearchOfflineBinding::bind)
    private var tabLayoutMediator : TabLayoutMediator? = null
    @Inject
    lateinit var deviceMediaViewModel: DeviceMediaViewModel

    override fun onDestroyView() {
        super.onDestroyView()
        // Any exception thrown during this teardown is swallowed rather than propagated.
        runCatching {
            tabLayoutMediator?.detach()
            tabLayoutMediator = null
            // Clearing the adapter drops the pager's reference to it along with the destroyed
            // view.
            binding.viewPager.adapter = null
        }
    }

    /**
     * The Activity Result API requires registration before the fragment reaches STARTED, which is
     * why this is a field initializer and not in onViewCreated.
     */
    private val requestReadSongsPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
            // The device's songs, which the song searches look through, load once reading them is
            // granted, as the videos tab loads its videos.
            MediaHelper.onPermissionGranted(granted, ::showEmptyTracks, isFinePermission = false) {
                deviceMediaViewModel.getDeviceTracks(null)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(!isAdded) return
        val pagerAdapter = SearchOfflinePagerAdapter(this@SearchOfflineFragment)
        binding.viewPager.adapter = pagerAdapter
        // Up to five pages on each side of the visible one stay alive, so switching tabs keeps
        // their state.
        binding.viewPager.offscreenPageLimit = 5
        tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab, pos ->
            tab.text = pagerAdapter.getPageTitle(pos)
        }
        // attach fails if the pager has no adapter, so it must come after the adapter is set
        // above.
        tabLayoutMediator!!.attach()

        AppPermissionUtils.checkReadMediaPermission(
            requireActivity(),
            AppPermissionUtils.readSongsPermission,
            requestReadSongsPermissionLauncher,
            ::showEmptyTracks
        )
    }

    private fun showEmptyTracks() {
    }
}
