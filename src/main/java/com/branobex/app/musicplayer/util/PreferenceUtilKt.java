package com.branobex.app.musicplayer.util;

import com.tencent.mmkv.MMKV;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class PreferenceUtilKt {
   /**
    * No string keys have defaults, so every lookup here finds nothing.
    */
   public static final Map StringPreferenceDefaults = MapsKt.emptyMap();
   public static final Map BooleanPreferenceDefaults;
   public static final Map IntPreferenceDefaults;
   /**
    * Created when the class first loads, so MMKV must already be initialized by then.
    */
   public static final MMKV kv;

   static {
      Map booleanDefaults = MapsKt.mapOf(new Pair("download_location_sdcard", Boolean.FALSE));
      BooleanPreferenceDefaults = booleanDefaults;
      Map intDefaults = MapsKt.mapOf(new Pair("quality_download_server", 0));
      IntPreferenceDefaults = intDefaults;
      MMKV defaultKv = MMKV.defaultMMKV();
      kv = defaultKv;
   }
}
