/*
 * Prepares playback for a subject and records when a chosen section starts playing. initPlayInfo
 * runs three steps in order on the IO dispatcher inside one request block: a version check,
 * loading video hosts, and loading the section list. A throw from any step skips the steps after
 * it. The outcome is posted to sectionListLiveData, and startNewListen reports through
 * sectionLiveData.
 */
package com.renbedex.ui.player

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenvaro.http.ApiResult
import com.zenvaro.http.HttpManager
import com.zenvaro.http.exception.ApiException
import com.renbedex.MainApplication
import com.renbedex.base.BaseViewModel
import com.renbedex.model.VersionInfo
import com.renbedex.model.video.Section
import com.renbedex.utils.UserUtils
import com.renbedex.utils.VideoHostUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiService
import app.util.AppUtils
import app.util.DateUtils

class PlayerViewModel : BaseViewModel() {

    val versionLiveData: MutableLiveData<VersionInfo?> = MutableLiveData()

    val sectionListLiveData: MutableLiveData<ApiResult<List<Section>>> = MutableLiveData()

    val sectionLiveData: MutableLiveData<ApiResult<Section>> = MutableLiveData()

    fun initPlayInfo(subjectId: String) = viewModelScope.launch {
        val result = withContext(Dispatchers.IO) {
            request {
                checkVersion()
                getVideoHost()
                // The section list is the block's value, so it is what ends up in the result
                // posted below.
                getSectionList(subjectId)
            }
        }
        sectionListLiveData.postValue(result)
    }

    private suspend fun checkVersion() {
        val result = request {
            val service = HttpManager.getApiService(ApiService::class.java)
            val userID = UserUtils.instanceLazy().loadUser()?.userID
            val versionCode = AppUtils.getVersionCode(MainApplication.getAppContext())
            service.getLatestVersion(userID, "com.zenvaro.renbedex", versionCode, AppUtils.getSdkInt())
        }
        // A failed version lookup is ignored, so playback setup goes on.
        if (!result.isSuccess) return
        if (result.data?.forceUpdate == true) {
            val versionInfo = result.data ?: return
            // The version info is posted after the pause, and the throw that follows keeps hosts
            // and sections from loading.
            delay(1000)
            versionLiveData.postValue(versionInfo)
            throw ApiException(1008, "请升级新版本")
        }
    }

    private suspend fun getVideoHost() {
        val hosts = VideoHostUtils.instance.hosts
        // Hosts are kept in the VideoHostUtils singleton, so the request is skipped while they are
        // set.
        if (hosts != null) {
            return
        }
        val result = request {
            val service = HttpManager.getApiService(ApiService::class.java)
            service.getBaseUrl()
        }
        if (!result.isSuccess) {
            // The server's error is used if there is one; otherwise a code-0 error is thrown.
            throw result.error ?: ApiException(0, "视频地址错误")
        }
        VideoHostUtils.instance.hosts = result.data
    }

    private suspend fun getSectionList(subjectId: String): List<Section> {
        val service = HttpManager.getApiService(ApiService::class.java)
        val sections = service.getListenSections(subjectId)
        // Both a null list and an empty list count as no video.
        if (sections.isNullOrEmpty()) {
            throw ApiException(0, "该资源无视频")
        }
        return sections
    }

    fun startNewListen(section: Section) = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            val result = request {
                val service = HttpManager.getApiService(ApiService::class.java)
                // the second parameter keeps its default value
                service.startListen(section.lessonRand, sectionId = section.sectionId, deviceModel = Build.MODEL)
            }
            if (result.isSuccess) {
                val currentTime = result.data
                // When the server returns its current time, it is stored through DateUtils.
                if (currentTime != null) {
                    DateUtils.setServerTime(currentTime.currentTime)
                }
                // On success the caller's own section is posted, not the response body; on failure
                // only the error is posted.
                sectionLiveData.postValue(ApiResult(section))
            } else {
                sectionLiveData.postValue(ApiResult(result.error))
            }
        }
    }
}
