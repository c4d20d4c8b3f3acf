/*
 * Maps each row model to the integer view type its adapter registers, so a mixed list picks a
 * layout per row. Each object's single getType is static for Java callers.
 */
package com.branobex.app.musicplayer

import com.branobex.app.musicplayer.model.list.FolderItem
import com.branobex.app.musicplayer.model.LocalItem
import com.branobex.app.musicplayer.ui.settings.Header
import com.branobex.app.musicplayer.ui.settings.Setting
import com.branobex.app.musicplayer.vimusic.Innertube

/*
 * The row types the fragment component's multi-type adapters are registered with
 * (DaggerTubeApp_HiltComponents_SingletonC.FragmentCImpl): each getType must answer one of the
 * types registered there.
 */

/** Online search rows: 0 song, 1 video, 2 artist, 3 album. */
object DefaultVideoOnlineViewHolder {
    /**
     * Any item that is not a song, artist or album falls to 1 and is shown as a video row.
     */
    @JvmStatic
    fun getType(item: Innertube.Item): Int = when (item) {
        is Innertube.SongItem -> 0
        is Innertube.ArtistItem -> 2
        is Innertube.AlbumItem -> 3
        else -> 1
    }
}

/** Settings rows: 0 section header, 1 setting. */
object DefaultViewHolder {
    @JvmStatic
    fun getType(item: Setting): Int = if (item is Header) 0 else 1
}

/** Library rows: 0 video, 1 folder. */
object DefaultVideoViewHolder {
    /**
     * Only FolderItem gives 1; every other LocalItem is a video row.
     */
    @JvmStatic
    fun getType(item: LocalItem): Int = if (item is FolderItem) 1 else 0
}
