/*
 * Builds the NavDirections objects for the app's global navigation actions, each pairing a fixed
 * action id with a Bundle of arguments. Callers reach them only through the companion's factory
 * functions, which wrap their parameters in one private class per action and return that object as
 * the NavDirections interface. Each class builds a new Bundle whenever arguments is read. Strings
 * go in directly, and object arguments go in as Parcelable or Serializable after a type check.
 * Equality, hashing and toString are derived from the wrapped values.
 */
package com.branobex.app.musicplayer

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.list.StreamItem
import com.branobex.app.musicplayer.ui.downloader.DownloaderArgument
import com.branobex.app.musicplayer.ui.more.MoreMenu
import java.io.Serializable

/**
 * The private constructor keeps this type from being instantiated, so it serves only as a holder
 * for the nested action classes and the companion.
 */
class ActivityNavDirections private constructor() {
    /**
     * Takes no parameters. Because playlistId is fixed at -1, every instance carries the same
     * argument, and each one has hash code -1.
     */
    private class ActionGlobalCreatePlaylist : NavDirections {
        private val playlistId: Int = -1

        override val actionId: Int = R.id.action_global_create_playlist

        /**
         * A new Bundle is created on each read, so a caller that changes the returned Bundle does
         * not affect later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("playlistId", this.playlistId)
                return result
            }

        fun getPlaylistId(): Int = playlistId

        /**
         * Compares through the other instance's getter. Since playlistId is always -1, this is
         * true for any pair of ActionGlobalCreatePlaylist objects.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || (other is ActionGlobalCreatePlaylist && playlistId == other.getPlaylistId())
        }

        override fun hashCode(): Int = playlistId

        override fun toString(): String {
            return "ActionGlobalCreatePlaylist(playlistId=$playlistId)"
        }
    }

    /**
     * The title is a non-null String, so hashCode can call searchTitle.hashCode() without a null
     * check.
     */
    private class ActionGlobalSearchLyrics(private val searchTitle: String) : NavDirections {

        override val actionId: Int = R.id.action_global_search_lyrics

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The receiving side must use the key "searchTitle" to read the value back from
                // the Bundle.
                result.putString("searchTitle", this.searchTitle)
                return result
            }

        fun getSearchTitle(): String = searchTitle

        override fun equals(other: Any?): Boolean {
            return this === other || (other is ActionGlobalSearchLyrics && searchTitle == other.getSearchTitle())
        }

        override fun hashCode(): Int = searchTitle.hashCode()

        override fun toString(): String {
            return "ActionGlobalSearchLyrics(searchTitle=$searchTitle)"
        }
    }

    /**
     * Same shape as the lyrics action, but it carries a single link string stored under the key
     * "link".
     */
    private class ActionGlobalToDetectLinkConfirmDialog(private val link: String) : NavDirections {

        override val actionId: Int = R.id.action_global_to_detect_link_confirm_dialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("link", this.link)
                return result
            }

        fun getLink(): String = link

        override fun equals(other: Any?): Boolean {
            return this === other || (other is ActionGlobalToDetectLinkConfirmDialog && link == other.getLink())
        }

        override fun hashCode(): Int = link.hashCode()

