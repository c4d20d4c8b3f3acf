/*
 * Holds one integer, the music tab's selected inner tab, starting at the first tab, 0.
 */
package com.branobex.app.musicplayer

import androidx.lifecycle.ViewModel

/**
 * Activity-scoped, so the music tab's inner tab index survives the library screen being rebuilt.
 */
class TabStateSharedViewModel : ViewModel() {
    var musicTabIndex: Int = 0
}
