/*
 * Measures play time with SystemClock.elapsedRealtime, which keeps counting while the device
 * sleeps and is not moved by wall-clock changes. resume starts a running span by setting
 * startTime. accumulate folds that span into the counters, and pause, resume and both resets call
 * it first, so a span is counted once. When limitTime is positive, spendTime and totalTime only
 * grow until spendTime reaches it, while spendTotal keeps the uncapped figure. The read methods
 * add the pending span through getElapsed without stopping the timer.
 */
package com.renbedex.ui.player.utils

import android.os.SystemClock
import app.util.AppLog
import kotlin.math.roundToInt

/**
 *  播放时长统计类
 */
class SpendTimer {

    /**
     * Both constructors replace this default; it is used only as the log tag.
     */
    private var tag = "SpendTimeUtils"

    // ============ 内部字段与方法 ============

    private var startTime = 0L   // 本轮开始时间
    private var spendTime = 0L   // 播放时长,受上限限制,手动复位
    private var spendTotal = 0L  // 不受上限限制的播放时长,手动复位
    private var totalTime = 0L   // 累计播放时长,手动复位
    /**
     * Zero or negative disables the cap, since both cap checks require limitTime > 0.
     */
    private val limitTime: Int  // 时长累计上限,毫秒数

    constructor(tag: String, limitTime: Int) {
        this.tag = tag
        this.limitTime = limitTime
    }

    constructor(tag: String) {
        this.tag = tag
        this.limitTime = 0
    }


    /**
     * 返回当前待统计的时长
     * @param ignoreLimit 为 true 时不受上限限制
     */
    private fun getElapsed(ignoreLimit: Boolean): Long {
        if (startTime > 0) {
            var diff = SystemClock.elapsedRealtime() - startTime
            // 超过上限时只计到上限为止

            if (!ignoreLimit && limitTime > 0 && (spendTime + diff > limitTime)) {
                // With ignoreLimit false the pending time is trimmed so that spendTime plus the result
                // never passes limitTime.
                diff = limitTime - spendTime
            }
            return diff
        }
        return 0L
    }

    /**
     * 时长累计，统一处理成0的逻辑，方便重置清除记录
     */
    private fun accumulate() {
        // Example with limitTime 60000, spendTime 50000 and a 15000 ms span: spendTotal grows by
        // 15000, while spendTime and totalTime grow by 10000, leaving spendTime at 60000.
        if (startTime > 0) {
            val diff = SystemClock.elapsedRealtime() - startTime
            var limitedDiff = diff
            if (limitTime > 0 && (spendTime + diff > limitTime)) {
                limitedDiff = limitTime - spendTime
            }
            spendTotal += diff
            spendTime += limitedDiff
            // totalTime takes the same capped amount, so it stalls with spendTime and only grows
            // again after resetSpendTime clears spendTime.
            totalTime += limitedDiff
            // Clearing startTime stops the timer; only resume starts it again.
            startTime = 0L
        }
    }

    /**
     * 获取当前打开后计时的时长
     * @param reset 是否重置
     */
    fun getSpendSeconds(reset: Boolean): Int {
        // roundToInt rounds to the nearest second, so 1499 ms gives 1 and 1500 ms gives 2. The
        // reset path also stops the timer, because accumulate clears startTime.
        return if (reset) {
            (resetSpendTime() / 1000.0).roundToInt()
        } else {
            ((spendTime + getElapsed(false)) / 1000.0).roundToInt()
        }
    }

    /**
     * 获取累计总时长
     * @param reset 是否重置
     */
    fun getTotalSeconds(reset: Boolean = false): Int {
        // The reset path clears every counter, including spendTime and spendTotal.
        return if (reset) {
            (resetTotalTime() / 1000.0).roundToInt()
        } else {
            ((totalTime + getElapsed(false)) / 1000.0).roundToInt()
        }
    }

    private var paused = false

    /**
     * 暂停计时
     */
    fun pause(): Long {
        accumulate()
        AppLog.logDebugTagged(
            tag,
            "TimeStats pause startTime=$startTime spendTime=$spendTime  totalTime=$totalTime "
        )
        return spendTime
    }

    /**
     * 启动计时
     */
    fun resume(): Long {
        // Folding the running span first means a resume while already running splits the span
        // instead of losing it.
        accumulate()
        AppLog.logDebugTagged(
            tag,
            "TimeStats resume startTime=$startTime spendTime=$spendTime  totalTime=$totalTime "
        )
        if (paused) {
            return spendTime
        }
        startTime = SystemClock.elapsedRealtime()
        return spendTime
    }

    /**
     * 重置时间
     * @param total 为 true 时返回不受上限限制的时长
     * @return 重置前的播放时长
     */
    fun resetSpendTime(total: Boolean = false): Long {
        AppLog.logDebugTagged(tag, "TimeStats resetSpendTime")
        accumulate()
        // total picks the uncapped spendTotal, while totalTime is kept.
        val dur = if (total) spendTotal else spendTime
        spendTime = 0L
        spendTotal = 0L
        return dur
    }

    /**
     * 重置时间
     * @return 重置前的累计总时长
     */
    fun resetTotalTime(): Long {
        AppLog.logDebugTagged(tag, "TimeStats resetTotalTime")
        accumulate()
        val dur = totalTime
        startTime = 0L
        spendTime = 0L
        spendTotal = 0L
        totalTime = 0L
        return dur
    }

}
