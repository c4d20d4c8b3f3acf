/*
 * Compares the running SDK_INT with the Q version code so callers such as SdcardUtils can branch
 * on it.
 */
package com.branobex.app.musicplayer.util;

import android.os.Build;

public abstract class SdkUtils {
   public static boolean isApiGreaterOrEqualAndroidQ() {
      boolean isAtLeastQ;
      // True on Android 10 (Q) and above.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         isAtLeastQ = true;
      } else {
         isAtLeastQ = false;
      }

      return isAtLeastQ;
   }
}
