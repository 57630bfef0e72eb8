/*
 * Measures listening time for the section being played and stores it as a ListenTime record.
 * startSection first saves, uploads and drops the previous section's record. It then resets the
 * three SpendTimers and opens a new record, keyed by a server-time lessonRand. saveListenTime sums
 * the timers into that record, writes it to the local DAO and can hand it to ListenUploadUtils.
 * Until startSection has run once, there is no record and saveListenTime does nothing.
 */
package com.renbedex.ui.player.utils

import com.renbedex.MainApplication
import com.renbedex.model.video.ListenTime
import com.renbedex.model.video.Section
import com.renbedex.utils.UserUtils
import app.util.AppLog
import app.util.DateUtils

class ListenHelper {
    private var currentSection: Section? = null // 当前播放的课程小节
    private var currentListenTime: ListenTime? = null // 数据上传对象
    private var resumePending = false // 待重启
    private var studyTimer =
        SpendTimer("学习时长统计") // 统计学习时长
    private var pauseTimer =
        SpendTimer("用户主动暂停最多5分钟", 300000) // 统计用户主动暂停时间
    private val quizTimer =
        SpendTimer("要点小测时长统计最多5分钟", 300000) // 统计要点小测时间
    private val TAG = "listenHelper"

    fun getQuizTimer(): SpendTimer {
        return quizTimer
    }
    fun getPauseTimer() : SpendTimer {
        return pauseTimer
    }

    fun getStudyTimer() : SpendTimer {
        return studyTimer
    }
    /**
     * 统计各计时器的学习时长之和
     */
    fun collectElapsedTime(
        reset: Boolean
    ): Int {
        
        // The sum covers all three timers.
        return getStudyTimer().getTotalSeconds(reset) +
                getPauseTimer().getTotalSeconds(reset) +
                getQuizTimer().getTotalSeconds(reset)
    }

    /**
     * 重置并上传当前听课记录
     *
     */
    fun reset(){
        if (resumePending) {
            resumePending = false
        }
        // This also clears currentListenTime, so later saveListenTime calls do nothing until the
        // next startSection.
        saveListenTime(true, true)
    }
    /**
     * 保存听课记录
     *
     * @param upload 是否需要即上传
     */
    fun saveListenTime(upload: Boolean = true, deleteLocal: Boolean = false) {
        currentListenTime?.run {
            // 更新听课记录
            triggerTime = DateUtils.formatTimestamp(DateUtils.getServerTime(), "yyyy-MM-dd HH:mm:ss")
            // listenTime is recomputed from the timers on every save, so it covers only the time
            // since the timers were last reset in startSection.
            listenTime = getStudyTimer().getTotalSeconds() + getPauseTimer().getTotalSeconds() + getQuizTimer().getTotalSeconds()
            // Example: timers totalling 150 seconds, reviewTime 20 and topicTime 10 give a
            // totalTime of 180. This class never sets reviewTime or topicTime.
            totalTime = listenTime + reviewTime + topicTime
            AppLog.logDebugTagged(TAG, "saveListenTime" +" $currentListenTime")
            // Kept locally until an upload succeeds, so a killed player still has its record.
            MainApplication.getDaoSession().listenTimeDao.insertOrReplace(this)
            // 即上传数据
            if (upload) {
                // 上传听课时长
                ListenUploadUtils.uploadListenTime(this, deleteLocal)
                // The record is dropped only when upload and deleteLocal are both true. A save
                // without upload keeps it, so it can be updated again.
                if (deleteLocal)
                    // The upload coroutine already holds the record, so clearing the field here
                    // does not affect that upload.
                    currentListenTime = null
            }
        }
    }
    
    /**
     * 小节启动
     *
     * @param section Section
     */
    fun startSection(section: Section) {
        // 当前小节切换时，将当前小节信息保存下来，并初始化下一小节的基本数据
        currentSection?.run {
            // This runs only after a previous section has started. It must come before the timer
            // reset below; reversing the order would save the old record with the time already
            // cleared.
            saveListenTime(true, true)
        }
        // 更新此小节执行时间戳
        section.lessonRand = DateUtils.getServerTime()
        // 重置课时间隔统计信息
        collectElapsedTime(true)
        // 创建新的听课记录
        currentListenTime = ListenTime().apply {
            userId = UserUtils.instanceLazy().requireUser().userID
        }
        // The section and its record share this lessonRand, and ListenUploadUtils deletes local
        // rows by it.
        currentListenTime?.lessonRand = section.lessonRand
        currentListenTime?.sectionId = section.sectionId
        // 更新小节
        currentSection = section
    }
}
