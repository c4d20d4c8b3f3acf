// Stands in for Tencent's MMKV key-value store (com.tencent.mmkv.MMKV), whose served AAR needs a
// native library that does not load on a JVM. Written from the app's callers: one default store,
// kept in memory and written through to the file <filesDir>/mmkv/mmkv.default (a properties file)
// on every change, so values survive a restart. There is no native library, so initialize() does
// not call the loader.
package com.tencent.mmkv

import android.content.Context
import java.io.File
import java.util.Properties

class MMKV private constructor(private val file: File) {
    private val values = Properties().apply { if (file.exists()) file.inputStream().use { load(it) } }

    fun interface LibLoader {
        fun loadLibrary(libName: String)
    }

    private fun put(key: String, value: String?): Boolean = synchronized(values) {
        if (value == null) values.remove(key) else values.setProperty(key, value)
        file.parentFile?.mkdirs()
        // Every change rewrites the whole file, unlike MMKV, which updates a memory-mapped file in
        // place.
        file.outputStream().use { values.store(it, null) }
        // Always true, because a failed write throws out of put() instead of giving false as
        // MMKV's encode does.
        true
    }

    fun encode(key: String, value: String?): Boolean = put(key, value)

    fun encode(key: String, value: Int): Boolean = put(key, value.toString())

    fun encode(key: String, value: Boolean): Boolean = put(key, value.toString())

    fun decodeString(key: String): String? = synchronized(values) { values.getProperty(key) }

    fun decodeString(key: String, defaultValue: String?): String? = decodeString(key) ?: defaultValue

    fun decodeInt(key: String, defaultValue: Int = 0): Int = decodeString(key)?.toIntOrNull() ?: defaultValue

    fun decodeBool(key: String, defaultValue: Boolean = false): Boolean =
        decodeString(key)?.toBooleanStrictOrNull() ?: defaultValue

    fun clearAll() {
        synchronized(values) { values.clear() }
        file.delete()
    }

    companion object {
        private var rootDir: File? = null
        private var default: MMKV? = null

        /** Sets the folder the stores live in; returns its path. */
        @JvmStatic
        fun initialize(context: Context, loader: LibLoader?): String = synchronized(this) {
            val dir = File(context.filesDir, "mmkv")
            if (dir != rootDir) default = null
            rootDir = dir
            dir.path
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = synchronized(this) {
            val dir = checkNotNull(rootDir) { "MMKV.initialize() was not called" }
            default ?: MMKV(File(dir, "mmkv.default")).also { default = it }
        }
    }
}
