/*
 * Deletes download rows matching a uri. It binds the uri into the DAO's shared prepared statement
 * and runs that statement in a blocking Room transaction on the caller's thread.
 */
package com.branobex.app.musicplayer.data.usecase

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement

import com.branobex.app.musicplayer.data.database.DownloadDao_Impl
import com.branobex.app.musicplayer.data.repository.DownloadRepo
import com.branobex.app.musicplayer.data.repository.DownloadRepoImpl

class DeleteDownloadByUriUseCase(val downloadRepo: DownloadRepo) {

    operator fun invoke(uri: String) {
        // Runs the prepared delete-by-uri statement inside a Room transaction
        val downloadDao = (downloadRepo as DownloadRepoImpl).downloadDao as DownloadDao_Impl
        val database: RoomDatabase = downloadDao.__db
        database.assertNotSuspendingTransaction()
        val statement: SharedSQLiteStatement = downloadDao.__preparedStmtOfDeleteByUri
        // acquire lends out the DAO's shared statement, or a new one while that is in use. The
        // outer finally hands it back through release even when the delete fails.
        val boundStatement: SupportSQLiteStatement = statement.acquire()
        // Binding indexes start at 1, so the uri fills the statement's first placeholder.
        boundStatement.bindString(1, uri)
        try {
            database.beginTransaction()
            try {
                // A uri with no matching row changes nothing and raises no error.
                boundStatement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            statement.release(boundStatement)
        }
    }
}
