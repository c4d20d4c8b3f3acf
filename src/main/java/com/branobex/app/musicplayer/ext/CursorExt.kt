/*
 * Turns the current row of a database cursor into the app's model objects, and never moves the
 * cursor, so the caller must position it first. The appItemTo functions read rows with columns
 * such as quality, url, thumb, status and path, and build a StreamEntity with its DownloadEntity,
 * or a TagEntity. The Cursor extensions read MediaStore-style columns (_id, album, numsongs,
 * _data) into local album, artist and media items, and read snake_case columns into
 * PlaylistEntity, StreamEntity and TagEntity. A missing column makes getColumnIndexOrThrow throw
 * IllegalArgumentException, except where a try block catches it. getStringDefault and several
 * fields put the localized unknown string in place of null text.
 */
package com.branobex.app.musicplayer.ext

import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import com.blankj.utilcode.util.StringUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.data.database.Converters
import com.branobex.app.musicplayer.model.db.DownloadEntity
import com.branobex.app.musicplayer.model.db.PlaylistEntity
import com.branobex.app.musicplayer.model.db.StreamEntity
import com.branobex.app.musicplayer.model.db.TagEntity
import com.branobex.app.musicplayer.model.list.LocalAlbumItem
import com.branobex.app.musicplayer.model.list.LocalArtistItem
import com.branobex.app.musicplayer.model.list.LocalMediaItem
import com.branobex.app.musicplayer.model.list.StreamItem
import java.net.URLEncoder

/**
 * Reads one download row: the quality column decides the download type, the stream type and part
 * of the id, and the status integer becomes a DownloadStatus.
 */
fun appItemToStreamEntity(cursor: Cursor): StreamEntity {
    // Quality "mp3" gives AUDIO, a null quality gives NONE, and any other text gives VIDEO; for
    // example "720p" gives VIDEO.
    val type = when (val format = if (cursor.isNull(cursor.getColumnIndexOrThrow("quality")))
        null else cursor.getString(cursor.getColumnIndexOrThrow("quality"))) {
        "mp3" -> DownloadEntity.DownloadType.AUDIO
        null -> DownloadEntity.DownloadType.NONE
        else -> DownloadEntity.DownloadType.VIDEO
    }
    val quality = cursor.getString(cursor.getColumnIndexOrThrow("quality"))
    val url = cursor.getString(cursor.getColumnIndexOrThrow("url"))

    // The id joins the URL-encoded url, the type enum name and the quality with underscores; for
    // example url "a b", AUDIO and "mp3" give "a+b_AUDIO_mp3", because URLEncoder turns a space
    // into "+".
    val streamId = URLEncoder.encode(url, "UTF-8") + "_" + type + "_" + quality
    val title = cursor.getString(cursor.getColumnIndexOrThrow("title"))
    // The stream type checks only whether quality equals "mp3", so a null quality gives VIDEO here
    // even though the download type is NONE.
    val streamType = if ("mp3" == quality) StreamItem.StreamType.AUDIO else StreamItem.StreamType.VIDEO
    val instanceType = StreamItem.InstanceType.DOWNLOAD
    // The column holds seconds and the entity holds milliseconds; for example 215 becomes 215000.
    val duration = cursor.getLong(cursor.getColumnIndexOrThrow("durationInSeconds")) * 1000
    val artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"))
    val artistUrl = if (cursor.isNull(cursor.getColumnIndexOrThrow("artistUrl")))
        null else cursor.getString(cursor.getColumnIndexOrThrow("artistUrl"))
    val thumbnailUrl = if (cursor.isNull(cursor.getColumnIndexOrThrow("thumb")))
        null else cursor.getString(cursor.getColumnIndexOrThrow("thumb"))
    val viewCount = 0L
    val isUploadDateApproximation = false
    // overrideTitle reads the same title column as title, so both fields start out equal.
    val overrideTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"))

    // Status 1, 2 and 3 map to PROCESSING, SUCCESS and FAILED; 0 and any other value map to NEW.
    val status = when (cursor.getInt(cursor.getColumnIndexOrThrow("status"))) {
        1 -> DownloadEntity.DownloadStatus.PROCESSING
        2 -> DownloadEntity.DownloadStatus.SUCCESS
        3 -> DownloadEntity.DownloadStatus.FAILED
        else -> DownloadEntity.DownloadStatus.NEW
    }

    // The arguments are positional, so their order must follow the DownloadEntity constructor: the
    // extension and MIME type are empty, the URL expire time is 0, max and progress are copied,
    // and the nullable path column goes in the slot after three nulls.
    val download = DownloadEntity(
        overrideTitle,
        type,
        quality!!,
        status,
        "",
        "",
        0L,
        cursor.getLong(cursor.getColumnIndexOrThrow("max")),
        cursor.getLong(cursor.getColumnIndexOrThrow("progress")),
        null,
        null,
        null,
        if (cursor.isNull(cursor.getColumnIndexOrThrow("path")))
            null else cursor.getString(cursor.getColumnIndexOrThrow("path")),
        null,
        cursor.getLong(cursor.getColumnIndexOrThrow("createdAt")),
        cursor.getLong(cursor.getColumnIndexOrThrow("updatedAt"))
    )
    // These arguments are also positional; the nulls and the fixed viewCount of 0 leave those
    // fields without values from this row.
    return StreamEntity(
        streamId,
        url,
        title,
        instanceType,
        streamType,
        duration,
        artist,
        artistUrl,
        null,
        null,
        thumbnailUrl,
        viewCount,
        null,
        null,
        isUploadDateApproximation,
        download
    )
}

