package com.branobex.android.app.musicplayer;

/** The build's constants, as the Android build would generate them; the code reads VERSION_CODE. */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.branobex.android.app.musicplayer";
  public static final int VERSION_CODE = 3;

  private BuildConfig() {}
}
