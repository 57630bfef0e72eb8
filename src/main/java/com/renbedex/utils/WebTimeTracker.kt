/*
 * Measures time spent in a web training, counting only while the page is in the foreground and a
 * training is running. Lifecycle and training events flip two flags and pause the timer.
 * resumeIfActive restarts the timer only when both flags are true. Starting a different trainingId
 * resets the total, while restarting the same one keeps adding to it.
 */
package com.renbedex.utils

import com.renbedex.ui.player.utils.SpendTimer
import app.util.AppLog

@Suppress("unused")
class WebTimeTracker {

	private var foreground = false
	private var trainingActive = false

	private val tracker = SpendTimer("Web时长统计")

	private var trainingId: String? = null

	val reportTime: Int
		/**
		 * 获取统计用时，之后按当前状态继续计时
		 */
		get() {
			val totalSeconds = tracker.getSpendSeconds(true)
			AppLog.logDebugTagged("Web时长统计", "getReportTime $totalSeconds")
			// After the read, the timer resumes only if both flags still hold, so a read while
			// backgrounded leaves it paused.
			resumeIfActive()
			return totalSeconds
		}

	// ================= 生命周期 =================

	fun onBackground() {
		foreground = false
		tracker.pause()
	}

	fun onForeground() {
		foreground = true
		resumeIfActive()
	}

	// ================= 业务事件 =================

	fun onTrainingStart(trainingId: String) {
		if (this.trainingId != trainingId) {
			this.trainingId = trainingId
			tracker.resetTotalTime()
		}
		trainingActive = true
		resumeIfActive()
	}

	fun onTrainingStop() {
		trainingActive = false
		tracker.pause()
	}

	// ================= 私有 =================

	// 在前台且训练进行中时继续计时
	private fun resumeIfActive() {
		if (foreground && trainingActive) {
			tracker.resume()
		}
	}

}
