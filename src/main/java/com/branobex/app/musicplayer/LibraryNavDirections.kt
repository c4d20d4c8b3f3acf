/*
 * Builds the NavDirections for four navigation actions that leave the library screen: to a genre,
 * artist or album detail, and to search. Each private class pairs a fixed action id from R.id with
 * an arguments Bundle that is rebuilt from its constructor value on every read. Callers reach
 * these classes only through the companion factories, which return the plain NavDirections
 * interface. Equality and hashing depend only on the wrapped value, so two directions built from
 * equal items compare equal.
 */
package com.branobex.app.musicplayer

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.list.LocalAlbumItem
import com.branobex.app.musicplayer.model.list.LocalArtistItem
import com.branobex.app.musicplayer.model.list.LocalGenresItem
import java.io.Serializable

class LibraryNavDirections {

    /**
     * Carries one genre item to the genre detail destination under the Bundle key "genre".
     */
    private class ActionLibraryToGenreDetail(val genre: LocalGenresItem) : NavDirections {
        override val actionId: Int get() = R.id.action_library_to_genre_detail

        override val arguments: Bundle get() = Bundle().apply {
            // The type test runs on the declared class, not the runtime object. If LocalGenresItem
            // is both Parcelable and Serializable, the Parcelable branch wins because it is
            // checked first.
            val parcelable = Parcelable::class.java.isAssignableFrom(LocalGenresItem::class.java)
            when {
                parcelable -> putParcelable("genre", genre as Parcelable)
                // If the class implements neither interface, reading arguments throws
                // UnsupportedOperationException instead of storing the item some other way.
                Serializable::class.java.isAssignableFrom(LocalGenresItem::class.java) -> putSerializable("genre", genre as Serializable)
                else -> throw UnsupportedOperationException(
                    "${LocalGenresItem::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionLibraryToGenreDetail) return false
            return genre == other.genre
        }

        /**
         * The hash depends only on genre, so it stays consistent with equals.
         */
        override fun hashCode(): Int = genre.hashCode()

        override fun toString(): String = "ActionLibraryToGenreDetail(genre=$genre)"
    }

    /**
     * Uses the same Parcelable-then-Serializable rule as the genre action, storing the artist
     * under the key "artist".
     */
    private class ActionLibraryToArtistDetail(val artist: LocalArtistItem) : NavDirections {
        override val actionId: Int get() = R.id.action_library_to_artist_detail

        override val arguments: Bundle get() = Bundle().apply {
            val parcelable = Parcelable::class.java.isAssignableFrom(LocalArtistItem::class.java)
            when {
                parcelable -> putParcelable("artist", artist as Parcelable)
                Serializable::class.java.isAssignableFrom(LocalArtistItem::class.java) -> putSerializable("artist", artist as Serializable)
                else -> throw UnsupportedOperationException(
                    "${LocalArtistItem::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionLibraryToArtistDetail) return false
            return artist == other.artist
        }

        override fun hashCode(): Int = artist.hashCode()

        override fun toString(): String = "ActionLibraryToArtistDetail(artist=$artist)"
    }

    /**
     * Uses the same pattern for albums, under the key "album".
     */
    private class ActionLibraryToAlbumDetail(val album: LocalAlbumItem) : NavDirections {
        override val actionId: Int get() = R.id.action_library_to_album_detail

        override val arguments: Bundle get() = Bundle().apply {
            val parcelable = Parcelable::class.java.isAssignableFrom(LocalAlbumItem::class.java)
            when {
                // As with the other item actions, putParcelable is chosen whenever LocalAlbumItem
                // is Parcelable, even if it is also Serializable.
                parcelable -> putParcelable("album", album as Parcelable)
                Serializable::class.java.isAssignableFrom(LocalAlbumItem::class.java) -> putSerializable("album", album as Serializable)
                else -> throw UnsupportedOperationException(
                    "${LocalAlbumItem::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionLibraryToAlbumDetail) return false
            return album == other.album
        }

        override fun hashCode(): Int = album.hashCode()

        override fun toString(): String = "ActionLibraryToAlbumDetail(album=$album)"
    }

    /**
     * The search action carries a single flag under the key "isOnline", which defaults to false.
     */
    private class ActionLibraryToSearch(
        val isOnline: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_library_to_search

        /**
         * A Boolean goes straight into the Bundle, so unlike the item actions there is no type
         * check or exception path here.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putBoolean("isOnline", isOnline)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionLibraryToSearch) return false
            return isOnline == other.isOnline
        }

        override fun hashCode(): Int = isOnline.hashCode()

        override fun toString(): String = "ActionLibraryToSearch(isOnline=$isOnline)"
    }

    companion object {
        @JvmStatic
        fun actionLibraryToAlbumDetail(item: LocalAlbumItem): NavDirections =
            ActionLibraryToAlbumDetail(item)

        /**
         * Passes no argument, so directions built here always give the search destination isOnline
         * = false.
         */
        @JvmStatic
        fun actionLibraryToSearch(): NavDirections = ActionLibraryToSearch()

        @JvmStatic
        fun actionLibraryToArtistDetail(item: LocalArtistItem): NavDirections =
            ActionLibraryToArtistDetail(item)

        @JvmStatic
        fun actionLibraryToGenreDetail(item: LocalGenresItem): NavDirections =
            ActionLibraryToGenreDetail(item)
    }
}
