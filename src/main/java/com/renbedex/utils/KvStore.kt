/*
 * Wraps the default MMKV instance in typed getters and setters. Each getter returns the supplied
 * default when the key is absent, and each setter overwrites the key.
 */
package com.renbedex.utils

import com.tencent.mmkv.MMKV

/** 基于 MMKV 的键值存储 */
object KvStore {

    private var kv: MMKV = MMKV.defaultMMKV()

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return kv.decodeBool(key, defaultValue)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return kv.decodeInt(key, defaultValue)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return kv.decodeLong(key, defaultValue)
    }

    /**
     * defaultValue is null when omitted, so a missing key yields null.
     */
    fun getString(key: String, defaultValue: String? = null): String? {
        return kv.decodeString(key, defaultValue)
    }

    // 保存长整型
    fun putLong(key: String, value: Long) {
        kv.encode(key, value)
    }

    // 保存字符串
    fun putString(key: String, value: String?) {
        kv.encode(key, value)
    }
    fun putBoolean(key: String, value: Boolean) {
        kv.encode(key, value)
    }
}
