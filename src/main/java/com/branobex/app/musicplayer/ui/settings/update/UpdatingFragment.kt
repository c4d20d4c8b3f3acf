package com.branobex.app.musicplayer.ui.settings.update

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.FragmentUpdatingBinding
import com.branobex.app.musicplayer.ui.settings.Content
import com.branobex.app.musicplayer.ui.settings.SettingsViewModel
import com.branobex.app.musicplayer.util.StoreUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class UpdatingFragment : Hilt_UpdatingFragment() {

    private val binding by viewBinding(FragmentUpdatingBinding::bind)

    /**
     * Scoped to the hosting activity, so this fragment reads and triggers the same settings state
     * that other fragments of that activity get through activityViewModels.
     */
    private val settingsViewModel by activityViewModels<SettingsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // check major update
        val versionCodeOfApp = AppUtils.getAppVersionCode()
        // Remote Config returns 0 for a missing key, so the check below then never fires; with app
        // version 120 and remote value 125, the store page opens.
        val versionMajor = Firebase.remoteConfig.getLong("version_code").toInt()
        if (versionCodeOfApp < versionMajor) {
            StoreUtils.openStoreWithPackage(requireContext(), requireContext().packageName)
            dismiss()
        }

        // Starts the update before collecting, so the loop below sees the update entry change as
        // the update runs.
        settingsViewModel.updateYtdlp()

        // close the sheet once the "update" entry no longer shows a progress icon
        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from the latest
            // state when it starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // first() throws if no Content entry has the id "update", so every emitted list
                // must contain one.
                settingsViewModel.stateSettings.collect { settings ->
                    val ytdlp =
                        settings.filterIsInstance<Content>()
                            .first { it.id == "update" }
                    // Shows the entry's current text on each emission, so the label follows the
                    // update's progress.
                    binding.tvUpdating.text = ytdlp.content
                    if (ytdlp.settingIconResId == 0) dismiss()
                }
            }
        }
    }
}
