/*
 * Holds the form state for a password-reset screen and runs its two network calls. The input
 * LiveData fields feed validateForm, which sets canSubmit. changePwd and sendMessage each launch a
 * coroutine in viewModelScope, wrap an ApiService call in request, and post the result to their
 * own LiveData for the screen to observe.
 */
package com.renbedex.ui.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.util.PwdStringUtils
import com.zenvaro.http.ApiResult
import com.zenvaro.http.HttpManager
import com.renbedex.base.BaseViewModel
import com.renbedex.utils.Utils
import kotlinx.coroutines.launch
import entity.ApiPayload

class PwdChangeViewModel : BaseViewModel() {

    val pwdChangeResult: MutableLiveData<ApiResult<ApiPayload>> = MutableLiveData()

    val canSubmit = MutableLiveData<Boolean>()

    fun validateForm(): Boolean {
        // Spaces are stripped so a number typed with spaces still matches; null input becomes
        // empty and fails the account checks.
        val account: String = if (accountInput.value == null) {
            ""
        } else {
            accountInput.value!!.replace(" ", "")
        }
        // True only if the account passes either check, both fields are non-blank and the password
        // has 8 to 20 characters inclusive; 7 characters gives false.
        canSubmit.value =
            ((PwdStringUtils.isPhoneNumber(account) || Utils.isRegexMatch(account)) &&
                    !passwordInput.value.isNullOrBlank() &&
                    !verifyCodeInput.value.isNullOrBlank() &&
                    passwordInput.value?.length in 8..20)
        // Uses setValue above, so this must run on the main thread.
        return canSubmit.value as Boolean
    }

    val smsEnabled = MutableLiveData<Boolean>()
    var sending = false

    val accountInput = MutableLiveData<String>()
    val passwordInput = MutableLiveData<String>()
    val verifyCodeInput = MutableLiveData<String>()

    val sendMessageResult: MutableLiveData<ApiResult<ApiPayload>> = MutableLiveData()

    fun changePwd(
        account: String,
        verifyCodeSms: String,
        password: String,
        verifyCodeImg: String?,
        findPwd: Boolean
    ) =
        viewModelScope.launch {
            val result = request {
                HttpManager.create(ApiService::class.java)
                    .resetPassword(account, password, verifyCodeSms, verifyCodeImg, if (findPwd) null else 1)
            }
            pwdChangeResult.postValue(result)
        }

    fun sendMessage(account: String, verifyCodeImg: String?) =
        viewModelScope.launch {
            // Set before the SMS request and cleared only after its result is posted.
            sending = true
            val result = request {
                HttpManager.create(ApiService::class.java).getSmsCode(account, 3, 2, verifyCodeImg)
            }

            sendMessageResult.postValue(result)
            sending = false
        }
}
