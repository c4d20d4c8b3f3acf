/*
 * Builds the list of languages offered in settings and publishes it through stateLanguage.
 * getLanguage reads language codes from a string-array resource, names each language in its own
 * locale, sorts the entries by that name and puts a system-default entry in front. Each entry
 * whose code equals selectedCode is marked selected. Observers of stateLanguage receive the new
 * list on every call.
 */
package com.branobex.app.musicplayer.ui.settings.language

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.branobex.android.app.musicplayer.R
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LanguageViewModel: ViewModel() {
    val mutableStateLanguage = MutableStateFlow<List<Language>>(emptyList())
    val stateLanguage = mutableStateLanguage.asStateFlow()

    fun getLanguage(selectedCode: String) {
        val systemDefault = Language(
            code = StringUtils.getString(R.string.default_localization_key),
            display = StringUtils.getString(R.string.system_default),
            selected = StringUtils.getString(R.string.default_localization_key) == selectedCode
        )

        val codes: Array<String> = try {
            Utils.getApp().resources.getStringArray(R.array.language_codes)
        } catch (nff: Resources.NotFoundException) {
            nff.printStackTrace()
            arrayOf(
                R.array.language_codes.toString()
            )

        }
        // A map keyed by code collapses duplicate codes into one entry and keeps no order, so the
        // list is sorted by display name afterwards.
        val items = hashMapOf<String, String>()
        for (language in codes) {
            val locale = Locale(language)
            // Each language is shown in its own locale, first letter title-cased
            items[language] =
                locale.getDisplayLanguage(locale)
                    .replaceFirstChar { it.titlecaseChar() }
        }
        mutableStateLanguage.update {
            items.map { it ->
                Language(it.key, it.value, it.key == selectedCode)
            }.sortedBy { it.display }.toMutableList().apply {
                // The default entry is inserted after sorting so it always stays at index 0,
                // whatever its display text.
                add(0, systemDefault)
            }
        }
    }
}
