/*
 * Sorts list items ascending by album, and compareValues puts a null album first.
 */
package com.branobex.app.musicplayer.data.device

import com.branobex.app.musicplayer.model.list.LocalMediaItem

class AlbumComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Both casts throw ClassCastException for any element that isn't a LocalMediaItem.
        return compareValues((o1 as LocalMediaItem).album, (o2 as LocalMediaItem).album)
    }
}
