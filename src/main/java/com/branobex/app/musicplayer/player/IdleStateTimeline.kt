/*
 * A media3 Timeline that reports one period and one window while its item is non-empty, and none
 * for StreamItem.EMPTY. Its period and window lookups return new default objects. TubePlayer hands
 * it out while ExoPlayer is idle.
 */
package com.branobex.app.musicplayer.player

import androidx.media3.common.Timeline
import com.branobex.app.musicplayer.ext.isEmpty
import com.branobex.app.musicplayer.model.list.StreamItem
import java.util.UUID

class IdleStateTimeline(
        val currentPlayItem: StreamItem
) : Timeline() {

    /**
     * The count follows only the item's emptiness, and matches getWindowCount.
     */
    override fun getPeriodCount() =
            if (currentPlayItem.isEmpty) 0 else 1

    override fun getPeriod(periodIndex: Int, period: Period, setIds: Boolean): Period = Period()

    override fun getUidOfPeriod(periodIndex: Int): Any = UUID.randomUUID()

    override fun getWindow(windowIndex: Int, window: Window, defaultPositionProjectionUs: Long): Window = Window()

    override fun getIndexOfPeriod(uid: Any): Int = 0

    override fun getWindowCount() =
            if (currentPlayItem.isEmpty) 0 else 1

}
