/*
 * Sends a display-name update to the server and exposes the outcome through userInfoResult for the
 * edit screen to observe.
 */
package com.renbedex.ui.userinfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import com.zenvaro.http.ApiResult
import com.zenvaro.http.HttpManager
import com.renbedex.base.BaseViewModel
import entity.ApiPayload
import kotlinx.coroutines.launch

/**
 * 个人信息界面
 */
class PersonalInfoViewModel : BaseViewModel() {
    /**
     * 修改用户结果
     */
    val userInfoResult = MutableLiveData<ApiResult<ApiPayload>>()
    /**
     * 用户姓名
     */
    val username = MutableLiveData("")
    /**
     * 更新个人信息
     */
    fun updatePersonInfo(username: String) = viewModelScope.launch {
        // The launched coroutine belongs to viewModelScope and is cancelled if the ViewModel is
        // cleared.
        val dataWrapper = request {
            HttpManager.create(ApiService::class.java).updateUserInfo(username)
        }
        // Success and failure post the same wrapped result, leaving the observer to branch on
        // isSuccess.
        if (dataWrapper.isSuccess) {
            userInfoResult.postValue(dataWrapper)
        } else {
            userInfoResult.postValue(dataWrapper)
        }
    }
}
