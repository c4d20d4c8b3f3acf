/*
 * Gives static access to one SharedPreferences file and its editor; both must be assigned before
 * any call, or access throws.
 */
package com.branobex.app.musicplayer.preference

import android.content.SharedPreferences

object PreferenceHelper {
    @JvmStatic
    lateinit var normalSettings: SharedPreferences

    @JvmStatic
    lateinit var normalEditor: SharedPreferences.Editor

    @JvmStatic
    fun getInt(key: String?, defValue: Int): Int {
        // Reading a stored Long as an Int throws, so the fallback reads it as a Long and truncates
        // it: 4294967297 becomes 1.
        return runCatching {
            normalSettings.getInt(key, defValue)
        }.getOrElse {
            // The value may have been stored as a Long
            normalSettings.getLong(key, defValue.toLong()).toInt()
        }
    }

    @JvmStatic
    fun getString(key: String?, defValue: String): String {
        return normalSettings.getString(key, defValue) ?: defValue
    }

    @JvmStatic
    fun putString(key: String?, value: String?) {
        normalEditor.putString(key, value).commit()
    }
}
