/*
 * Sends ListenTime records to the server from coroutines in GlobalScope, so callers return at once
 * and the work is not tied to any screen. Each record is sent up to three times, one attempt after
 * another. On success the local row is deleted by lessonRand when deleteLocal is set. When every
 * attempt fails, the method returns false and the local row stays.
 */
package com.renbedex.ui.player.utils

import app.network.ApiService
import com.zenvaro.http.HttpRequest
import com.zenvaro.http.getApiService
import com.renbedex.manager.ListenTimeManager
import com.renbedex.model.video.ListenTime
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 上传听课数据
 */
object ListenUploadUtils {
    
    fun uploadAllListenTime() = GlobalScope.launch  {
        val listenTimes = ListenTimeManager.getLazyInstance().loadUserListenTimes()
        for (listenTime in listenTimes) {
            // Records are sent one at a time, each waiting for the previous one to finish.
            // deleteLocal is true, so each successful record is removed locally.
            uploadListenTimeRetry(listenTime, true, 3)
        }
    }
    
    /**
     * This returns the launched Job.
     */
    fun uploadListenTime(listenTime: ListenTime, deleteLocal: Boolean) = GlobalScope.launch  {
        // retry:重试次数
        // deleteLocal:本地数据是否需要删除
        uploadListenTimeRetry(listenTime, deleteLocal)
    }
    
    /**
     * 上传听课数据
     */
    private suspend fun uploadListenTimeRetry(listenTime: ListenTime, deleteLocal: Boolean = false, retry: Int = 3): Boolean {
        listenTime.run {
            // With retry 3, three failures take count to 2, then 1, then 0, and the method returns
            // false after exactly three requests.
            var count = retry
            while (true) {
                val dataWrapper = HttpRequest.request(  {
                    getApiService(ApiService::class.java).updateListenRecord(
                        sectionId = sectionId,
                        lessonRand = lessonRand,
                        topicTime = topicTime,
                        triggerTime = triggerTime,
                        totalTime = totalTime,
                        listenTime = this.listenTime,
                        reviewTime = reviewTime
                    )
                    
                })
                
                // Attempts run back to back with no delay between them.
                if (dataWrapper.isSuccess()) {
                    break
                }
                count--
                if (count == 0) {
                    // On failure the local record is kept even when deleteLocal is true.
                    return false
                }
            }
            if (deleteLocal) {
                // Deletion happens only after a successful request.
                ListenTimeManager.getLazyInstance().deleteByLessonRand(lessonRand)
            }
            return true
        }
    }
    
}
