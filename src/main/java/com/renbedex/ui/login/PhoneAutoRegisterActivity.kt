/*
 * Shows a web page for completing a user's details, loaded with the phone and code that start
 * passed in. The page reports back through RegisterJsBridge. A "loginSucess" action parses the
 * user from its params, saves it, shows a loading dialog and asks LoginViewModel to log in. The
 * loginError observer set up in initView dismisses that dialog, so the two steps must stay paired.
 */
package com.renbedex.ui.login

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.zenvaro.http.exception.ApiException
import com.renbedex.base.WebViewActivity
import com.renbedex.model.User
import com.renbedex.ui.main.MainActivity
import com.renbedex.ui.splash.AgreementActivity
import com.renbedex.utils.UserUtils
import com.renbedex.utils.channel
import app.dialog.LoadingManager
import org.json.JSONObject
import toast.ToastUtils

class PhoneAutoRegisterActivity : WebViewActivity() {

    private var phone: String? = null
    private var code: String? = null

    private lateinit var loginViewModel: LoginViewModel

    override fun initView() {
        // These are read before super.initView() so both fields are already set if the base setup
        // builds the page URL from getUrl.
        phone = intent.getStringExtra("phone")
        code = intent.getStringExtra("code")
        super.initView()
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // 处理登录错误
        loginViewModel.loginError.observe(this) { it: ApiException ->
            LoadingManager.dismissLoading()
            // Every error first dismisses the loading dialog shown in handleOtherAction. Code
            // -10001 then opens MainActivity instead of showing a toast.
            if (it.code == -10001) {
                MainActivity.start(this)
            } else {
                ToastUtils.show(it.message)
            }
        }
    }

    override fun getUrl(): String {
        // sourcechannel：渠道来源
        val sourceChannel = channel
        return "https://portal.example/pages/perfectInfo/index?mobile=$phone&smsUrl=$code&sourcechannel=$sourceChannel"

    }

    /**
     * Back closes this activity directly instead of using the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun getPageTitle(): String {
        return "完善信息"
    }

    override fun getJavascriptInterface(): RegisterJsBridge {
        return RegisterJsBridge()
    }

    /**
     * The class is inner so its methods can reach the activity's finish, runOnUiThread and
     * loginViewModel. JavascriptInterface methods are called off the UI thread, so each one posts
     * its work with runOnUiThread.
     */
    inner class RegisterJsBridge : com.zenvaro.webview.JsBridge(this@PhoneAutoRegisterActivity) {

        @JavascriptInterface
        fun showUserAgreement() {
            runOnUiThread {
                AgreementActivity.start(this@PhoneAutoRegisterActivity, true)
            }
        }

        @JavascriptInterface
        fun showPrivacyPolicy() {
            runOnUiThread {
                AgreementActivity.start(this@PhoneAutoRegisterActivity, false)
            }
        }

        @JavascriptInterface
        override fun goBack() {
            runOnUiThread { finish() }
        }

        /**
         * Only "pressBackToClose" and "loginSucess" are handled. Any other action does nothing.
         */
        override fun handleOtherAction(action: String?, json: JSONObject?, params: String?) {
            runOnUiThread {
                if (action == "pressBackToClose") {
                    finish()
                } else if (action == "loginSucess") { // 处理用户登录
                    // params must be JSON with an object under "data"; otherwise parsing throws
                    // inside the UI-thread runnable.
                    val userJson = JsonParser().parse(params).asJsonObject.get("data").asJsonObject
                    val user: User? = Gson().fromJson(userJson, User::class.java)
                    // The copy keeps only these fields. A missing token or username becomes an
                    // empty string and a missing userID becomes 0. logout is forced to false, so
                    // PushMessageReceiver treats this user as logged in.
                    val userInfo = User(
                        districtname = user?.districtname,
                        grade = user?.grade,
                        gradeName = user?.gradeName,
                        gradeType = user?.gradeType,
                        mobile = user?.mobile,
                        mobilebind = user?.mobilebind,
                        province = user?.province,
                        school = user?.school,
                        subdistrictname = user?.subdistrictname,
                        token = user?.token ?: "",
                        userID = user?.userID ?: 0,
                        username = user?.username ?: "",
                        logout = false
                    )
                    // The user is saved before login is requested, so it stays stored even if
                    // userLogin later reports an error.
                    UserUtils.instance.saveUser(userInfo)
                    LoadingManager.attach(this@PhoneAutoRegisterActivity).showLoading()
                    // process user info
                    loginViewModel.userLogin(userInfo)
                }
            }
        }
    }

    companion object {

        /**
         * The extra keys "phone" and "code" must match the ones initView reads.
         */
        fun start(context: Context, phone: String, code: String) {
            context.startActivity(Intent(context, PhoneAutoRegisterActivity::class.java).apply {
                putExtra("phone", phone)
                putExtra("code", code)
            })
        }
    }

}
