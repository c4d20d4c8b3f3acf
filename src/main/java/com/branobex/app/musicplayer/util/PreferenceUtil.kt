/*
 * Reads and writes app preferences in the shared MMKV instance kv, falling back to the default
 * maps when nothing is stored. String access works for any key, while getInt and getBoolean each
 * read one fixed key with its default taken from the matching map.
 */
package com.branobex.app.musicplayer.util

import com.tencent.mmkv.MMKV

val StringPreferenceDefaults: Map<String, String> = emptyMap()
val BooleanPreferenceDefaults: Map<String, Boolean> = mapOf("download_location_sdcard" to false)
val IntPreferenceDefaults: Map<String, Int> = mapOf("quality_download_server" to 0)

/**
 * Created when the file's class first loads, so MMKV must already be initialized by then.
 */
val kv: MMKV = MMKV.defaultMMKV()

object PreferenceUtil {
    fun getString(key: String, defaultValue: String = StringPreferenceDefaults[key] ?: ""): String {
        return kv.decodeString(key) ?: defaultValue
    }

    fun updateString(key: String, newString: String) {
        kv.encode(key, newString)
    }

    fun getInt() : Int {
        val default = IntPreferenceDefaults["quality_download_server"] ?: 0
        return kv.decodeInt("quality_download_server", default)
    }

    fun getBoolean(): Boolean {
        val default = BooleanPreferenceDefaults["download_location_sdcard"] ?: false
        return kv.decodeBool("download_location_sdcard", default)
    }
}
