/*
 * Lists five animation kinds. Each includes alpha, and some add scale or slide.
 */
package com.branobex.app.musicplayer.ext;

public enum AnimationType {
  ALPHA,
  SCALE_AND_ALPHA,
  LIGHT_SCALE_AND_ALPHA,
  SLIDE_AND_ALPHA,
  LIGHT_SLIDE_AND_ALPHA;
}
