package com.branobex.app.musicplayer.ext;

import java.util.Arrays;
import java.util.Locale;

public abstract class LongExtKt {
  /**
   * Uses binary steps of 1024 in the default locale. 512 gives "512 B", 1536 gives "2 kB", 1572864
   * gives "1.50 MB". Negatives stay in bytes.
   */
  public static final String toSize(long $this$toSize) {
    Locale l = Locale.getDefault();
    if($this$toSize < (long) 1024) {
      return String.format(l, "%d B", Arrays.copyOf(
      		new Object[]{Long.valueOf($this$toSize)}, 1));
    } else if($this$toSize < (long) 1048576) {
      return String.format(l, "%.0f kB", Arrays.copyOf(
      		new Object[]{Double.valueOf((double) $this$toSize/(double) 1024)},
                1));
    } else if($this$toSize < (long) 1073741824) {
      return String.format(l, "%.2f MB", Arrays.copyOf(
      		new Object[]{Double.valueOf((double) $this$toSize/(double) 1024/1024)},
                1));
    } else {
      return String.format(l, "%.2f GB", Arrays.copyOf(
      		new Object[]{Double.valueOf((double) $this$toSize /(double) 1024/1024/1024)},
                1));
    }
  }
}
