/*
 * Lets the user choose between phone memory and SD card as the download location, showing the
 * chosen storage's total size, free space and a usage bar. Setup preselects a radio button from
 * PreferenceUtil and SD availability, then each selection change redraws the readout through the
 * matching show method. Confirming stores the choice in kv under "download_location_sdcard" and
 * asks the activity-scoped settings view model to refresh before closing.
 */
package com.branobex.app.musicplayer.ui.settings.downloadlocation

import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.View
import androidx.fragment.app.activityViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.branobex.app.musicplayer.databinding.DialogChooseDownloadLocationBinding
import com.branobex.app.musicplayer.ui.settings.SettingsViewModel
import com.branobex.app.musicplayer.util.PreferenceUtil
import com.branobex.app.musicplayer.util.SdcardUtils
import com.branobex.app.musicplayer.util.StorageUtils
import com.branobex.app.musicplayer.util.kv
import dagger.hilt.android.AndroidEntryPoint
import zlc.season.rxdownload4.utils.formatSize

@AndroidEntryPoint
class ChooseDownloadLocationDialog : Hilt_ChooseDownloadLocationDialog() {
    val binding by viewBinding(DialogChooseDownloadLocationBinding::bind)
    private val settingsViewModel: SettingsViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.setOnClickListener { dismiss() }

        binding.btnOk.setOnClickListener {
            // True only when the SD card button is checked; any other state, including nothing
            // checked, is saved as false.
            val useSdcard =
                binding.locationGroup.checkedRadioButtonId == binding.locationSdcard.id
            kv.encode("download_location_sdcard", useSdcard)
            settingsViewModel.refreshSetting()
            dismiss()
        }

        // With no card reported, the SD option is disabled and the initial selection below falls
        // back to phone memory even if the saved flag is true.
        binding.locationSdcard.isEnabled = SdcardUtils.isAvailableCompat()

        // This runs before the change listener is attached, so the matching size readout is drawn
        // here directly.
        binding.locationGroup.check(
            if (PreferenceUtil.getBoolean() && SdcardUtils.isAvailableCompat()) {
                showSdcardSize()
                binding.locationSdcard.id
            } else {
                showInternalStorageSize()
                binding.locationPhoneMemory.id
            }
        )

        binding.locationGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == binding.locationSdcard.id) {
                showSdcardSize()
            } else if (checkedId == binding.locationPhoneMemory.id) {
                showInternalStorageSize()
            }
        }
    }

    fun showInternalStorageSize(){
        val total = StorageUtils.externalEmulatedSize()
        // A null path leaves remain at 0, so used equals total and the bar shows full.
        val remain = Environment.getExternalStorageDirectory()?.path?.let {
            StatFs(it).run { availableBlocksLong * blockSizeLong }
        } ?: 0L
        val used  = total - remain

        binding.tvTotalSpace.text = StorageUtils.externalEmulatedSize().formatSize()
        binding.tvAvailableSpace.text = remain.formatSize()
        // Sizes are scaled down by 1000 so they fit into the progress bar's int range
        binding.progressSpace.max = (StorageUtils.externalEmulatedSize() / 1000).toInt()
        // For example, 64,000,000,000 total and 24,000,000,000 free give max 64,000,000 and
        // progress 40,000,000.
        binding.progressSpace.progress = (used / 1000).toInt()
    }

    fun showSdcardSize(){
        val total = StorageUtils.sdcardStorageSize()
        // Same fallback as internal storage: with no directory, remain is 0 and the bar reads
        // full.
        val remain  = StorageUtils.sdcardStorageDir?.path?.let {
            StatFs(it).run { availableBlocksLong * blockSizeLong }
        } ?: 0L
        val used = total - remain

        binding.tvTotalSpace.text = StorageUtils.sdcardStorageSize().formatSize()
        binding.tvAvailableSpace.text = remain.formatSize()
        binding.progressSpace.max = (StorageUtils.sdcardStorageSize() / 1000).toInt()
        binding.progressSpace.progress = (used / 1000).toInt()
    }

}