        override fun toString(): String {
            return "ActionGlobalToDetectLinkConfirmDialog(link=$link)"
        }
    }

    private class ActionGlobalToDownloaderQuality(private val params: DownloaderArgument) : NavDirections {

        override val actionId: Int = R.id.action_global_to_downloader_quality

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made on the declared class DownloaderArgument, not on the runtime
                // instance, so every read takes the same branch. Parcelable is tried first, so a
                // type that implements both interfaces is stored as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(DownloaderArgument::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DownloaderArgument::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    // Reached only if DownloaderArgument implements neither interface. The
                    // exception is then thrown each time arguments is read, which happens at
                    // navigation time rather than when the direction is built.
                    throw UnsupportedOperationException("${DownloaderArgument::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        fun getParams(): DownloaderArgument = params

        override fun equals(other: Any?): Boolean {
            return this === other || (other is ActionGlobalToDownloaderQuality && params == other.getParams())
        }

        override fun hashCode(): Int = params.hashCode()

        override fun toString(): String {
            return "ActionGlobalToDownloaderQuality(params=$params)"
        }
    }

    /**
     * Wraps a url string stored under the key "url". Equality and hashing depend on that string
     * alone.
     */
    private class ActionGlobalToLoginDialog(private val url: String) : NavDirections {

        override val actionId: Int = R.id.action_global_to_login_dialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("url", this.url)
                return result
            }

        fun getUrl(): String = url

        override fun equals(other: Any?): Boolean {
            return this === other || (other is ActionGlobalToLoginDialog && url == other.getUrl())
        }

        override fun hashCode(): Int = url.hashCode()

        override fun toString(): String {
            return "ActionGlobalToLoginDialog(url=$url)"
        }
    }

    private class ActionGlobalToMoreMenu(private val menu: MoreMenu) : NavDirections {

        override val actionId: Int = R.id.action_global_to_more_menu

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Applies the same Parcelable-then-Serializable check as the downloader action,
                // here to the MoreMenu class.
                if (Parcelable::class.java.isAssignableFrom(MoreMenu::class.java)) {
                    result.putParcelable("menu", this.menu as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MoreMenu::class.java)) {
                    result.putSerializable("menu", this.menu as Serializable)
                } else {
                    throw UnsupportedOperationException("${MoreMenu::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        fun getMenu(): MoreMenu = menu

        override fun equals(other: Any?): Boolean {
            return this === other || (other is ActionGlobalToMoreMenu && menu == other.getMenu())
        }

        override fun hashCode(): Int = menu.hashCode()

        override fun toString(): String {
            return "ActionGlobalToMoreMenu(menu=$menu)"
        }
    }

    /**
     * Holds a stream item plus an optional quality string. reDownloadQuality may be null, while
     * ytStream may not.
     */
    private class ActionGlobalToQuality(
        private val ytStream: StreamItem,
        private val reDownloadQuality: String?,
    ) : NavDirections {

        override val actionId: Int = R.id.action_global_to_quality

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // putParcelableArray in the add-to-playlist action accepts an Array<StreamItem>
                // directly, which means StreamItem is Parcelable, so this first branch is the one
                // taken.
                if (Parcelable::class.java.isAssignableFrom(StreamItem::class.java)) {
                    result.putParcelable("ytStream", this.ytStream as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(StreamItem::class.java)) {
                    result.putSerializable("ytStream", this.ytStream as Serializable)
                } else {
                    throw UnsupportedOperationException("${StreamItem::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null reDownloadQuality is still written, so the Bundle contains the key with a
                // null value rather than lacking the key.
                result.putString("reDownloadQuality", this.reDownloadQuality)
                return result
            }

        fun getYtStream(): StreamItem = ytStream

        fun getReDownloadQuality(): String? = reDownloadQuality

        override fun equals(other: Any?): Boolean {
            return this === other || (other is ActionGlobalToQuality && ytStream == other.getYtStream() && reDownloadQuality == other.getReDownloadQuality())
        }

        /**
         * Combines the two field hashes with the factor 31, and a null quality adds 0. With a
         * stream hash of 5 and a null quality the result is 31 * 5 + 0 = 155; with a quality hash
         * of 2 it is 157.
         */
        override fun hashCode(): Int {
            var result = ytStream.hashCode()
            result = 31 * result + (reDownloadQuality?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ActionGlobalToQuality(ytStream=$ytStream, reDownloadQuality=$reDownloadQuality)"
        }
    }

    /**
     * Reuses the "menu" key of the more-menu action and adds a sort string. Both values must match
     * for two instances to be equal.
     */
    private class ActionGlobalToSort(
        private val menu: MoreMenu,
        private val sortInstance: String,
    ) : NavDirections {

        override val actionId: Int = R.id.action_global_to_sort

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(MoreMenu::class.java)) {
                    result.putParcelable("menu", this.menu as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MoreMenu::class.java)) {
                    result.putSerializable("menu", this.menu as Serializable)
                } else {
                    throw UnsupportedOperationException("${MoreMenu::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key "sort_instance" differs from the property name sortInstance, so readers
                // of the Bundle must use this spelling.
                result.putString("sort_instance", this.sortInstance)
                return result
            }

        fun getMenu(): MoreMenu = menu

        fun getSortInstance(): String = sortInstance

        override fun equals(other: Any?): Boolean {
            return this === other || (other is ActionGlobalToSort && menu == other.getMenu() && sortInstance == other.getSortInstance())
        }

        /**
         * Uses the same 31-based combination as the quality action. A menu hash of 3 and a sort
         * hash of 4 give 31 * 3 + 4 = 97.
         */
        override fun hashCode(): Int {
            var result = menu.hashCode()
            result = 31 * result + sortInstance.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionGlobalToSort(menu=$menu, sortInstance=$sortInstance)"
        }
    }

    /**
     * Stores a reference to the caller's array. Changes to its elements after creation therefore
     * appear in the Bundle built on the next read.
     */
    private class ActionGlobalAddToPlaylist(private val streams: Array<StreamItem>) : NavDirections {

        override val actionId: Int = R.id.action_global_add_to_playlist

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Puts the array without a type check because it is already a Parcelable array. An
                // empty array is stored as a zero-length entry.
                result.putParcelableArray("streams", this.streams)
                return result
            }

        fun getStreams(): Array<StreamItem> = streams

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGlobalAddToPlaylist) return false
            return this.streams == other.getStreams()
        }

        /**
         * Hashes by element contents, so two arrays holding equal items in the same order give the
         * same hash. An empty array hashes to 1.
         */
        override fun hashCode(): Int = streams.contentHashCode()

        override fun toString(): String {
            // contentToString lists each element, as in "[a, b]", instead of printing the array's
            // identity.
            return "ActionGlobalAddToPlaylist(streams=${streams.contentToString()})"
        }
    }

    /**
     * Every action class is private, so these factory functions are the only way to obtain the
     * directions from outside. Each one returns the NavDirections interface.
     */
    companion object {
        /**
         * Needs no argument because the playlist id is fixed inside the action class.
         */
        fun actionGlobalCreatePlaylist(): NavDirections = ActionGlobalCreatePlaylist()

        fun actionGlobalSearchLyrics(searchTitle: String): NavDirections = ActionGlobalSearchLyrics(searchTitle)

        fun actionGlobalToDetectLinkConfirmDialog(link: String): NavDirections {
            return ActionGlobalToDetectLinkConfirmDialog(link)
        }

        fun actionGlobalToDownloaderQuality(params: DownloaderArgument): NavDirections {
            return ActionGlobalToDownloaderQuality(params)
        }

        fun actionGlobalToLoginDialog(url: String): NavDirections = ActionGlobalToLoginDialog(url)

        fun actionGlobalToMoreMenu(menu: MoreMenu): NavDirections = ActionGlobalToMoreMenu(menu)

        /**
         * reDownloadQuality may be null, in which case it is carried into the Bundle as a null
         * string under its key.
         */
        fun actionGlobalToQuality(ytStream: StreamItem, reDownloadQuality: String?): NavDirections {
            return ActionGlobalToQuality(ytStream, reDownloadQuality)
        }

        fun actionGlobalToSort(menu: MoreMenu, sortInstance: String): NavDirections {
            return ActionGlobalToSort(menu, sortInstance)
        }

        /**
         * The array is passed through without copying, so the returned direction shares it with
         * the caller.
         */
        fun actionGlobalAddToPlaylist(streams: Array<StreamItem>): NavDirections {
            return ActionGlobalAddToPlaylist(streams)
        }
    }
}
