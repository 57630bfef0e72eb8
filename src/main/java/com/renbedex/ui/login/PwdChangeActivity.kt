/*
 * Runs one password screen in two modes: recovery by SMS code, or change for the stored user,
 * chosen by the boolean "findPwd" extra. Form inputs live in the view model's LiveData, and each
 * edit reruns its form check. The change button runs local password rules before changePwd is
 * called. The SMS button calls sendMessage, and on success a 60-second countdown runs on a Timer
 * whose ticks switch to the main thread. When either request fails with the challenge codes,
 * showCaptcha opens a verification dialog, and isMsgValidate picks which request is retried with
 * the returned token.
 */
package com.renbedex.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.binding.PwdChangeBinding
import app.dialog.LoadingManager
import app.util.PwdStringUtils
import toast.ToastUtils
import com.zenvaro.renbedex.R
import com.renbedex.base.BaseActivity
import com.renbedex.utils.UserUtils
import com.renbedex.utils.Utils
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PwdChangeActivity : BaseActivity<PwdChangeBinding, PwdChangeViewModel>(), View.OnClickListener {

    override fun getPageTitle(): String {
        val bundle: Bundle? = intent.extras
        // The key defaults to true, so a bundle without it shows the recovery title.
        return if (bundle != null && bundle.getBoolean("findPwd", true)) "找回密码" else "修改密码"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pwd_change
    }

    override fun getViewModelClass(): Class<PwdChangeViewModel> {
        return PwdChangeViewModel::class.java
    }

    /**
     * Set in initData. It decides whether SMS entry is enabled and which username the password is
     * compared with, and it is passed to changePwd.
     */
    private var findPwd: Boolean = false

    override fun initView() {

        viewModel.sendMessageResult.observe(this) { result ->
            if (result.isSuccess()) {
                ToastUtils.showSuccess("验证码已经发送到您的手机")
                // With a one-second period, the button reads 59s after the first tick and reaches
                // 0 after 60 ticks.
                countdown = 60
                Timer().apply {
                    val task = object : TimerTask() {
                        // Cancelling the countdown also ends its timer thread.
                        override fun cancel(): Boolean {
                            this@apply.cancel()
                            return super.cancel()
                        }

                        override fun run() {
                            // Timer tasks run on the Timer's own thread, so the counter and button
                            // text are changed on Main.
                            GlobalScope.launch(Dispatchers.Main) {
                                countdown--
                                binding.captchaButton.text = "${countdown}s"
                                // Cancelling at zero also stops the Timer through the override
                                // above. Because countdown stays 0, onClick accepts a new request.
                                if (countdown == 0) {
                                    countdownTask?.cancel()
                                    binding.captchaButton.text = "重新获取"
                                }
                            }
                        }
                    }
                    // The first tick comes one second after scheduling, then one every second.
                    schedule(task, 1000, 1000)
                    // Kept so that both the zero check and onDestroy can stop the countdown.
                    countdownTask = task
                }
            } else {
                // These two codes mean a human-verification challenge is required before an SMS is
                // sent; isMsgValidate set to true routes the later onValidate back to sendMessage
                // rather than to the password change.
                if (result.apiException?.code == 100009001 || result.apiException?.code == 100009002) {
                    isMsgValidate = true
                    showCaptcha()
                } else {
                    ToastUtils.showWarn(result.apiException?.message)
                }
            }
        }
        viewModel.pwdChangeResult.observe(this) { result ->
            if (result.isSuccess()) {
                LoadingManager.dismissLoading()
                ToastUtils.showSuccess("密码修改成功")
                finish()
            } else {
                // The same two codes on the change request set isMsgValidate to false, so a passed
                // challenge resubmits the form through validateAndSubmit. The loading dialog stays
                // up here and is dismissed by the captcha listener callbacks.
                if (result.apiException?.code == 100009001 || result.apiException?.code == 100009002) {
                    isMsgValidate = false
                    showCaptcha()
                } else {
                    LoadingManager.dismissLoading()
                    ToastUtils.showWarn(result.apiException?.message)
                }
            }

        }
    }

    override fun initData() {

        // Missing extras count as recovery mode.
        findPwd = if (intent.extras != null) intent.extras!!.getBoolean("findPwd", true) else true
        binding.hintText.text = if (findPwd) "重置密码" else "修 改"
        binding.setOnClickListener(this)
        binding.setViewModel(viewModel)

        binding.setOnClickListener(this)
        // SMS entry is enabled only in recovery mode.
        viewModel.smsEnabled.value = findPwd

        // Each of the three inputs triggers the same form check, so canSubmit follows every edit.
        viewModel.accountInput.observe(this) {
            viewModel.validateForm()
        }
        viewModel.passwordInput.observe(this) {
            viewModel.validateForm()
        }
        viewModel.verifyCodeInput.observe(this) {
            viewModel.validateForm()
        }
        if (!findPwd) {
            // In change mode the account is prefilled from the stored user. If no user is loaded,
            // the value stays null.
            viewModel.accountInput.value = UserUtils.instanceLazy().loadUser()?.username
        }
    }

    /**
     * Seconds left before another SMS may be requested. Any value above zero blocks the request
     * button.
     */
    private var countdown = 0
    private var countdownTask: TimerTask? = null

    private var isMsgValidate = false
    /**
     * Token from the most recent passed challenge. It is null until one passes, and after that it
     * is sent with every later sendMessage and changePwd call.
     */
    private var captchaValidate: String? = null
    override fun onClick(v: View) {
        when (v.id) {
            R.id.change_btn -> {
                validateAndSubmit()
            }

            R.id.get_captcha_tv -> {
                // Taps during a running countdown are ignored without a message.
                if (countdown > 0) {
                    return
                }
                if (viewModel.sending) {
                    ToastUtils.showWarn("正在获取验证码，请稍等")
                    return
                }
                // Spaces are stripped. A null input becomes "", which then fails both account
                // checks below.
                val account = viewModel.accountInput.value?.replace(" ", "") ?: ""
                if (!(PwdStringUtils.isPhoneNumber(account)) && !Utils.isRegexMatch(account)) {
                    ToastUtils.showWarn(R.string.input_account_correct)
                    return
                }

                viewModel.sendMessage(account, captchaValidate)
            }
        }


    }

    companion object {
        /**
         * The findPwd argument is stored under the "findPwd" key, so passing true opens recovery
         * mode.
         */
        fun start(context: Context, findPwd: Boolean) {
            Intent(context, PwdChangeActivity::class.java).apply {
                putExtra("findPwd", findPwd)
            }.run {
                context.startActivity(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        //销毁人机校验验证码,释放资源
        Captcha.getInstance().destroy()
        // Through the task's override, this also cancels the Timer thread.
        countdownTask?.cancel()
    }

    private fun validateAndSubmit() {
        // Only an exact true passes, so a null value blocks submission.
        if (viewModel.canSubmit.value == true) {
            val account = viewModel.accountInput.value?.replace(" ", "")
            val password = viewModel.passwordInput.value?.replace(" ", "")
            val verifyCode = viewModel.verifyCodeInput.value ?: ""
            // The rules run in this order: all digits, all letters, equal to the username, then
            // isRegexMatchSafe. The first failure warns and stops, so "12345678" is rejected by
            // the digit check.
            if (PwdStringUtils.isDigits(password)) {
                ToastUtils.showWarn("密码不能为纯数字")
                return
            }
            if (PwdStringUtils.isLetters(password)) {
                ToastUtils.showWarn("密码不能为纯字母")


                return
            }
            // Recovery compares against the typed account, and change mode against the stored
            // username.
            if (findPwd) {//找回密码
                if (password == account) {
                    ToastUtils.showWarn("密码不能跟用户名相同")
                    return
                }
            } else {
                if (password == UserUtils.instanceLazy().username) {
                    ToastUtils.showWarn("密码不能跟用户名相同")
                    return
                }
            }
            if (!Utils.isRegexMatchSafe(password)) {
                ToastUtils.showWarn("密码长度为8~20位字母、数字组合")
                return
            }
            // This loading dialog is dismissed by pwdChangeResult on success or on an ordinary
            // failure. Otherwise a captcha callback dismisses it.
            LoadingManager.attach(this@PwdChangeActivity).showLoading()

            // A null account or password is sent as "".
            viewModel.changePwd(
                account ?: "",
                verifyCode,
                password ?: "",
                captchaValidate,
                findPwd
            )
        }
    }

    private fun showCaptcha() {
        // A fresh configuration is built on every call and applied to the shared Captcha instance
        // through init.
        val captchaConfiguration: CaptchaConfiguration = CaptchaConfiguration.Builder()
            .captchaId("YOUR_CAPTCHA_ID")
            .touchOutsideDisappear(false)
            .listener(object : CaptchaListener {
                // Closing, an error and readiness all dismiss the loading dialog, each posted to
                // Main.
                override fun onClose(closeType: Captcha.CloseType?) {
                    GlobalScope.launch(Dispatchers.Main) { LoadingManager.dismissLoading() }
                }

                override fun onError(code: Int, msg: String?) {
                    GlobalScope.launch(Dispatchers.Main) { LoadingManager.dismissLoading() }
                }

                override fun onReady() {
                    GlobalScope.launch(Dispatchers.Main) {
                        LoadingManager.dismissLoading()
                    }
                }

                override fun onValidate(
                    result: String?,
                    validate: String?,
                    msg: String?
                ) {   //validate 非空表示验证通过

                    GlobalScope.launch(Dispatchers.Main) {
                        // An empty or null validate leaves captchaValidate unchanged and retries
                        // nothing.
                        if (!TextUtils.isEmpty(validate)) {
                            captchaValidate = validate
                            if (isMsgValidate) {
                                val account = viewModel.accountInput.value?.replace(" ", "") ?: ""
                                // A blank account stops the SMS retry with a warning.
                                if (account.isBlank()) {
                                    ToastUtils.showWarn(R.string.input_account)
                                    return@launch
                                }
                                viewModel.sendMessage(account, captchaValidate)
                            } else {
                                // The submit path runs the local rules again and shows loading
                                // before resending with the new token.
                                validateAndSubmit()
                            }
                        }
                    }


                }


            })
            .backgroundDimAmount(0.6f)
            .build(this)
        val captcha: Captcha = Captcha.getInstance().init(captchaConfiguration)

        // This starts the challenge, and its outcome arrives through the listener above.
        captcha.validate()
    }

}
