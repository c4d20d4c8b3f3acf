package com.branobex.app.musicplayer.util;

import android.os.Build;

public abstract class SdkUtils {
   public static boolean isApiGreaterOrEqualAndroidQ() {
      boolean isAtLeastQ;
      // 29 is Android 10 (Q), so this is true on that level and above.
      if (Build.VERSION.SDK_INT >= 29) {
         isAtLeastQ = true;
      } else {
         isAtLeastQ = false;
      }

      return isAtLeastQ;
   }
}
