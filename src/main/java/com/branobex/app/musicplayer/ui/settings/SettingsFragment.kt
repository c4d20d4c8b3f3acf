/*
 * Shows the settings screen as a list whose rows come from the activity-scoped view model's state
 * flow and routes each tapped row by its string id. Some ids navigate to other destinations, two
 * open an OK/cancel dialog before deleting history or cookies, one opens a chat link, and one
 * wipes stored data and cache files. Rows are resubmitted to the adapter whenever the state emits
 * while the view is started.
 */
package com.branobex.app.musicplayer.ui.settings

import android.webkit.CookieManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.FragmentSettingsBinding
import com.branobex.app.musicplayer.util.ShareUtils
import com.branobex.app.musicplayer.util.back
import com.branobex.app.musicplayer.util.go
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    @Inject
    lateinit var settingsAdapter: SettingsAdapter
    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same activity
     * and outlives this view.
     */
    private val settingsViewModel: SettingsViewModel by activityViewModels()
    private val binding : FragmentSettingsBinding by viewBinding(FragmentSettingsBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.apply {
                setNavigationOnClickListener { back() }
            }
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = settingsAdapter
            }
            // The row is read with getOrNull and a safe cast, so an out-of-range index or a
            // non-Content item gives a null id, and that, like any unknown id, does nothing.
            settingsAdapter.setOnItemClickListener { adapter, _, index ->
                when ((adapter.items.getOrNull(index) as? Content)?.id) {
                    "language" -> go(R.id.action_setting_to_language)
                    "download location" -> go(R.id.action_setting_to_download_location)
                    "update" -> go(R.id.action_setting_to_updating)
                    "policy" -> go(R.id.action_setting_to_privacy)
                    "feedback" -> go(R.id.action_setting_to_feedback)
                    "clear history" -> {
                        // History is deleted only when OK is pressed; cancel just closes the
                        // dialog.
                        AlertDialog.Builder(requireContext())
                            .setTitle(R.string.clear_browser_history)
                            .setMessage(R.string.clear_history_message)
                            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                                settingsViewModel.deleteAllHistory()
                                // The toast follows the call directly and does not wait on any
                                // result from it.
                                ToastUtils.showShort(R.string.done)
                                dialog.dismiss()
                            }
                            .show()
                    }
                    "clear cookies" -> {
                        AlertDialog.Builder(requireContext())
                            .setTitle(R.string.clear_cookies)
                            .setMessage(R.string.clear_cookies_message)
                            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                                dialog.dismiss()
                            }
                            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                                CookieManager.getInstance().removeAllCookies(null)
                                // removeAllCookies runs asynchronously and is given no callback,
                                // so this toast may appear before the removal has finished.
                                ToastUtils.showShort(R.string.done)
                                dialog.dismiss()
                            }
                            .show()
                    }

                    "share" -> ShareUtils.shareApp()

                    "message" -> {
                        // The tg: link is tried first; if no installed app handles it, the
                        // ActivityNotFoundException leads to the same chat opened as an https
                        // link, which usually goes to a browser. With no context attached, neither
                        // link is started.
                        try {
                            context?.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    "tg://resolve?domain=sample_help_chat".toUri()
                                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        } catch (e: ActivityNotFoundException) {
                            context?.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    "https://t.me/sample_help_chat".toUri()
                                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                        }
                    }

                    "clear cache" -> {
                        // clearAll empties the entire default MMKV store, so every value kept
                        // there is lost, not only cached data.
                        MMKV.defaultMMKV().clearAll()

                        // A failure while deleting is printed and swallowed, so the remaining
                        // clearing steps still run.
                        try {
                            deleteDir(context?.cacheDir)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Clear directories
                        context?.cacheDir?.walk()?.forEach { it.delete() }

                        // Clears the disk cache kept by the utility library, which is separate
                        // from the files under cacheDir.
                        CacheDiskStaticUtils.clear()
                        ToastUtils.showShort(R.string.done)

                    }
                }
            }

            // repeatOnLifecycle starts collecting when the view reaches STARTED and cancels it
            // when it drops below, so a fresh list is submitted after each return to the screen.
            lifecycleScope.launch {
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    settingsViewModel.stateSettings.collect {
                        settingsAdapter.submitList(it)
                    }
                }

            }

            // Both requests are issued on every view creation, after the collector has been
            // launched.
            settingsViewModel.refreshSetting()
            settingsViewModel.checkYtdlpUpdate()
        }
    }

    companion object {
        @JvmStatic
        fun deleteDir(dir: File?): Boolean {
            if (dir != null && dir.isDirectory) {
                val children = dir.list()
                for (i in children!!.indices) {
                    val success = deleteDir(File(dir, children[i]))
                    if (!success) {
                        return false
                    }
                }
                return dir.delete()
            } else if (dir != null && dir.isFile) {
                return dir.delete()
            } else {
                return false
            }
        }

    }

}
