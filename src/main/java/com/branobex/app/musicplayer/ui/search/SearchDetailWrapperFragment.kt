package com.branobex.app.musicplayer.ui.search

import com.branobex.app.musicplayer.databinding.FragmentSearchDetailWrapperBinding

/**
 * Only position 1 counts; -1 with no tab selected gives false.
 */
fun FragmentSearchDetailWrapperBinding.isOnlineTab(): Boolean =
    this.tabLayout.selectedTabPosition == 1