/**
 * Builds a TagEntity keyed by the row's url, and takes the media id from the path column when that
 * holds a content URI.
 */
fun appItemToTagEntity(cursor: Cursor): TagEntity {
    val url = cursor.getString(cursor.getColumnIndexOrThrow("url"))
    var mediaId : String? = null
    try {
        mediaId = ContentUris.parseId(Uri.parse(cursor.getString(cursor.getColumnIndexOrThrow("path")))).toString()
    }catch (e : Exception){
       // media id stays null when the path is missing or not a content uri
    }
    // The thumb column fills both the third and the fourth argument, and title and artist keep
    // null when their columns are null.
    return TagEntity(
        url,
        mediaId,
        if (cursor.isNull(cursor.getColumnIndexOrThrow("thumb"))) null
        else cursor.getString(cursor.getColumnIndexOrThrow("thumb")),
        if (cursor.isNull(cursor.getColumnIndexOrThrow("thumb"))) null
        else cursor.getString(cursor.getColumnIndexOrThrow("thumb")),
        null,
        if (cursor.isNull(cursor.getColumnIndexOrThrow("title"))) null
        else cursor.getString(cursor.getColumnIndexOrThrow("title")),
        if (cursor.isNull(cursor.getColumnIndexOrThrow("artist"))) null
        else cursor.getString(cursor.getColumnIndexOrThrow("artist")),
        null,
        null,
        null,
        null,
        null,
        null
    )
}

/**
 * Returns the column's text, or the localized unknown string when the value is null; a missing
 * column still throws.
 */
fun getStringDefault(cursor: Cursor, column: String) : String {
    return (if (cursor.isNull(cursor.getColumnIndexOrThrow(column))) null
    else cursor.getString(cursor.getColumnIndexOrThrow(column))) ?: StringUtils.getString(R.string.unknown)
}

/**
 * Builds an album item from an album row: a null artist becomes the unknown string, and the item
 * starts with an empty string and an empty list.
 */
fun Cursor.toLocalAlbumItem() : LocalAlbumItem {
    val albumId = getLong(getColumnIndexOrThrow("_id"))
    val albumTitle = getString(getColumnIndexOrThrow("album"))
    val albumArtist =
        if (isNull(getColumnIndexOrThrow("artist")) ) null else getString(getColumnIndexOrThrow("artist"))
    val noOfSongs = getInt(getColumnIndexOrThrow("numsongs"))
    return LocalAlbumItem(
        albumTitle,
        albumArtist ?: StringUtils.getString(R.string.unknown),
        noOfSongs,
        "",
        arrayListOf()
    )
}

/**
 * The thumbnail comes from the first media item whose artist equals this row's artist exactly, or
 * is an empty string when none matches. The list is scanned once for each row, so the cost grows
 * with list size times the number of artists.
 */
fun Cursor.toLocalArtistItem(mediaList : ArrayList<LocalMediaItem>) :  LocalArtistItem {
    val artistId = getLong(getColumnIndexOrThrow("_id"))
    val artistName = getString(getColumnIndexOrThrow("artist"))
    val noOfTracks = getInt(getColumnIndexOrThrow("number_of_tracks"))
    val noOfAlbums = getInt(getColumnIndexOrThrow("number_of_albums"))
    return LocalArtistItem(
        artistName,
        mediaList.firstOrNull { it.artist == artistName }
            ?.thumbnail ?: "",
        noOfTracks,
        noOfAlbums,
        arrayListOf()
    )
}

/**
 * Both branches read the same columns, except that AUDIO also reads _data as its path; VIDEO
 * passes null in that slot.
 */
