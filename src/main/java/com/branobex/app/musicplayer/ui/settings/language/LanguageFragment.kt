/*
 * Shows a language picker with a vertical list of Language rows from the view model and an OK
 * button that navigates up. Tapping a row saves its code under "app_language", applies it as the
 * app's locales, and passes the code to viewModel.getLanguage. At view creation the saved code is
 * passed to getLanguage the same way. While the view is at least STARTED, each emission of
 * stateLanguage replaces the adapter's list and resizes the RecyclerView.
 */
package com.branobex.app.musicplayer.ui.settings.language

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.LocaleListCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.databinding.FragmentLanguageBinding
import com.branobex.app.musicplayer.util.PreferenceUtil
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LanguageFragment : Hilt_LanguageFragment() {

    private val binding by viewBinding(FragmentLanguageBinding::bind)

    private val viewModel: LanguageViewModel by viewModels()

    /**
     * Hilt injects this before onViewCreated runs, so the adapter is ready when it is attached
     * there.
     */
    @Inject
    lateinit var languageAdapter: LanguageAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnOk.setOnClickListener { findNavController().navigateUp() }

        binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = languageAdapter

        languageAdapter.setOnItemClickListener(object : OnItemClickListener<Language> {
            override fun onClick(adapter: BaseQuickAdapter<Language, *>, v: View, position: Int) {
                // A position outside the current list makes the click do nothing instead of
                // throwing.
                val item = adapter.items.getOrNull(position) ?: return
                PreferenceUtil.updateString("app_language", item.code)
                // The app's locales follow the choice; the system-default entry clears them.
                AppCompatDelegate.setApplicationLocales(
                    if (item.code == StringUtils.getString(R.string.default_localization_key)) LocaleListCompat.getEmptyLocaleList()
                    else LocaleListCompat.forLanguageTags(item.code)
                )
                // Gives the view model the newly tapped code, just as startup gives it the saved
                // one.
                viewModel.getLanguage(item.code)
            }
        })

        lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so the
            // list is never updated while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.stateLanguage.collect { languages ->
                    languageAdapter.submitList(languages)
                    // An empty list leaves the height unchanged.
                    if (languages.isNotEmpty()) {
                        // Size the list to fit all rows at 48dp each
                        val layoutParams = binding.recyclerView.layoutParams as ConstraintLayout.LayoutParams
                        // For example, 5 languages at density 2.0 give 96px × 5 = 480px.
                        layoutParams.height = SizeUtils.dp2px(48f) * languages.size
                        binding.recyclerView.layoutParams = layoutParams
                    }
                }
            }
        }

        val localLang = StringUtils.getString(R.string.default_localization_key)
        // With nothing saved this returns the default key, the same value the click handler maps
        // to an empty locale list.
        val savedLanguageCode = PreferenceUtil.getString("app_language", localLang)
        viewModel.getLanguage(savedLanguageCode)
    }
}
