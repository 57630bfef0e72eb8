/*
 * Classifies the device from a stored type code and from lists of Build.MODEL names: code 2 or a
 * listed model counts as a box, and code 1 or 3 or a listed model counts as a TV.
 */
package com.renbedex.utils

import android.os.Build

object DeviceUtils {
    val instance: DeviceUtils get() = this
    private val model = Build.MODEL

    private val specialModels = arrayOf("", "", "", "", "", "", "")
    private var deviceType = -1

    fun getDeviceType(): Int {
        // -1 means the code has not been read yet; the stored value, defaulting to 0, is read on
        // the first call and cached after that.
        if (deviceType == -1) {
            deviceType = KvStore.getInt("zenvaroDeviceType", 0)
        }
        return deviceType
    }

    fun isBox(): Boolean {
        return getDeviceType() == 2 || model == "" || model == ""
    }

    fun isTv(): Boolean {
        val tvModels = arrayOf(
            "", "", "", "", "", "", "",
            "", "", "", "", "", "", "",
            "", "", "", "", "", "", "",
            "", "", "", "", "", "", "",
            "", "", "", "", "", "", "",
            "", "", "", "", "")
        return getDeviceType() == 1 || getDeviceType() == 3 || tvModels.contains(model)
    }


    fun isSpecialModel(): Boolean {
        return specialModels.any { it == model }
    }
}
