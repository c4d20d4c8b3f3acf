/*
 * Reacts to system DownloadManager broadcasts. A notification click opens MainActivity. A
 * completion looks up the download by its system id, posts a notification and records the outcome
 * in the download table. On success it also bumps a disk-cached success counter, stores the file
 * URI with a timestamp, and writes a tag row built from the stored download plus the cursor's
 * title. Database work runs on the IO dispatcher through the goAsync extension, so the broadcast
 * stays alive until those writes end.
 */
package com.branobex.app.musicplayer.downloader.system

import com.branobex.app.musicplayer.MainActivity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.branobex.android.app.musicplayer.R
import com.branobex.app.musicplayer.data.database.DownloadDao
import com.branobex.app.musicplayer.data.database.TagDao
import com.branobex.app.musicplayer.downloader.TubeDownloadNotificationManager
import com.branobex.app.musicplayer.ext.mediaId
import com.branobex.app.musicplayer.model.db.DownloadEntity
import com.branobex.app.musicplayer.model.db.TagEntity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint
class SystemDownloadManagerReceiver : Hilt_SystemDownloadManagerReceiver() {

  @Inject
  lateinit var downloadDao: DownloadDao

  @Inject
  lateinit var tagDao: TagDao

  @Inject
  lateinit var tubeDownloadNotificationManager: TubeDownloadNotificationManager

  override fun onReceive(context: Context?, intent: Intent?) {
    // The Hilt base class injects the fields in its onReceive, so this call must come before any
    // injected field is used.
    super.onReceive(context, intent)
    if (context == null) return
    if (intent == null) return
    when (intent.action) {
      DownloadManager.ACTION_NOTIFICATION_CLICKED -> {
        // The flag is needed because the activity is started from a receiver context, not from an
        // activity.
        context.startActivity(Intent(context, MainActivity::class.java).setFlags(FLAG_ACTIVITY_NEW_TASK))
      }
      DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager)?.apply {
          // A missing extra yields -1, so the check below leaves the method without touching the
          // database.
          val systemDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
          if (systemDownloadId <= -1) return
          // use closes the cursor on every path, including the early return. That return, like the
          // one above, exits onReceive because apply and use are inline.
          query(DownloadManager.Query().setFilterById(systemDownloadId)).use { cursor ->
            if (cursor == null || !cursor.moveToFirst()) {
              ToastUtils.showShort(R.string.exo_download_failed)
              goAsync(Dispatchers.IO) {
                downloadDao.updateStatusBySystemDownloadId(systemDownloadId, DownloadEntity.DownloadStatus.FAILED)
              }
              return
            }

            val title = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TITLE))
            // Other statuses, such as pending, running or paused, fall through and change nothing.
            when (val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))) {
              DownloadManager.STATUS_SUCCESSFUL -> {
                tubeDownloadNotificationManager.notifySystemDownloadManagerComplete(title, true)
                // Prefers the media-provider URI and falls back to the local file URI when the
                // former is null.
                var uri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_MEDIAPROVIDER_URI))
                if (uri == null) {
                  uri = cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))
                }

                goAsync(Dispatchers.IO) {
                  downloadDao.updateStatusBySystemDownloadId(systemDownloadId, DownloadEntity.DownloadStatus.SUCCESS)
                  // A missing or non-numeric stored value counts as 0. For example, "4" becomes 5
                  // and an empty entry becomes 1.
                  val total = (CacheDiskUtils.getInstance().getString("totalSuccess", "0").toIntOrNull() ?: 0) + 1
                  CacheDiskUtils.getInstance().put("totalSuccess", total.toString())
                  LogUtils.log(LogUtils.D, LogUtils.getConfig().globalTag, "Media uri: $uri")
                  // Without a URI, the status and counter are still updated, but the file URI and
                  // tag writes are skipped.
                  if (uri.isNullOrEmpty()) return@goAsync
                  downloadDao.updateFileUriBySystemDownloadId(uri, System.currentTimeMillis(), systemDownloadId)
                  // The tag uses the URI's mediaId, or the whole URI when that is empty.
                  downloadDao.getDownloadBySystemDownloadId(systemDownloadId)?.let { downloadEntity ->
                    tagDao.insertOrUpdateAfterDownloadSuccess(TagEntity(
                      url = downloadEntity.url,
                      mediaId = uri.mediaId.ifEmpty { uri },
                      thumbnailUrl = downloadEntity.thumbnailUrl,
                      title = title,
                      artist = downloadEntity.artist,
                    )
                    )
                  }
                }
              }
              DownloadManager.STATUS_FAILED -> {
                tubeDownloadNotificationManager.notifySystemDownloadManagerComplete(title, false)
                goAsync(Dispatchers.IO) {
                  downloadDao.updateStatusBySystemDownloadId(systemDownloadId, DownloadEntity.DownloadStatus.FAILED)
                }
              }
            }
          }
        }
      }
      else -> {}
    }
  }
}
