/*
 * Holds the settings screen's server calls. Each is launched in viewModelScope through the
 * inherited request wrapper, and its outcome is posted to a LiveData for the view to observe.
 * Update checks send the user id, package name, version code and SDK level. Feedback bundles
 * device details with optional lesson context taken from feedBackParam, which callers set before
 * submitting.
 */
package com.renbedex.ui.setting

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenvaro.http.ApiResult
import com.zenvaro.http.HttpManager
import com.renbedex.MainApplication
import com.renbedex.base.BaseViewModel
import com.renbedex.model.FeedBackParamBean
import com.renbedex.model.VersionInfo
import com.renbedex.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiService
import org.json.JSONException
import org.json.JSONObject
import app.util.AppUtils
import app.util.ScreenUtils

class SettingViewModel : BaseViewModel() {
    val logoutLiveData = MutableLiveData<Boolean>()
    val feedBackLiveData = MutableLiveData<ApiResult<String>>()
    val versionLiveData = MutableLiveData<ApiResult<VersionInfo>>()
    /**
     * If this is left null, the section, lesson, course and playing-time fields of a feedback
     * submission are all sent as null.
     */
    var feedBackParam: FeedBackParamBean? = null

    fun checkUpdate(showCurrentVersionTip: Boolean) {
        viewModelScope.launch {
            val result: ApiResult<VersionInfo> = request {
                val api = HttpManager.create(ApiService::class.java)
                val guid = UserUtils.instance.loadUser()?.userID
                val packageName = "com.zenvaro.renbedex"
                val version = AppUtils.getVersionCode(MainApplication.getContext())
                val osVersion = AppUtils.getSdkInt()
                api.getLatestVersion(guid, packageName, version, osVersion)
            }
            // Copies the caller's flag onto the result so the observer knows whether this check
            // wants its error toast.
            result.showErrorToast = showCurrentVersionTip
            versionLiveData.postValue(result)
        }
    }

    fun logout() = viewModelScope.launch {
        // The request runs on the IO dispatcher, and its result is never read; true is posted once
        // the block returns.
        withContext(Dispatchers.IO) {
            request {
                val api = HttpManager.create(ApiService::class.java)
                val userID = UserUtils.instance.requireUser().userID
                api.logout(uid = userID)
            }
        }
        logoutLiveData.postValue(true)
    }

    @Throws(JSONException::class)
    fun submitFeedBack(feedBackType: Int, text: String) {
        // Device details are gathered on the calling thread before the coroutine starts.
        val screenHeight = ScreenUtils.getScreenHeight(MainApplication.getContext())
        val screenWidth = ScreenUtils.getScreenWidth(MainApplication.getContext())
        val details = JSONObject().apply {
            put("BRAND", Build.BRAND)
            // Width then height, joined by @: a screen of 1080 by 2340 gives "1080@2340".
            put("DISPLAY", "$screenWidth@$screenHeight")
            put("PRODUCT", Build.MODEL)
            put("SYSVER", "Android:${Build.VERSION.RELEASE}")
        }
        viewModelScope.launch {
            val result = request {
                val api = HttpManager.create(ApiService::class.java)
                api.submitFeedBack(
                    type = feedBackType,
                    systeminfo = details.toString(),
                    userIdentify = 2,
                    content = text,
                    sectionGuid = feedBackParam?.sectionGuid,
                    lessonGuid = feedBackParam?.lessonGuid,
                    courseGuid = feedBackParam?.courseGuid,
                    sectionPlayingTime = feedBackParam?.sectionPlayingTime
                )
            }
            // Posted whatever the outcome, leaving success or error handling to the observer of
            // the ApiResult.
            feedBackLiveData.postValue(result)
        }
    }
}
