/*
 * Sorts list items ascending by dateAdded, and compareValues puts null values first.
 */
package com.branobex.app.musicplayer.data.device

import com.branobex.app.musicplayer.model.list.LocalMediaItem

class DateAddedComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Each element must be a LocalMediaItem, or the cast throws ClassCastException.
        return compareValues((o1 as LocalMediaItem).dateAdded, (o2 as LocalMediaItem).dateAdded)
    }
}
