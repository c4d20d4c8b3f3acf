/*
 * Defines a parcelable menu entry made of an id string, a display title and a drawable resource
 * id, plus a fixed set of shared entries held in the companion object. Each shared entry gets its
 * title from a string resource through StringUtils.getString when the companion is first
 * initialised, so the text is fixed from that moment on. Several entries share the same title and
 * icon and differ only in id, so the id is what tells them apart. Parceling writes id, title and
 * icon in that order, and CREATOR reads them back in the same order; because a data class compares
 * all three fields, a restored item equals the shared entry it came from.
 */
package com.branobex.app.musicplayer.model.menu

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.StringUtils
import com.branobex.android.app.musicplayer.R

/**
 * Being a data class, equals, hashCode and copy cover id, title and icon; the DrawableRes
 * annotation lets lint flag an icon value that is not a drawable resource reference.
 */
data class MoreMenuItem(
    val id: String,
    val title: String,
    @DrawableRes val icon: Int
) : Parcelable {

    /**
     * Returns 0 because only two strings and an int are written, so there are no file descriptors
     * to report.
     */
    override fun describeContents() = 0

    /**
     * The write order id, title, icon must match the read order in createFromParcel, because a
     * Parcel has no field names and a mismatch would put the title into id. flags is not used.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(title)
        writeInt(icon)
    }

    companion object {
        /**
         * JvmField makes CREATOR a real static field on MoreMenuItem, which is where the Android
         * framework looks for it when unparceling; as a plain companion property Java code would
         * only see a getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MoreMenuItem> =
            object : Parcelable.Creator<MoreMenuItem> {
                // Fields are read back as id, title, icon. The !! throws if a null string is read,
                // but writeToParcel only writes the non-null id and title, so a parcel written by
                // this class reads back without error.
                override fun createFromParcel(source: Parcel): MoreMenuItem = MoreMenuItem(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt()
                )
                // Gives the framework an array of the requested size filled with nulls, which it
                // then fills as it reads.
                override fun newArray(size: Int): Array<MoreMenuItem?> = arrayOfNulls(size)
            }

        /**
         * Companion properties are built top to bottom when the companion is first used, and each
         * one calls StringUtils.getString at that point, so changing the language later does not
         * change these titles. playAllGenres, playAllArtist, playAllAlbum and playAll all use the
         * play_all title and the ic_menu_play_all icon, and only the id prefix separates them.
         */
        @JvmField
        val playAllGenres =
            MoreMenuItem(
                "GENRES_PLAY_ALL",
                StringUtils.getString(R.string.play_all),
                R.drawable.ic_menu_play_all
            )

        @JvmField
        val addGenresToPlaylist =
            MoreMenuItem(
                "GENRES_ADD_TO_PLAYLIST",
                StringUtils.getString(R.string.add_to_playlist),
                R.drawable.ic_menu_add_to_playlist
            )

        @JvmField
        val playGenresNext =
            MoreMenuItem(
                "GENRES_PLAY_NEXT",
                StringUtils.getString(R.string.play_next),
                R.drawable.ic_menu_play_next
            )

        @JvmField
        val addGenresToQueue =
            MoreMenuItem(
                "GENRES_ADD_TO_QUEUE",
                StringUtils.getString(R.string.add_to_queue),
                R.drawable.ic_menu_add_to_queue
            )

        @JvmField
        val deleteGenres =
            MoreMenuItem(
                "GENRES_DELETE",
                StringUtils.getString(R.string.delete),
                R.drawable.ic_menu_delete
            )

        /**
         * This ARTIST_ group repeats the GENRES_ group with the same titles and icons, so a click
         * handler has to branch on the id string and not on title or icon.
         */
        @JvmField
        val playAllArtist =
            MoreMenuItem(
                "ARTIST_PLAY_ALL",
                StringUtils.getString(R.string.play_all),
                R.drawable.ic_menu_play_all
            )

        @JvmField
        val addArtistToPlaylist =
            MoreMenuItem(
                "ARTIST_ADD_TO_PLAYLIST",
                StringUtils.getString(R.string.add_to_playlist),
                R.drawable.ic_menu_add_to_playlist
            )

        @JvmField
        val playArtistNext =
            MoreMenuItem(
                "ARTIST_PLAY_NEXT",
                StringUtils.getString(R.string.play_next),
                R.drawable.ic_menu_play_next
            )

        @JvmField
        val addArtistToQueue =
            MoreMenuItem(
                "ARTIST_ADD_TO_QUEUE",
                StringUtils.getString(R.string.add_to_queue),
                R.drawable.ic_menu_add_to_queue
            )

        @JvmField
        val deleteArtist =
            MoreMenuItem(
                "ARTIST_DELETE",
                StringUtils.getString(R.string.delete),
                R.drawable.ic_menu_delete
            )

        /**
         * The ALBUM_ group is a third copy of the same five actions under its own id prefix.
         */
        @JvmField
        val playAllAlbum =
            MoreMenuItem(
                "ALBUM_PLAY_ALL",
                StringUtils.getString(R.string.play_all),
                R.drawable.ic_menu_play_all
            )

        @JvmField
        val addAlbumToPlaylist =
            MoreMenuItem(
                "ALBUM_ADD_TO_PLAYLIST",
                StringUtils.getString(R.string.add_to_playlist),
                R.drawable.ic_menu_add_to_playlist
            )

        @JvmField
        val playAlbumNext =
            MoreMenuItem(
                "ALBUM_PLAY_NEXT",
                StringUtils.getString(R.string.play_next),
                R.drawable.ic_menu_play_next
            )

        @JvmField
        val addAlbumToQueue =
            MoreMenuItem(
                "ALBUM_ADD_TO_QUEUE",
                StringUtils.getString(R.string.add_to_queue),
                R.drawable.ic_menu_add_to_queue
            )

        @JvmField
        val deleteAlbum =
            MoreMenuItem(
                "ALBUM_DELETE",
                StringUtils.getString(R.string.delete),
                R.drawable.ic_menu_delete
            )

        /**
         * Uses the id PLAY_ALL with no prefix, which is a separate value from GENRES_PLAY_ALL,
         * ARTIST_PLAY_ALL and ALBUM_PLAY_ALL even though all four look the same on screen.
         */
        @JvmField
        val playAll =
            MoreMenuItem(
                "PLAY_ALL",
                StringUtils.getString(R.string.play_all),
                R.drawable.ic_menu_play_all
            )

        @JvmField
        val renamePlaylist =
            MoreMenuItem(
                "RENAME_PLAYLIST",
                StringUtils.getString(R.string.rename),
                R.drawable.ic_menu_rename
            )

        /**
         * Shares its title and icon with deleteGenres, deleteArtist, deleteAlbum and deleteTrack,
         * and only the DELETE_PLAYLIST id separates it from them.
         */
        @JvmField
        val deletePlaylist =
            MoreMenuItem(
                "DELETE_PLAYLIST",
                StringUtils.getString(R.string.delete),
                R.drawable.ic_menu_delete
            )

        @JvmField
        val deleteTrack =
            MoreMenuItem("DELETE_TRACK", StringUtils.getString(R.string.delete), R.drawable.ic_menu_delete)

        // Built but not kept
        init {
            MoreMenuItem(
                "TRACK_DETAIL",
                StringUtils.getString(R.string.details),
                R.drawable.ic_menu_track_detail
            )
        }

        @JvmField
        val goToAlbum =
            MoreMenuItem(
                "GO_TO_ALBUM",
                StringUtils.getString(R.string.go_to_album),
                R.drawable.ic_menu_go_to_album
            )

        init {
            MoreMenuItem(
                "EDIT_TAG",
                StringUtils.getString(R.string.edit_tag),
                R.drawable.ic_menu_edit_tag
            )
        }

        /**
         * Gets its title from sleep_timer and uses ic_timer, not one of the ic_menu_ icons the
         * other entries use.
         */
        @JvmField
        val timer =
            MoreMenuItem(
                "TIMER", StringUtils.getString(R.string.sleep_timer), R.drawable.ic_timer
            )

        /**
         * Uses ADD_TO_PLAYLIST with no prefix, which is a different id from the GENRES_, ARTIST_
         * and ALBUM_ add-to-playlist entries that show the same title and icon.
         */
        @JvmField
        val addToPlaylist =
            MoreMenuItem(
                "ADD_TO_PLAYLIST",
                StringUtils.getString(R.string.add_to_playlist),
                R.drawable.ic_menu_add_to_playlist
            )

        @JvmField
        val removeFromPlaylist =
            MoreMenuItem(
                "REMOVE_FROM_PLAYLIST",
                StringUtils.getString(R.string.remove_from_playlist),
                R.drawable.ic_menu_remove_from_playlist
            )

        @JvmField
        val quality =
            MoreMenuItem("QUALITY", StringUtils.getString(R.string.quality), R.drawable.ic_menu_quality)

        @JvmField
        val caption =
            MoreMenuItem("CAPTION", StringUtils.getString(R.string.caption), R.drawable.ic_menu_caption)

        @JvmField
        val share =
            MoreMenuItem("SHARE", StringUtils.getString(R.string.share), R.drawable.ic_menu_share)

        @JvmField
        val goToArtist =
            MoreMenuItem(
                "GO_TO_ARTIST",
                StringUtils.getString(R.string.go_to_artist),
                R.drawable.ic_menu_go_to_artist
            )

        @JvmField
        val editLyrics =
            MoreMenuItem(
                "EDIT_LYRICS",
                StringUtils.getString(R.string.edit_lyrics),
                R.drawable.ic_menu_edit_lyrics
            )

        /**
         * The id CHOOSE_AUDIO does not follow the field name audio, so code that matches entries
         * must compare against the id string.
         */
        @JvmField
        val audio =
            MoreMenuItem("CHOOSE_AUDIO", StringUtils.getString(R.string.audio), R.drawable.ic_audio_mode)

        @JvmField
        val download =
            MoreMenuItem(
                "DOWNLOAD",
                StringUtils.getString(R.string.download),
                R.drawable.ic_btn_download
            )

        /**
         * PLAY_NEXT and ADD_TO_QUEUE below have no prefix and share their titles and icons with
         * the three prefixed groups.
         */
        @JvmField
        val playNext =
            MoreMenuItem("PLAY_NEXT", StringUtils.getString(R.string.play_next), R.drawable.ic_menu_play_next)

        @JvmField
        val addToQueue =
            MoreMenuItem("ADD_TO_QUEUE", StringUtils.getString(R.string.add_to_queue), R.drawable.ic_menu_add_to_queue)

        init {
            MoreMenuItem(
                "REMOVE_FROM_QUEUE",
                StringUtils.getString(R.string.remove_from_queue),
                R.drawable.ic_menu_remove_from_queue
            )
        }

        /**
         * Each sort entry passes 0 as its icon, which Android treats as no resource, so anything
         * that shows these entries must handle an icon value of 0.
         */
        @JvmField
        val sortTitle =
            MoreMenuItem(
                "SORT_TITLE", StringUtils.getString(R.string.sort_title), 0
            )

        @JvmField
        val sortAlbumTitle =
            MoreMenuItem(
                "SORT_ALBUM_TITLE", StringUtils.getString(R.string.sort_album_title), 0
            )

        @JvmField
        val sortArtistTitle =
            MoreMenuItem(
                "SORT_ARTIST_TITLE", StringUtils.getString(R.string.sort_artist_title), 0
            )

        @JvmField
        val sortDateAdded =
            MoreMenuItem(
                "SORT_DATE_ADDED", StringUtils.getString(R.string.sort_date_added), 0
            )

        @JvmField
        val sortCustom =
            MoreMenuItem(
                "SORT_CUSTOM",
                StringUtils.getString(R.string.sort_custom),
                0
            )

        @JvmField
        val sortSize =
            MoreMenuItem(
                "SORT_SIZE", StringUtils.getString(R.string.sort_size), 0
            )

        @JvmField
        val sortName =
            MoreMenuItem(
                "SORT_NAME", StringUtils.getString(R.string.sort_name), 0
            )

        @JvmField
        val sortLength =
            MoreMenuItem(
                "SORT_LENGTH", StringUtils.getString(R.string.sort_length), 0
            )

        init {
            MoreMenuItem(
                "ID_SELECT_LIBRARY_VIEW_VIDEO", StringUtils.getString(R.string.all_videos), 0
            )
            MoreMenuItem(
                "ID_SELECT_LIBRARY_VIEW_FOLDER", StringUtils.getString(R.string.all_folders), 0
            )
            MoreMenuItem(
                "SIGNED_IN",
                StringUtils.getString(R.string.signed_in),
                R.drawable.ic_signed_in
            )
        }

        /**
         * signOut and viewSignedInWeb come after the init blocks and are built in that order when
         * the companion initialises.
         */
        @JvmField
        val signOut =
            MoreMenuItem("SIGN_OUT", StringUtils.getString(R.string.sign_out), R.drawable.ic_sign_out)

        /**
         * The id VIEW_SIGNED_IN does not follow the field name viewSignedInWeb, and the entry gets
         * its title from the view string resource.
         */
        @JvmField
        val viewSignedInWeb =
            MoreMenuItem("VIEW_SIGNED_IN", StringUtils.getString(R.string.view), R.drawable.ic_menu_view)
    }
}
