// Stands in for the device's media index, Android's MediaStore provider (authority "media"), which
// Robolectric does not have. Register it under Robolectric for authority "media"
// (Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")).
//
// When created it lists the audio and video files under the folder named by the system property
// "stubs.mediastore.dir" (unset: the device's external storage folder) into an in-memory SQLite table, so the app's own
// projections, selections and sort orders run as SQL. Tags are plain: a file "Artist - Title.mp3"
// gives artist and title (else the title is the file name and the artist null), the folder holding
// it is the album, the folder above that (inside the media folder) the genre; sizes and dates come
// from the file, the duration from Debian's ffprobe (0 for a file it can't read). Albums, artists and
// genres are grouped from the audio rows. Insert, update, delete and openFile act on the rows and their
// files the way an app writes a download into the index. MediaStore.createDeleteRequest (call()) answers,
// as the system does, with a PendingIntent for the user's confirmation; sending it (the user's yes, which
// a test sends as the host would) deletes the files and their rows.
package stubs.mediastore

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

class MediaStoreProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase
    private lateinit var root: File
    private var requests = 0

    override fun onCreate(): Boolean {
        root = File(System.getProperty(DIR_PROPERTY) ?: Environment.getExternalStorageDirectory().path)
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, " +
                "title TEXT, album TEXT, artist TEXT, genre TEXT, duration INTEGER DEFAULT 0, _size INTEGER DEFAULT 0, " +
                "date_added INTEGER, date_modified INTEGER, mime_type TEXT, media_type INTEGER, is_music INTEGER, " +
                "is_pending INTEGER DEFAULT 0, relative_path TEXT, bucket_display_name TEXT, description TEXT)"
        )
        db.execSQL("CREATE VIEW audio AS SELECT * FROM files WHERE media_type = $AUDIO")
        db.execSQL("CREATE VIEW video AS SELECT * FROM files WHERE media_type = $VIDEO")
        // SQLite fills the other columns of a MIN() group from the row holding the minimum
        db.execSQL(
            "CREATE VIEW albums AS SELECT MIN(_id) AS _id, MIN(_id) AS album_id, album, artist, " +
                "COUNT(*) AS numsongs FROM audio WHERE album IS NOT NULL GROUP BY album"
        )
        db.execSQL(
            "CREATE VIEW artists AS SELECT MIN(_id) AS _id, artist, COUNT(*) AS number_of_tracks, " +
                "COUNT(DISTINCT album) AS number_of_albums FROM audio WHERE artist IS NOT NULL GROUP BY artist"
        )
        db.execSQL("CREATE VIEW genres AS SELECT MIN(_id) AS _id, genre AS name FROM audio WHERE genre IS NOT NULL GROUP BY genre")
        if (root.isDirectory) root.walk().filter { it.isFile }.sortedBy { it.path }.forEach { scan(it) }
        context!!.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val clip = intent.getParcelableExtra(CLIP_DATA, ClipData::class.java)!!
                // As the system does, the whole request is deleted before its observers hear of each item.
                val uris = (0 until clip.itemCount).map { clip.getItemAt(it).uri }
                uris.filter { remove(it, null, null) > 0 }.forEach { notifyChange(it) }
            }
        }, IntentFilter(ACTION_CONFIRM_DELETE), Context.RECEIVER_NOT_EXPORTED)
        return true
    }

    /** MediaStore's requests for the user's consent; only deleting is asked of this index. */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle {
        require(method == MediaStore.CREATE_DELETE_REQUEST_CALL) { "Unsupported call: $method" }
        val confirm = Intent(ACTION_CONFIRM_DELETE).setPackage(context!!.packageName)
            .putExtra(CLIP_DATA, extras!!.getParcelable(CLIP_DATA, ClipData::class.java))
        val request = PendingIntent.getBroadcast(context, requests++, confirm, PendingIntent.FLAG_IMMUTABLE)
        return Bundle().apply { putParcelable("result", request) }
    }

    private fun scan(file: File) {
        val ext = file.extension.lowercase()
        val type = when (ext) {
            in AUDIO_TYPES -> AUDIO
            in VIDEO_TYPES -> VIDEO
            else -> return
        }
        val name = file.nameWithoutExtension
        val folder = file.parentFile!!
        val inside = { dir: File? -> dir != null && dir != root && dir.path.startsWith(root.path) }
        val values = ContentValues().apply {
            put("_data", file.path)
            put("_display_name", file.name)
            put("title", name.substringAfter(" - "))
            put("artist", if (" - " in name) name.substringBefore(" - ") else null)
            put("album", if (inside(folder)) folder.name else null)
            put("genre", if (type == AUDIO && inside(folder.parentFile)) folder.parentFile!!.name else null)
            put("duration", duration(file))
            put("_size", file.length())
            put("date_added", file.lastModified() / 1000)
            put("date_modified", file.lastModified() / 1000)
            put("mime_type", (if (type == AUDIO) "audio/" else "video/") + MIME_SUBTYPES.getOrDefault(ext, ext))
            put("media_type", type)
            put("is_music", if (type == AUDIO) 1 else 0)
            put("relative_path", folder.toRelativeString(root).let { if (it.isEmpty()) "" else "$it/" })
            put("bucket_display_name", folder.name)
        }
        db.insert("files", null, values)
    }

    /** Milliseconds of a media file, as ffprobe reads them; 0 when it can't. */
    private fun duration(file: File): Long = try {
        val process = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.path).start()
        val seconds = process.inputStream.readBytes().decodeToString().trim().toDoubleOrNull()
        if (process.waitFor() == 0 && seconds != null) (seconds * 1000).toLong() else 0L
    } catch (e: java.io.IOException) {
        0L
    }

    /** The view a URI reads, and the row condition its path adds. */
    private fun target(uri: Uri): Pair<String, String?> {
        val id = uri.lastPathSegment
        return when (matcher.match(uri)) {
            AUDIO_MEDIA -> "audio" to null
            AUDIO_MEDIA_ID -> "audio" to "_id = $id"
            VIDEO_MEDIA -> "video" to null
            VIDEO_MEDIA_ID -> "video" to "_id = $id"
            FILES -> "files" to null
            FILES_ID -> "files" to "_id = $id"
            ALBUMS -> "albums" to null
            ARTISTS -> "artists" to null
            GENRES -> "genres" to null
            GENRE_MEMBERS -> "audio" to "genre = (SELECT genre FROM files WHERE _id = ${uri.pathSegments[3].toLong()})"
            else -> throw IllegalArgumentException("Unknown URI $uri")
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val (table, where) = target(uri)
        val builder = SQLiteQueryBuilder().apply {
            tables = table
            where?.let { appendWhere(it) }
        }
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder).apply {
            setNotificationUri(context!!.contentResolver, uri)
        }
    }

    override fun getType(uri: Uri): String? {
        val (table, where) = target(uri)
        if (where == null || table == "files") return null
        return db.rawQuery("SELECT mime_type FROM files WHERE $where", null).use { if (it.moveToFirst()) it.getString(0) else null }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val (table, _) = target(uri)
        val type = if (table == "video") VIDEO else AUDIO
        val row = ContentValues()
        values?.keySet()?.filter { it in COLUMNS }?.forEach { row.put(it, values.getAsString(it)) }
        val displayName = row.getAsString("_display_name") ?: "media_${System.currentTimeMillis()}"
        val relative = row.getAsString("relative_path") ?: ""
        val now = System.currentTimeMillis() / 1000
        row.put("_display_name", displayName)
        if (!row.containsKey("_data")) row.put("_data", File(File(root, relative), displayName).path)
        if (!row.containsKey("title")) row.put("title", displayName.substringBeforeLast('.'))
        row.put("media_type", type)
        row.put("is_music", if (type == AUDIO) 1 else 0)
        row.put("date_added", now)
        row.put("date_modified", now)
        val id = db.insert("files", null, row)
        return ContentUris.withAppendedId(uri, id).also { notifyChange(it) }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val row = ContentValues()
        values?.keySet()?.filter { it in COLUMNS }?.forEach { row.put(it, values.getAsString(it)) }
        val ids = ids(uri, selection, selectionArgs)
        ids.forEach { id ->
            val data = dataOf(id)
            if (data != null) {
                row.put("_size", File(data).length())
                row.put("date_modified", File(data).lastModified() / 1000)
            }
            db.update("files", row, "_id = ?", arrayOf(id.toString()))
        }
        if (ids.isNotEmpty()) notifyChange(uri)
        return ids.size
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        remove(uri, selection, selectionArgs).also { if (it > 0) notifyChange(uri) }

    /** Deletes the matching rows and their files without telling observers. */
    private fun remove(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val ids = ids(uri, selection, selectionArgs)
        ids.forEach { id ->
            dataOf(id)?.let { File(it).delete() }
            db.delete("files", "_id = ?", arrayOf(id.toString()))
        }
        return ids.size
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val data = ids(uri, null, null).singleOrNull()?.let { dataOf(it) }
            ?: throw java.io.FileNotFoundException("No file for $uri")
        val file = File(data)
        if (mode.contains('w')) file.parentFile?.mkdirs()
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    private fun ids(uri: Uri, selection: String?, selectionArgs: Array<String>?): List<Long> =
        query(uri, arrayOf("_id"), selection, selectionArgs, null).use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
        }

    private fun dataOf(id: Long): String? =
        db.rawQuery("SELECT _data FROM files WHERE _id = ?", arrayOf(id.toString())).use { if (it.moveToFirst()) it.getString(0) else null }

    private fun notifyChange(uri: Uri) = context?.contentResolver?.notifyChange(uri, null)

    companion object {
        const val DIR_PROPERTY = "stubs.mediastore.dir"
        private const val ACTION_CONFIRM_DELETE = "stubs.mediastore.CONFIRM_DELETE"
        private const val CLIP_DATA = "clip_data"
        private const val AUDIO = 2
        private const val VIDEO = 3
        private val AUDIO_TYPES = setOf("mp3", "m4a", "aac", "ogg", "opus", "flac", "wav")
        private val VIDEO_TYPES = setOf("mp4", "mkv", "webm", "3gp", "mov")
        private val MIME_SUBTYPES = mapOf("mp3" to "mpeg", "m4a" to "mp4", "wav" to "x-wav", "mkv" to "x-matroska", "3gp" to "3gpp", "mov" to "quicktime")
        private val COLUMNS = setOf(
            "_data", "_display_name", "title", "album", "artist", "genre", "duration", "_size", "mime_type",
            "is_pending", "relative_path", "bucket_display_name", "description"
        )
        private const val AUDIO_MEDIA = 1
        private const val AUDIO_MEDIA_ID = 2
        private const val VIDEO_MEDIA = 3
        private const val VIDEO_MEDIA_ID = 4
        private const val FILES = 5
        private const val FILES_ID = 6
        private const val ALBUMS = 7
        private const val ARTISTS = 8
        private const val GENRES = 9
        private const val GENRE_MEMBERS = 10
        private val matcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI("media", "*/audio/media", AUDIO_MEDIA)
            addURI("media", "*/audio/media/#", AUDIO_MEDIA_ID)
            addURI("media", "*/video/media", VIDEO_MEDIA)
            addURI("media", "*/video/media/#", VIDEO_MEDIA_ID)
            addURI("media", "*/file", FILES)
            addURI("media", "*/file/#", FILES_ID)
            addURI("media", "*/audio/albums", ALBUMS)
            addURI("media", "*/audio/artists", ARTISTS)
            addURI("media", "*/audio/genres", GENRES)
            addURI("media", "*/audio/genres/#/members", GENRE_MEMBERS)
        }
    }
}
