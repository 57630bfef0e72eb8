/*
 * Runs the splash start-up sequence: a consent check, a network check, then an update check and
 * auto-login that must finish within five seconds together. A newer version is reported through
 * versionLiveData. Every failure path posts to loginError, which comes from LoginViewModel, and a
 * successful auto-login is passed to updateUserInfo.
 */
package com.renbedex.ui.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.util.AppLog
import app.util.AppUtils
import app.util.NetworkUtils
import com.zenvaro.http.HttpManager
import com.zenvaro.http.exception.ApiException
import com.renbedex.MainApplication
import com.renbedex.model.VersionInfo
import com.renbedex.ui.login.LoginViewModel
import com.renbedex.utils.KvStore
import com.renbedex.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class SplashViewModel : LoginViewModel() {
    /**
     * 新版本信息
     */
    val versionLiveData = MutableLiveData<VersionInfo?>()

    /**
     * 发起初始化数据
     */
    fun init(isCheckUpdate: Boolean = true) = viewModelScope.launch {
        // 检查用户是否同意协议
        if (isCheckUpdate && !KvStore.getBoolean("updateAppStatementStatus", false)) {
            // Reached when the consent flag written by AgreementDialog's agree action is missing.
            // Passing isCheckUpdate = false skips both this check and the version request.
            loginError.postValue(ApiException(-10007))
            return@launch
        }
        // 过滤断网情况
        if (!NetworkUtils.isNetworkAvailable(MainApplication.getContext())) {
            loginError.postValue(ApiException(-100011))
            return@launch
        }
        // The version request and auto-login both run on the IO dispatcher under one 5000 ms
        // limit. A timeout is reported as -10002, the same code used when no usable stored user
        // exists.
        withContext(Dispatchers.IO) {
            try {
                // 外层限制 5 秒
                withTimeout(5000) {
                    // 检查更新操作, 登录操作
                    if (isCheckUpdate) {
                        val versionInfo = checkVersion()
                        // A non-null result stops the flow here, so this run does not attempt
                        // login.
                        if (versionInfo != null) {
                            versionLiveData.postValue(versionInfo)
                            return@withTimeout
                        }
                    }
                    // Auto-login needs a stored user that is not marked as logged out and has a
                    // token. loadUser is called again for each condition.
                    if (UserUtils.getInstance().loadUser() != null && (
                            UserUtils.getInstance().loadUser()?.logout != true && UserUtils.getInstance().loadUser()?.token != null)) {
                        AppLog.logDebugTagged("splash", "auto login")
                        updateUserInfo(UserUtils.getInstance().loadUser()?.token ?: "")
                        return@withTimeout
                    }
                    loginError.postValue(ApiException(-10002))
                }
            } catch (e: TimeoutCancellationException) {
                // 超时后结束流程并返回错误
                AppLog.logDebugTagged("splash", "splash net total timeout")
                loginError.postValue(ApiException(-10002))
            }
        }
    }

    /**
     * @return 请求成功时返回版本信息，否则返回 null
     */
    private suspend fun checkVersion(): VersionInfo? {
        val response = request {
            HttpManager.create(ApiService::class.java).getLatestVersion(
                UserUtils.getInstance().loadUser()?.userID,
                "com.zenvaro.renbedex",
                AppUtils.getVersionCode(MainApplication.getContext()),
                AppUtils.getSdkInt()
            )
        }
        // Any unsuccessful response returns null, which init treats as "no update" and then tries
        // auto-login.
        return if (response.isSuccess()) response.data else null
    }
}
