/*
 * Sorts list items ascending by artist, and compareValues puts a null artist first.
 */
package com.branobex.app.musicplayer.data.device

import com.branobex.app.musicplayer.model.list.LocalMediaItem

class ArtistComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // T is unchecked, so only LocalMediaItem elements can reach this compare without throwing.
        return compareValues((o1 as LocalMediaItem).artist, (o2 as LocalMediaItem).artist)
    }
}
