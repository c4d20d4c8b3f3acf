/*
 * The completion callback for MediaScannerConnection scans. It writes the resulting uri to the
 * debug log under the "Scanner" tag and ignores path.
 */
package com.branobex.app.musicplayer.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.branobex.app.musicplayer.ext.LogExtKt;

public final class ScanCompletedLogger implements MediaScannerConnection.OnScanCompletedListener {
   @Override
   public final void onScanCompleted(String path, Uri uri) {
      // Only logs the result; a failed scan gives a null uri, which prints as "null".
      String message = "scan uri: " + uri;
      LogExtKt.logD("Scanner", message);
   }
}
