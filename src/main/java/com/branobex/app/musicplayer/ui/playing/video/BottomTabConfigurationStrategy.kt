/*
 * Labels the video player's bottom tabs for TabLayoutMediator, which calls onConfigureTab once per
 * pager page as tabs are created.
 */
package com.branobex.app.musicplayer.ui.playing.video

import com.blankj.utilcode.util.StringUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.branobex.android.app.musicplayer.R

class BottomTabConfigurationStrategy(
    @JvmField val fragment: VideoPlayingFragment,
) : TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Position 0 becomes the next-up tab and 1 the related tab, with labels read from string
     * resources through StringUtils each time.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        fragment.videoPlayerBottomTabPagerAdapter
        // Positions must match the pager adapter's page order. Any other position throws an
        // exception.
        tab.text = when (position) {
            0 -> {
                StringUtils.getString(R.string.next_up)
            }

            1 -> {
                StringUtils.getString(R.string.related)
            }

            else -> throw IllegalStateException()
        }
    }
}
