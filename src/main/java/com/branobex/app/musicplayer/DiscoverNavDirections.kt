/*
 * Builds the navigation actions that leave the discover screen. Each action pairs a fixed action
 * id from R with a Bundle of named arguments. Callers only reach the companion's factory
 * functions, which return the NavDirections interface and keep the concrete data classes hidden.
 * The arguments getter builds a new Bundle on every read, so changes made to a returned Bundle are
 * not kept. Object arguments pass a runtime type check that chooses parcelable or serializable
 * storage. Any failure of that check appears only when the Bundle is built, not when the direction
 * is created.
 */
package com.branobex.app.musicplayer

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.list.MoodItem
import com.branobex.app.musicplayer.model.list.OnlineAlbumItem
import com.branobex.app.musicplayer.model.list.OnlineArtistItem
import com.branobex.app.musicplayer.ui.music.albums.MoreAlbumsArgs
import java.io.Serializable

/**
 * The private constructor blocks instances of the outer class, so all access goes through the
 * companion object.
 */
class DiscoverNavDirections private constructor() {

    /**
     * isOnline defaults to true, and the factory at the bottom passes no value, so a search
     * direction built there always carries true.
     */
    private data class ActionDiscoverToSearch(
        val isOnline: Boolean = true,
    ) : NavDirections {

        override val actionId: Int = R.id.action_discover_to_search

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Each Bundle key is the name the receiving destination reads the value back by;
                // renaming a key here without renaming it there breaks the hand-off.
                result.putBoolean("isOnline", this.isOnline)
                return result
            }
    }

    /**
     * Being a data class gives value equality, so two directions built from the same browseId,
     * title and params compare equal.
     */
    private data class ActionDiscoverToArtistAllAlbums(
        val browseId: String,
        val title: String,
        val params: String?,
    ) : NavDirections {

        override val actionId: Int = R.id.action_discover_to_artist_all_albums

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("browseId", this.browseId)
                result.putString("title", this.title)
                // params may be null; putString accepts null and stores the key with a null value
                // rather than leaving the key out.
                result.putString("params", this.params)
                return result
            }
    }

    /**
     * Carries the same two values as the all-videos action and differs only in the action id it
     * targets.
     */
    private data class ActionDiscoverToArtistAllSongs(
        val browseId: String,
        val params: String?,
    ) : NavDirections {

        override val actionId: Int = R.id.action_discover_to_artist_all_songs

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("browseId", this.browseId)
                result.putString("params", this.params)
                return result
            }
    }

    private data class ActionDiscoverToArtistAllVideos(
        val browseId: String,
        val params: String?,
    ) : NavDirections {

        override val actionId: Int = R.id.action_discover_to_artist_all_videos

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("browseId", this.browseId)
                result.putString("params", this.params)
                return result
            }
    }

    private data class ActionDiscoverToArtistDetail(
        @JvmField
        val artist: OnlineArtistItem,
    ) : NavDirections {

        override val actionId: Int = R.id.action_discover_to_artist_detail

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check tests the declared class, not the runtime object, so for a given
                // OnlineArtistItem type the same branch is taken on every call. Parcelable is
                // tested first, so a type implementing both interfaces is stored with
                // putParcelable.
                if (Parcelable::class.java.isAssignableFrom(OnlineArtistItem::class.java)) {
                    result.putParcelable("artist", this.artist as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OnlineArtistItem::class.java)) {
                    result.putSerializable("artist", this.artist as Serializable)
                } else {
                    // The exception is thrown from the arguments getter, so it surfaces when
                    // navigation reads the Bundle rather than when the direction is created.
                    throw UnsupportedOperationException(OnlineArtistItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionDiscoverToMoodDetail(
        @JvmField
        val mood: MoodItem,
    ) : NavDirections {

        override val actionId: Int = R.id.action_discover_to_mood_detail

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Follows the artist pattern: it stores under the key mood and tries Parcelable
                // before Serializable.
                if (Parcelable::class.java.isAssignableFrom(MoodItem::class.java)) {
                    result.putParcelable("mood", this.mood as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MoodItem::class.java)) {
                    result.putSerializable("mood", this.mood as Serializable)
                } else {
                    throw UnsupportedOperationException(MoodItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionDiscoverToAlbumDetail(
        @JvmField
        val album: OnlineAlbumItem,
    ) : NavDirections {

        override val actionId: Int = R.id.action_discover_to_album_detail

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The album is stored under the key album; the reader must use the same storage
                // kind that this branch picks.
                if (Parcelable::class.java.isAssignableFrom(OnlineAlbumItem::class.java)) {
                    result.putParcelable("album", this.album as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OnlineAlbumItem::class.java)) {
                    result.putSerializable("album", this.album as Serializable)
                } else {
                    throw UnsupportedOperationException(OnlineAlbumItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionDiscoverToMoreAlbums(
        @JvmField
        val moreAlbumsArgs: MoreAlbumsArgs,
    ) : NavDirections {

        override val actionId: Int = R.id.action_discover_to_more_albums

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // MoreAlbumsArgs bundles several values into one object, so the destination
                // receives a single argument instead of separate keys.
                if (Parcelable::class.java.isAssignableFrom(MoreAlbumsArgs::class.java)) {
                    result.putParcelable("moreAlbumsArgs", this.moreAlbumsArgs as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MoreAlbumsArgs::class.java)) {
                    result.putSerializable("moreAlbumsArgs", this.moreAlbumsArgs as Serializable)
                } else {
                    throw UnsupportedOperationException(MoreAlbumsArgs::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {

        /**
         * No parameter is exposed, so search entered from discover always gets the isOnline
         * default of true.
         */
        fun actionDiscoverToSearch(): NavDirections = ActionDiscoverToSearch()

        /**
         * Each factory hands its arguments unchanged to the matching private data class and
         * returns it typed as NavDirections.
         */
        fun actionDiscoverToArtistAllAlbums(
            browseId: String,
            title: String,
            params: String?,
        ): NavDirections = ActionDiscoverToArtistAllAlbums(browseId, title, params)

        fun actionDiscoverToArtistAllSongs(browseId: String, params: String?): NavDirections =
            ActionDiscoverToArtistAllSongs(browseId, params)

        fun actionDiscoverToArtistAllVideos(browseId: String, params: String?): NavDirections =
            ActionDiscoverToArtistAllVideos(browseId, params)

        fun actionDiscoverToArtistDetail(artist: OnlineArtistItem): NavDirections =
            ActionDiscoverToArtistDetail(artist)

        fun actionDiscoverToMoodDetail(mood: MoodItem): NavDirections =
            ActionDiscoverToMoodDetail(mood)

        fun actionDiscoverToAlbumDetail(album: OnlineAlbumItem): NavDirections =
            ActionDiscoverToAlbumDetail(album)

        fun actionDiscoverToMoreAlbums(moreAlbumsArgs: MoreAlbumsArgs): NavDirections =
            ActionDiscoverToMoreAlbums(moreAlbumsArgs)
    }
}
