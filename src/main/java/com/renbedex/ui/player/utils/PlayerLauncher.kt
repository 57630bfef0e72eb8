/*
 * Opens PlayerActivity for a subject and an optional section. It ignores calls that come less than
 * 1000 ms after the previous accepted one and shows a toast when no network is available.
 */
package com.renbedex.ui.player.utils

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import com.renbedex.ui.player.PlayerActivity
import toast.ToastUtils
import app.util.NetworkUtils

/**
 * As an object, lastLaunchTime is shared by every caller in the process.
 */
object PlayerLauncher {
    // 上次启动时间，用于防抖
    private var lastLaunchTime = 0L
    /**
     * 启动视频播放页
     */
    fun launchPlayer(activity: Activity, subjectId: String, sectionId: String?) {
        // 防抖(elapsedRealtime 是 SystemClock 中的一个方法，它返回自系统启动以来的时间，包括系统处于深度睡眠的时间。这个时间是不受系统时间改变影响的。)
        if (SystemClock.elapsedRealtime() - lastLaunchTime < 1000) return
        // The time is recorded before the network check, so a call rejected for having no network
        // still starts a new one-second window.
        lastLaunchTime = SystemClock.elapsedRealtime()
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show("当前网络不可用")
            return
        }
        val intent = Intent(activity, PlayerActivity::class.java)
        intent.putExtra("subjectId", subjectId)
        // sectionId may be null, in which case the extra is stored as null.
        intent.putExtra("sectionId", sectionId)
        activity.startActivity(intent)
    }
}
