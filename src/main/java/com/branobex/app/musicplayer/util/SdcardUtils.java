/*
 * Reports whether an SD card is available, choosing how to check by Android version.
 */
package com.branobex.app.musicplayer.util;

public abstract class SdcardUtils {
   public static boolean isAvailableCompat() {
      boolean available;
      if (SdkUtils.isApiGreaterOrEqualAndroidQ()) {
         available = MediaStoreUtils.hasSdCard();
      } else if (StorageUtils.getSdcardStorageDir() != null) {
         available = true;
      } else {
         available = false;
      }

      return available;
   }
}