fun Cursor.toLocalMediaItem(type : LocalMediaItem.Type) :  LocalMediaItem {
    return when(type){
        LocalMediaItem.Type.VIDEO -> {
            val id = getLong(getColumnIndexOrThrow("_id"))
            val title = getString(getColumnIndexOrThrow("title"))
            val albumTitle =
                if (isNull(getColumnIndexOrThrow("album"))) null else getString(
                    getColumnIndexOrThrow("album")
                )
            val artist =
                if ( isNull(getColumnIndexOrThrow("artist"))) null else getString(
                    getColumnIndexOrThrow("artist")
                )
            // The genre column is read only on API 30 (R) and above; on older versions the unknown
            // string is used and the column is never looked up, so the cursor does not need it
            // there.
            val genre = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) StringUtils.getString(com.branobex.android.app.musicplayer.R.string.unknown)  else getStringDefault(this , "genre")
            val duration = getLong(getColumnIndexOrThrow("duration"))
            val size = getLong(getColumnIndexOrThrow("_size"))
            val dateAdded = getLong(getColumnIndexOrThrow("date_added"))
            val dateModified = getLong(getColumnIndexOrThrow("date_modified"))
            // A null album or artist becomes the unknown string, and getPath builds the item's
            // path from its id and type.
            LocalMediaItem(
                id,
                null,
                title,
                albumTitle ?: StringUtils.getString(com.branobex.android.app.musicplayer.R.string.unknown),
                artist  ?: StringUtils.getString(com.branobex.android.app.musicplayer.R.string.unknown),
                genre,
                duration,
                size,
                dateAdded,
                dateModified,
                type,
                LocalMediaItem.getPath(id,type)
            )
        }
        LocalMediaItem.Type.AUDIO -> {
            val id = getLong(getColumnIndexOrThrow("_id"))
            // _data may be null, so the path stays nullable here, unlike the path built by
            // getPath.
            val path = if (isNull(getColumnIndexOrThrow("_data"))) null else getString(getColumnIndexOrThrow("_data"))
            val title = getString(getColumnIndexOrThrow("title"))
            val albumTitle =
                if (isNull( getColumnIndexOrThrow("album"))) null else getString(
                    getColumnIndexOrThrow("album")
                )
            val artist =
                if (isNull(getColumnIndexOrThrow("artist"))) null else getString(
                    getColumnIndexOrThrow("artist")
                )
            val genre = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) StringUtils.getString(com.branobex.android.app.musicplayer.R.string.unknown)  else getStringDefault(this , "genre")
            val duration = getLong(getColumnIndexOrThrow("duration"))
            val size = getLong(getColumnIndexOrThrow("_size"))
            val dateAdded = getLong(getColumnIndexOrThrow("date_added"))
            val dateModified = getLong(getColumnIndexOrThrow("date_modified"))
            LocalMediaItem(
                id,
                path,
                title,
                albumTitle ?: StringUtils.getString(com.branobex.android.app.musicplayer.R.string.unknown),
                artist  ?: StringUtils.getString(com.branobex.android.app.musicplayer.R.string.unknown),
                genre,
                duration,
                size,
                dateAdded,
                dateModified,
                type,
                LocalMediaItem.getPath(id,type)
            )
        }
    }
}

/**
 * Builds a playlist from a row; the id is not a constructor parameter and is set afterwards.
 */
fun Cursor.toPlaylistEntity() : PlaylistEntity {
    return PlaylistEntity(
        name = getString(getColumnIndexOrThrow("name")),
        orderBy = try {
            // If the cursor has no order_by column, getColumnIndexOrThrow throws and
            // "sort_date_added" is used instead, so cursors without the sort columns still load.
            getString(getColumnIndexOrThrow("order_by"))
        } catch (e: Exception) {
            "sort_date_added"
        },
         orderType = try {
            // A missing order_type column falls back to "ic_sort_desc" in the same way.
            getString(getColumnIndexOrThrow("order_type"))
        } catch (e: Exception) {
            "ic_sort_desc"
        },
        customOrderStreamIds = if (isNull(getColumnIndexOrThrow("custom_order_stream_ids"))) null else getString(getColumnIndexOrThrow("custom_order_stream_ids")),
        createdAt = getLong(getColumnIndexOrThrow("created_at")),
    ).apply {
        // The id comes from the playlist_id column, not from _id.
        id = getInt(getColumnIndexOrThrow("playlist_id"))
    }
}

/**
 * Reads a stored stream row with snake_case columns; the enum columns hold enum names and go
 * through valueOf, which throws IllegalArgumentException for an unknown name.
 */
