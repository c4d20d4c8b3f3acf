/*
 * Copies cookies loaded from the database into the cookie file and exposes a change signal as a
 * StateFlow that starts at NoCookie. The constructor runs a silent first check. Later checks with
 * fromInit false set HasNewCookie when the loaded text differs from the last one.
 */
package com.branobex.app.musicplayer.ui.downloader

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.branobex.app.musicplayer.util.FileUtil
import com.branobex.app.musicplayer.util.DownloadUtil
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LoginCookieViewModel(application: Application) : AndroidViewModel(application) {
    val mutableStateFlowCookie = MutableStateFlow<DownloaderCookieState>(NoCookie)
    val flowCookie = mutableStateFlowCookie.asStateFlow()

    /**
     * Last loaded cookie text, empty until the first successful load.
     */
    private var currentCookies: String = ""

    init {
        checkCookies(true)
    }

    fun checkCookies(fromInit: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // A failed load is ignored and leaves the state, the cache and the file unchanged.
            DownloadUtil.getCookiesContentFromDatabase()
                .onSuccess { cookies ->
                    // Only signal new cookies when they changed after the initial load
                    if (!fromInit && currentCookies != cookies) {
                        mutableStateFlowCookie.update {
                            HasNewCookie
                        }
                    }

                    currentCookies = cookies

                    FileUtil.getCookiesFile(getApplication()).writeText(cookies, Charsets.UTF_8)
                }
        }
    }
}
