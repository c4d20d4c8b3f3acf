/*
 * Builds navigation requests from the library screen to five detail screens, each carrying one
 * list item. A companion factory wraps the item in a private data class: its actionId names the
 * navigation action, and its arguments getter packs the item into a new Bundle under a fixed key
 * on every read. Packing tries Parcelable first, then Serializable, by checking the item's
 * declared class at runtime, and throws if neither applies. Because the holders are data classes,
 * two requests with equal items compare equal.
 */
package com.branobex.app.musicplayer.ui.library

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.model.list.FolderItem
import com.branobex.app.musicplayer.model.list.LocalAlbumItem
import com.branobex.app.musicplayer.model.list.LocalArtistItem
import com.branobex.app.musicplayer.model.list.LocalGenresItem
import com.branobex.app.musicplayer.model.list.PlaylistItem
import java.io.Serializable

/**
 * The private constructor and the private nested classes leave the companion functions as the only
 * way to obtain these directions.
 */
class LibraryWrapperFragmentDirections private constructor() {
  companion object {
    fun actionLibraryToGenreDetail(item: LocalGenresItem?): NavDirections =
        ActionLibraryToGenreDetail(item)

    fun actionLibraryToArtistDetail(item: LocalArtistItem?): NavDirections =
        ActionLibraryToArtistDetail(item)

    /**
     * Unlike the other four factories, this one takes a non-null item, so the "playlist" entry is
     * never null.
     */
    fun actionLibraryToPlaylistDetail(playlist: PlaylistItem): NavDirections =
        ActionLibraryToPlaylistDetail(playlist)

    fun actionLibraryToAlbumDetail(item: LocalAlbumItem?): NavDirections =
        ActionLibraryToAlbumDetail(item)

    fun actionLibraryToFolderDetail(folder: FolderItem?): NavDirections =
        ActionLibraryToFolderDetail(folder)
  }

  private data class ActionLibraryToGenreDetail(
    val genre: LocalGenresItem?,
  ) : NavDirections {
    /**
     * Navigation resolves the target screen from this action id.
     */
    override val actionId: Int get() = R.id.action_library_to_genre_detail

    override val arguments: Bundle get() {
      val result = Bundle()
      // The check runs on the declared class, not on the stored value, so a null genre still takes
      // this branch and is stored as a null entry under "genre".
      if (Parcelable::class.java.isAssignableFrom(LocalGenresItem::class.java)) {
        result.putParcelable("genre", this.genre as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocalGenresItem::class.java)) {
        result.putSerializable("genre", this.genre as Serializable?)
      } else {
        // Reached only if LocalGenresItem implements neither interface; the exception is then
        // thrown each time arguments is read, not when the direction is created.
        throw UnsupportedOperationException(LocalGenresItem::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionLibraryToArtistDetail(
    val artist: LocalArtistItem?,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_library_to_artist_detail

    /**
     * Same packing as the genre action, under the key "artist"; a null artist becomes a null value
     * rather than a missing key.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(LocalArtistItem::class.java)) {
        result.putParcelable("artist", this.artist as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocalArtistItem::class.java)) {
        result.putSerializable("artist", this.artist as Serializable?)
      } else {
        throw UnsupportedOperationException(LocalArtistItem::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionLibraryToPlaylistDetail(
    val playlist: PlaylistItem,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_library_to_playlist_detail

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PlaylistItem::class.java)) {
        // A non-null cast suits the non-null playlist field.
        result.putParcelable("playlist", this.playlist as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PlaylistItem::class.java)) {
        result.putSerializable("playlist", this.playlist as Serializable)
      } else {
        throw UnsupportedOperationException(PlaylistItem::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionLibraryToAlbumDetail(
    val album: LocalAlbumItem?,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_library_to_album_detail

    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(LocalAlbumItem::class.java)) {
        // A null album is stored as a null entry under "album", as in the genre action.
        result.putParcelable("album", this.album as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocalAlbumItem::class.java)) {
        result.putSerializable("album", this.album as Serializable?)
      } else {
        throw UnsupportedOperationException(LocalAlbumItem::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionLibraryToFolderDetail(
    val folder: FolderItem?,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_library_to_folder_detail

    override val arguments: Bundle get() {
      val result = Bundle()
      // A null folder is stored as a null entry under "folder", as in the genre action.
      if (Parcelable::class.java.isAssignableFrom(FolderItem::class.java)) {
        result.putParcelable("folder", this.folder as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(FolderItem::class.java)) {
        result.putSerializable("folder", this.folder as Serializable?)
      } else {
        throw UnsupportedOperationException(FolderItem::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }
}
