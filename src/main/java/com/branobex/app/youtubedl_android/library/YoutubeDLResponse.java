/*
 * Carries the command that was run and the output text it produced.
 */
package com.branobex.app.youtubedl_android.library;

import java.util.ArrayList;
import java.util.List;

public final class YoutubeDLResponse {
   public final String out;
   public List command;

   public YoutubeDLResponse(ArrayList command, String out, String err) {
      this.command = command;
      this.out = out;
   }
}
