/*
 * Renders a mixed list of local library entries, picking a row layout and a binder from each
 * entry's class. The init block registers four listener classes under view types 0 to 3, and
 * onItemViewType maps each element's class to one of those numbers, so the two sides must agree.
 * Each listener inflates its own layout and ignores, in onBind, any item of another class. Every
 * text setter here receives an empty highlight string.
 */
package com.branobex.app.musicplayer.ui.music

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.ext.inflateItem
import com.branobex.app.musicplayer.ext.load
import com.branobex.app.musicplayer.ext.setTextHighlight
import com.branobex.app.musicplayer.ext.toStreamItem
import com.branobex.app.musicplayer.model.LocalItem
import com.branobex.app.musicplayer.model.list.LocalAlbumItem
import com.branobex.app.musicplayer.model.list.LocalArtistItem
import com.branobex.app.musicplayer.model.list.LocalGenresItem
import com.branobex.app.musicplayer.model.list.LocalMediaItem

class MusicAdapter : BaseMultiItemAdapter<LocalItem>() {
    init {
        // These numbers are the view types returned by onItemViewType below, so changing one side
        // needs the same change on the other.
        addItemType(0, TrackAdapter())
        addItemType(1, ArtistAdapter())
        addItemType(2, AlbumAdapter())
        addItemType(3, GenreAdapter())

        // Any element outside the four handled classes throws when its view type is requested, so
        // the list may hold only these kinds.
        onItemViewType { position, list ->
            when (list[position]) {
                is LocalMediaItem -> 0
                is LocalArtistItem -> 1
                is LocalAlbumItem -> 2
                is LocalGenresItem -> 3
                else -> throw IllegalArgumentException("No LocationItem layout resourceId found.")
            }
        }
        isStateViewEnable = true
    }

    /**
     * Binds album rows: the title, the artist, and a cover loaded with ic_default_album as its
     * drawable argument.
     */
    class AlbumAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<LocalItem, QuickViewHolder> {
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_album, parent)
        }

        override fun onBind(holder: QuickViewHolder, position: Int, item: LocalItem?) {
            // The type check smart-casts the item, and it leaves a null or mismatched item
            // unbound.
            if (item is LocalAlbumItem) {
                holder.getView<TextView>(R.id.tv_album).setTextHighlight(item.album, "")

                holder.setText(R.id.tv_artist, item.artist)

                holder.getView<ImageView>(R.id.img_avatar).load(item.avatar, R.drawable.ic_default_album)
            }
        }
    }

    class ArtistAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<LocalItem, QuickViewHolder> {
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_artist, parent)
        }

        override fun onBind(holder: QuickViewHolder, position: Int, item: LocalItem?) {
            if (item is LocalArtistItem) {
                holder.getView<TextView>(R.id.tv_artist).setTextHighlight(item.artist, "")

                holder.getView<ImageView>(R.id.img_avatar).load(item.avatar, R.drawable.ic_default_artist)
            }
        }
    }

    class GenreAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<LocalItem, QuickViewHolder> {
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_genre, parent)
        }

        override fun onBind(holder: QuickViewHolder, position: Int, item: LocalItem?) {
            if (item is LocalGenresItem) {
                holder.getView<TextView>(R.id.tv_genres).setTextHighlight(item.name, "")

                // Uses the application's resources because onBind receives no context.
                val resources = Utils.getApp().resources

                val songsSize = item.numberOfSongs

                // The count both picks the plural form and fills the format argument. For example,
                // in English 1 selects the "one" string and 12 selects the "other" string, each
                // showing its number.
                holder.setText(
                    R.id.tv_total_of_songs,
                    resources.getQuantityString(R.plurals.plural_songs, songsSize, songsSize)
                )

                // Genre rows load their thumb with the track drawable rather than a genre-specific
                // one.
                holder.getView<ImageView>(R.id.img_avatar).load(item.thumb, R.drawable.ic_default_track)
            }
        }
    }

    class TrackAdapter : BaseMultiItemAdapter.OnMultiItemAdapterListener<LocalItem, QuickViewHolder> {
        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_track, parent)
        }

        override fun onBind(holder: QuickViewHolder, position: Int, item: LocalItem?) {
            if (item is LocalMediaItem) {
                // Converting the item to a StreamItem lets track rows share the binding helper and
                // item_track layout that LibraryMusicAdapter uses.
                holder.inflateItem(
                    item.toStreamItem(),
                    R.drawable.ic_default_track,
                    R.drawable.ic_default_track,
                    "",
                )
            }
        }
    }
}
