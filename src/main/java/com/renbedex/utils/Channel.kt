/*
 * Works out the app's distribution channel and keeps a first-install record of it. The channel
 * property resolves once and then serves the cached value for the rest of the process.
 * resolveChannel tries the saved first-install value first, then the package's channel, then the
 * fallback jdl_400_1024.
 */
package com.renbedex.utils

import android.content.pm.PackageManager
import appchannel.ChannelUtils
import com.renbedex.MainApplication
import app.util.AppLog

private var cachedChannel: String? = null
val channel: String
    get() {
        if (cachedChannel == null) {
            cachedChannel = resolveChannel()
        }
        return cachedChannel!!
    }

fun ensureFirstInstallChannel() {
    val kv = KvStore
    val firstChannel = kv.getString("firstInstallChannel", null)
    if (firstChannel.isNullOrEmpty()) {
        // resolveChannel(false) skips the saved value, so the record is either the package channel
        // or the fallback. A non-empty record already stored is never overwritten.
        kv.putString("firstInstallChannel", resolveChannel(false))
    }
}

// includeSaved 为 true 时优先使用已保存的首次安装渠道
private fun resolveChannel(includeSaved: Boolean = true): String {
    var channel: String
    var firstChannel = ""
    try {
        if (includeSaved) {
            firstChannel = KvStore.getString("firstInstallChannel", "") ?: ""
        }
        if (firstChannel.isEmpty()) {
            // A null read falls straight to the fallback.
            channel = ChannelUtils.readChannel(MainApplication.getInstance().applicationContext)
                ?: "jdl_400_1024"
        } else {
            channel = firstChannel
        }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        // A missing package and an empty read both end in the fallback below.
        channel = ""
    }
    if (channel.isEmpty()) {
        channel = "jdl_400_1024"
    }
    AppLog.logDebugTagged("渠道名------------=", channel)
    return channel
}
