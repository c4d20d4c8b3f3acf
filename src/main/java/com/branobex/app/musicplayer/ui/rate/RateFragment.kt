/*
 * Shows a rating dialog whose star bar steps from one to five, then acts on the chosen rating. The
 * rating lives in RateViewModel's LiveData, which the fragment both posts to and observes. A
 * rating above four stores a flag in the disk cache and opens this app's store page. A lower
 * rating, or cancelling, triples the stored minTotalSuccess value.
 */
package com.branobex.app.musicplayer.ui.rate

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.CacheDiskUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.FragmentRateBinding
import com.branobex.app.musicplayer.util.StoreUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RateFragment: Hilt_RateFragment() {
    private val viewModel: RateViewModel by viewModels()
    val binding: FragmentRateBinding by viewBinding(FragmentRateBinding::bind)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Drops the title bar so only the fragment's layout shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle, so posted ratings reach the bar only while the view exists.
        viewModel._rate.observe(viewLifecycleOwner) { rate ->
            binding.ratingBar.rating = rate
        }

        // Step the rating from one to five stars as a hint
        viewModel.viewModelScope.launch {
            // Posts 1 through 5 at 150 ms intervals, ending on five stars about 600 ms after
            // start.
            for (i in 1..5) {
                viewModel._rate.postValue(i.toFloat())
                delay(150)
            }
        }

        binding.btnOk.setOnClickListener {
            val rating = binding.ratingBar.rating
            // Only ratings strictly above 4 count as positive; exactly 4 stars goes to the
            // feedback branch.
            if (rating > 4) {
                dismiss()
                // A save time of -1 keeps the flag without expiry.
                CacheDiskUtils.getInstance().put("isShowRateToUser", "1", -1)
                StoreUtils.openStoreWithPackage(requireContext(), requireContext().packageName)
            } else {
                // A missing or unparseable value falls back to 1, so repeated declines store 3, 9,
                // 27.
                val minTotalSuccess = CacheDiskUtils.getInstance().getString("minTotalSuccess", "1")
                    .toIntOrNull() ?: 1
                CacheDiskUtils.getInstance().put("minTotalSuccess", (minTotalSuccess * 3).toString(), -1)
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.feedback)
                    .setMessage(R.string.msg_feedback)
                    .setNegativeButton(android.R.string.cancel) { _, _ ->
                        dismiss()
                    }
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        dismiss()
                    }
                    .show()
            }
        }

        // Raises the threshold the same way as a low rating, but shows no feedback dialog.
        binding.btnCancel.setOnClickListener {
            val minTotalSuccess = CacheDiskUtils.getInstance().getString("minTotalSuccess", "1")
                .toIntOrNull() ?: 1
            CacheDiskUtils.getInstance().put("minTotalSuccess", (minTotalSuccess * 3).toString(), -1)
            dismiss()
        }
    }
}
