package com.branobex.app.musicplayer

import androidx.lifecycle.ViewModel

class TabStateSharedViewModel : ViewModel() {
    var musicTabIndex = 0
}
