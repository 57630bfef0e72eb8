/*
 * Drives the login screen: the input LiveData feed updateLoginEnabled, which gates the login
 * button, while login and userLogin hand their results to handleLogin. On success, handleLogin
 * saves the user, adding the encrypted password for password logins, and then calls
 * updateUserInfo. updateUserInfo fetches the profile with the token, copies a few fields into the
 * locally saved user, binds the push alias, logs device info and posts code -10001 on loginError.
 * Failures from either request are posted to loginError, with some server codes remapped to local
 * ones. sendMessage requests an SMS code and reports through loginResult.
 */
package com.renbedex.ui.login

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import com.zenvaro.http.ApiResult
import com.zenvaro.http.HttpManager
import com.zenvaro.http.exception.ApiException
import com.zenvaro.utils.AESCrypt
import com.renbedex.MainApplication
import com.renbedex.base.BaseViewModel
import com.renbedex.model.User
import com.renbedex.ui.player.utils.ListenUploadUtils
import com.renbedex.utils.DeviceUtils
import com.renbedex.utils.PushUtils
import com.renbedex.utils.UserUtils
import websupport.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import entity.ApiPayload
import app.util.PwdStringUtils

open class LoginViewModel : BaseViewModel() {

    var termsAccepted = false
    /**
     * Set just before and cleared just after the request in sendMessage.
     */
    var sending = false

    val passwordMode = MutableLiveData<Boolean>()
    val loginEnabled = MutableLiveData<Boolean>()
    val phone = MutableLiveData<String>()
    val account = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val verifyCode = MutableLiveData<String>()

    /**
     * Only sendMessage posts here, so it carries the SMS code request result, not the login
     * result.
     */
    val loginResult = MutableLiveData<ApiResult<ApiPayload>>()
    /**
     * Carries both failures and the final success signal, code -10001 from updateUserInfo, so
     * observers must check the code.
     */
    val loginError = MutableLiveData<ApiException>()

    // 根据当前登录方式校验输入，更新登录按钮是否可用
    fun updateLoginEnabled(): Boolean {
        // Only true selects password mode, which needs a non-blank account and password; false or
        // null uses phone mode, which needs a valid phone number and a non-empty code.
        if (passwordMode.value == true) {
            loginEnabled.value =
                !account.value.isNullOrBlank() && !password.value.isNullOrBlank()
        } else {
            loginEnabled.value =
                PwdStringUtils.isPhoneNumber(phone.value) && !verifyCode.value.isNullOrEmpty()
        }
        // The cast cannot fail because both branches have just assigned a non-null Boolean.
        return loginEnabled.value as Boolean
    }

    fun login(
        isPasswordLogin: Boolean, account: String,
        password: String, verifyCodeImg: String? = null,
        inviteCode: String? = null
    ) = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            // 用户登录请求
            val apiResult = request {
                // Type "1" marks a password login and "2" the other login type.
                val loginType = if (isPasswordLogin) "1" else "2"
                HttpManager.create(ApiService::class.java).login(
                    account, loginType, password,
                    verifyCodeImg, password, inviteCode
                )
            }
            // Only password logins produce an encrypted copy, which handleLogin stores on the
            // user; other logins pass null, so no password is stored.
            val encrypted = if (isPasswordLogin) AESCrypt.cryptString(
                MainApplication.getContext(),
                password,
                0
            ) else null
            handleLogin(apiResult, encrypted)
        }
    }

    /**
     * Unlike login, this does not switch to Dispatchers.IO, and it posts the result whether or not
     * the request succeeded.
     */
    fun sendMessage(account: String, verifyCodeImg: String?) = viewModelScope.launch {
        sending = true
        val apiResult = request {
            HttpManager.create(ApiService::class.java).getSmsCode(account, 3, 1, verifyCodeImg)
        }
        loginResult.postValue(apiResult)
        sending = false
    }

    private suspend fun handleLogin(apiResult: ApiResult<User>, pwdStr: String? = null) {
        if (!apiResult.isSuccess) {
            // Both 100009001 and 100009002 become local code -10008 and 101000023 becomes -10006;
            // any other failure is posted as the server's own exception.
            if (apiResult.error?.code == 100009001) {
                loginError.postValue(ApiException(-10008))
                return
            }
            if (apiResult.error?.code == 100009002) {
                loginError.postValue(ApiException(-10008))
                return
            }
            if (apiResult.error?.code == 101000023) {
                loginError.postValue(ApiException(-10006))
                return
            }
            loginError.postValue(apiResult.error!!)
            return
        }
        // 将加密后的密码保存到User对象
        if (!pwdStr.isNullOrEmpty()) {
            apiResult.data?.passwordEncrypt = pwdStr
        }
        // 用户信息保存到本地
        UserUtils.getInstance().saveUser(apiResult.data)
        // A missing token becomes an empty string, so the profile request still runs.
        updateUserInfo(apiResult.data?.token ?: "")
    }


    protected suspend fun updateUserInfo(token: String) {
        val apiResult: ApiResult<User> = request { HttpManager.create(ApiService::class.java).getUserInfo(token) }
        if (!apiResult.isSuccess) {
            // 请求失败，错误码为1005时退出登录
            if (apiResult.error?.code == 1005) {
                UserUtils.getInstance().logout()
            }
            // Every failure is posted, including 1005 after the local logout.
            loginError.postValue(apiResult.error!!)
            return
        }
        val list: MutableList<String> = ArrayList()
        // The token logged here is read from the user saved by handleLogin, not from the token
        // argument.
        list.add("u_token=" + UserUtils.getInstance().loadUser()?.token)
        list.add("isApp=1")
        list.add("model=" + Build.MODEL)
        list.add("isBox=" + DeviceUtils.isBox())
        list.add("isTv=" + DeviceUtils.isTv())
        //获取保存在本地的用户信息
        val user = UserUtils.getInstance().loadUser()
        //设置用户信息
        user?.logout = false
        // Only these four fields change; if no user is stored, the safe calls skip them and the
        // push alias becomes the string "null".
        user?.leUsername = apiResult.data?.userName
        user?.leHeadImage = apiResult.data?.img
        user?.userType = apiResult.data?.userType
        //更新本地存储的用户信息
        UserUtils.getInstance().saveUser(user)
        //绑定推送别名
        PushUtils.bindAlias(user?.userID.toString())
        list.add("userType=" + user?.userType)
        AppConfig.log("", list)
        // 通知登录流程已完成
        loginError.postValue(ApiException(-10001))
        ListenUploadUtils.uploadAllListenTime() // 上传听书时间
    }

    //用户登录方法，接收一个 User 实例，表示已经登录的用户信息
    fun userLogin(user: User) = viewModelScope.launch {
        // 异步执行以下任务
        withContext(Dispatchers.IO) {
            // 调用方法 handleLogin 来处理用户登录
            handleLogin(ApiResult(user))
        }
    }
}
