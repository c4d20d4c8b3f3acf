/*
 * Reads the rate-dialog counters, which are stored as strings in the blankj disk cache, to decide
 * whether the prompt may show.
 */
package com.branobex.app.musicplayer.util

import com.blankj.utilcode.util.CacheDiskUtils

object CacheUtils {
    /**
     * The rate dialog shows until the user went to the store ("isShowRateToUser"), once the
     * successful downloads reach "minTotalSuccess", which a low rating triples.
     */
    fun canShowRateDialog(): Boolean {
        val cache = CacheDiskUtils.getInstance()
        if (cache.getString("isShowRateToUser", "0") == "1") return false
        // Missing or non-numeric values fall back to 0 successes and a threshold of 1, so a fresh
        // install needs one success. For example, totalSuccess "3" against minTotalSuccess "3"
        // returns true.
        val totalSuccess = cache.getString("totalSuccess", "0").toIntOrNull() ?: 0
        val minTotalSuccess = cache.getString("minTotalSuccess", "1").toIntOrNull() ?: 1
        return totalSuccess >= minTotalSuccess
    }
}
