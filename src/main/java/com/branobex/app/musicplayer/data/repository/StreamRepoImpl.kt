/*
 * Wraps extractor calls in DataState results and writes stream rows to the database. Extraction
 * and search failures are logged to AppCrashlytics and returned as DataState.Error instead of
 * being thrown, so callers branch on the result type. addStream moves to Dispatchers.IO and runs
 * the insert transaction itself, through the DAO's implementation class and its database and
 * insertion adapter.
 */
package com.branobex.app.musicplayer.data.repository

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase

import com.branobex.app.musicplayer.data.DataState
import com.branobex.app.musicplayer.data.database.StreamDao
import com.branobex.app.musicplayer.data.database.StreamDao_Impl
import com.branobex.app.musicplayer.extractor.TubeExtractor
import com.branobex.app.musicplayer.firebase.AppCrashlytics
import com.branobex.app.musicplayer.model.db.StreamEntity
import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.extractor.stream.StreamInfoItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StreamRepoImpl(
    val tubeExtractor: TubeExtractor,
    val streamDao: StreamDao
) : StreamRepo {

    override suspend fun extractStreamInfo(url: String): DataState<StreamInfo> {
        return try {
            // The !! turns a null extraction result into a NullPointerException, which the catch
            // below maps to Error like any other failure.
            DataState.Success(tubeExtractor.extractStream(url)!!)
        } catch (exception: Exception) {
            AppCrashlytics.logException(exception)
            // No cause is passed to Error here, so the exception is visible only in the crash log.
            DataState.Error()
        }
    }

    /**
     * This is not suspending, so it blocks the caller's thread. When isFirstInvoke is false, query
     * is ignored and searchMoreStream is called with no arguments.
     */
    override fun searchStream(query: String, isFirstInvoke: Boolean): DataState<List<StreamInfoItem>> {
        return try {
            // The follow-up call takes no query, so any paging context for the next page has to
            // live in tubeExtractor from the earlier search.
            if (isFirstInvoke)
                DataState.Success(tubeExtractor.searchStream(query))
            else
                DataState.Success(tubeExtractor.searchMoreStream())
        } catch (exception: Exception) {
            AppCrashlytics.logException(exception)
            DataState.Error()
        }
    }

    override suspend fun addStream(streamEntity: StreamEntity) {
        // Switches to Dispatchers.IO because the transaction below is blocking database work.
        withContext(Dispatchers.IO) {
            // Inserts the entity inside a Room transaction and yields the new row id
            val impl = streamDao as StreamDao_Impl
            // The cast on the line above throws ClassCastException if streamDao is any other
            // StreamDao implementation.
            val database: RoomDatabase = impl.__db
            // Room asserts that no suspending transaction is open on this thread before a blocking
            // one starts.
            database.assertNotSuspendingTransaction()
            database.beginTransaction()
            try {
                val adapter: EntityInsertionAdapter<StreamEntity> = impl.__insertionAdapterOfStreamEntity
                val executeInsert = adapter.insertAndReturnId(streamEntity)
                // Marking success before endTransaction makes it commit; if the insert throws,
                // this line is skipped and the transaction rolls back.
                database.setTransactionSuccessful()
                executeInsert
            } finally {
                // Runs in finally, so the transaction is closed on every path.
                database.endTransaction()
            }
        }
    }
}