fun Cursor.toStreamEntity() : StreamEntity {
    return StreamEntity(
        id = getString(getColumnIndexOrThrow("stream_id")),
        url = getString(getColumnIndexOrThrow("url")),
        title = getString(getColumnIndexOrThrow("title")),
        instanceType = StreamItem.InstanceType.valueOf(getString(getColumnIndexOrThrow("instance_type"))),
        streamType = StreamItem.StreamType.valueOf(getString(getColumnIndexOrThrow("stream_type"))),
        duration = getLong(getColumnIndexOrThrow("duration")),
        artist = getString(getColumnIndexOrThrow("artist")),
        artistUrl = if (isNull(getColumnIndexOrThrow("artist_url"))) null else getString(getColumnIndexOrThrow("artist_url")),
        album = if (isNull(getColumnIndexOrThrow("album"))) null else getString(getColumnIndexOrThrow("album")),
        albumUrl = if (isNull(getColumnIndexOrThrow("album_url"))) null else getString(getColumnIndexOrThrow("album_url")),
        thumbnailUrl = if (isNull(getColumnIndexOrThrow("thumbnail_url"))) null else getString(getColumnIndexOrThrow("thumbnail_url")),
        viewCount = if (isNull(getColumnIndexOrThrow("view_count"))) null else getLong(getColumnIndexOrThrow("view_count")),
        textualUploadDate = if (isNull(getColumnIndexOrThrow("textual_upload_date"))) null else getString(getColumnIndexOrThrow("textual_upload_date")),
        uploadDate = Converters.offsetDateTimeFromTimestamp(
            if (isNull(getColumnIndexOrThrow("upload_date"))) null else getLong(getColumnIndexOrThrow("upload_date"))
        ),
        isUploadDateApproximation = getInt(getColumnIndexOrThrow("is_upload_date_approximation")) == 1,
        downloadEntity = DownloadEntity(
            overrideTitle = getString(getColumnIndexOrThrow("override_title")),
            downloadType = DownloadEntity.DownloadType.valueOf(getString(getColumnIndexOrThrow("download_type"))),
            quality = getString(getColumnIndexOrThrow("quality")),
            status = DownloadEntity.DownloadStatus.valueOf(getString(getColumnIndexOrThrow("status"))),
            fileExtension = getString(getColumnIndexOrThrow("file_extension")),
            fileMimeType = getString(getColumnIndexOrThrow("file_mime_type")),
            urlExpireTime = getLong(getColumnIndexOrThrow("url_expire_time")),
            max = getLong(getColumnIndexOrThrow("max")),
            progress = getLong(getColumnIndexOrThrow("progress")),
            audioUrl = getString(getColumnIndexOrThrow("audio_url")),
            videoUrl = getString(getColumnIndexOrThrow("video_url")),
            photoUrl = getString(getColumnIndexOrThrow("photo_url")),
            fileUri = getString(getColumnIndexOrThrow("file_uri")),
            systemDownloadId = if (isNull(getColumnIndexOrThrow("system_download_id"))) null else getLong(getColumnIndexOrThrow("system_download_id")),
            createdAt = getLong(getColumnIndexOrThrow("created_at")),
            updatedAt = getLong(getColumnIndexOrThrow("updated_at"))
        )
    )
}

/**
 * Each TagEntity field is null when its column is null, and each column must exist, or
 * getColumnIndexOrThrow throws.
 */
fun Cursor.toTagEntity() : TagEntity {
    return TagEntity(
        url = if (isNull(getColumnIndexOrThrow("url"))) null else getString(getColumnIndexOrThrow("url")),
        mediaId = if (isNull(getColumnIndexOrThrow("media_id"))) null else getString(getColumnIndexOrThrow("media_id")),
        thumbnailUrl = if (isNull(getColumnIndexOrThrow("thumbnail_url"))) null else getString(getColumnIndexOrThrow("thumbnail_url")),
        thumbnailPath = if (isNull(getColumnIndexOrThrow("thumbnail_path"))) null else getString(getColumnIndexOrThrow("thumbnail_path")),
        lyrics = if (isNull(getColumnIndexOrThrow("lyrics"))) null else getString(getColumnIndexOrThrow("lyrics")),
        title = if (isNull(getColumnIndexOrThrow("title"))) null else getString(getColumnIndexOrThrow("title")),
        artist = if (isNull(getColumnIndexOrThrow("artist"))) null else getString(getColumnIndexOrThrow("artist")),
        albumTitle = if (isNull(getColumnIndexOrThrow("album_title"))) null else getString(getColumnIndexOrThrow("album_title")),
        albumArtist = if (isNull(getColumnIndexOrThrow("album_artist"))) null else getString(getColumnIndexOrThrow("album_artist")),
        genre = if (isNull(getColumnIndexOrThrow("genre"))) null else getString(getColumnIndexOrThrow("genre")),
        year = if (isNull(getColumnIndexOrThrow("year"))) null else getInt(getColumnIndexOrThrow("year")),
        trackNo = if (isNull(getColumnIndexOrThrow("track_no"))) null else getInt(getColumnIndexOrThrow("track_no")),
        discNo = if (isNull(getColumnIndexOrThrow("disc_no"))) null else getInt(getColumnIndexOrThrow("disc_no")),
    )
}
