/*
 * Adapts a mixed list of online search results, with one listener class per kind of result (video,
 * song, artist, album). Each listener inflates its own row layout, and its onBind returns early
 * for any item that isn't its Innertube type. Video and song rows go through the shared
 * inflateItem helper. Artist and album rows are filled view by view and highlight highlightQuery
 * in the name or title.
 */
package com.branobex.app.musicplayer.ui.search.online

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.inflateItem
import com.branobex.app.musicplayer.ext.load
import com.branobex.app.musicplayer.ext.setTextHighlight
import com.branobex.app.musicplayer.vimusic.Innertube
import com.branobex.app.musicplayer.vimusic.ext.name
import com.branobex.app.musicplayer.vimusic.ext.toArtist
import com.branobex.app.musicplayer.vimusic.ext.toOnlineAlbum
import com.branobex.app.musicplayer.vimusic.ext.toStreamItem

class SearchOnlineItemAdapter : BaseMultiItemAdapter<Innertube.Item>() {
    /**
     * Read at bind time by the artist and album listeners, with null treated as an empty string;
     * rows already shown keep their old highlight until rebound.
     */
    var highlightQuery: String? = null

    /**
     * Binds video results into the item_video row with the default video thumbnail as fallback.
     */
    class VideoAdapterListener :
        OnMultiItemAdapterListener<Innertube.Item, QuickViewHolder> {

        override fun onCreate(context: Context, group: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_video, group)
        }

        override fun onBind(holder: QuickViewHolder, position: Int, item: Innertube.Item?) {
            // Items of any other type leave the holder untouched.
            if (item !is Innertube.VideoItem) return

            val video = item.toStreamItem()
            // The second line shows the authors' names, or the duration when there are none.
            holder.inflateItem(
                video.copy(
                    artist = item.authors?.name()
                        ?: item.durationText
                        ?: "",
                ),
                R.drawable.ic_default_video_thumb,
            )

            // Sets the overflow icon explicitly on video rows.
            holder.setImageResource(R.id.btn_more, R.drawable.ic_more)
        }
    }

    /**
     * Binds song results into the item_track row with the default track image as fallback.
     */
    class SongAdapterListener :
        OnMultiItemAdapterListener<Innertube.Item, QuickViewHolder> {

        override fun onCreate(context: Context, group: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_track, group)
        }

        override fun onBind(
            holder: QuickViewHolder,
            position: Int,
            item: Innertube.Item?,
        ) {
            if (item !is Innertube.SongItem) return

            val song = item.toStreamItem()
            // Same subtitle fallback as videos: with no authors and durationText "3:45", the row
            // shows "3:45".
            holder.inflateItem(
                song.copy(
                    artist = item.authors?.name() ?: item.durationText ?: "",
                ),
                R.drawable.ic_default_track,
            )
        }
    }

    /**
     * Declared inner so onBind can read the adapter's highlightQuery.
     */
    internal inner class ArtistAdapterListener :
        OnMultiItemAdapterListener<Innertube.Item, QuickViewHolder> {

        override fun onCreate(context: Context, group: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_search_artist, group)
        }

        override fun onBind(
            holder: QuickViewHolder,
            position: Int,
            item: Innertube.Item?,
        ) {
            if (item !is Innertube.ArtistItem) return

            val artist = item.toArtist()

            with(holder) {
                getView<TextView>(R.id.tv_artist)
                    .setTextHighlight(
                        text = artist.name,
                        highlightQuery = highlightQuery.orEmpty(),
                    )


                getView<ImageView>(R.id.img_avatar).run {
                    load(
                        url = artist.thumbnail,
                        loadFrom = R.drawable.ic_default_artist,
                    )
                }
                // The subscriber count is shown in the view otherwise used for song totals.
                setText(R.id.tv_total_of_songs, artist.subscribersCountText)

                // Artist rows hide the overflow button.
                setGone(R.id.btn_more, true)
            }
        }
    }

    /**
     * Inner for the same reason as ArtistAdapterListener: it reads highlightQuery.
     */
    internal inner class AlbumAdapterListener :
        OnMultiItemAdapterListener<Innertube.Item, QuickViewHolder> {

        override fun onCreate(context: Context, group: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_search_album, group)
        }

        override fun onBind(
            holder: QuickViewHolder,
            position: Int,
            item: Innertube.Item?
        ) {
            if (item !is Innertube.AlbumItem) return

            val album = item.toOnlineAlbum()

            with(holder) {
                getView<TextView>(R.id.tv_album)
                    .setTextHighlight(
                        text = album.title,
                        highlightQuery = highlightQuery.orEmpty(),
                    )

                // The authors text is shown without highlighting, unlike the album title.
                setText(R.id.tv_artist, album.authors)

                getView<ImageView>(R.id.img_avatar).run {
                    load(
                        url = album.thumbnailUrl,
                        loadFrom = R.drawable.ic_default_album,
                    )
                }

                // Album rows hide the overflow button too.
                setGone(R.id.btn_more, true)
            }
        }
    }
}
