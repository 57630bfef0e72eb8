/*
 * Drives the login screen in two modes: account plus password, or phone plus SMS code. Views and a
 * LoginViewModel are wired together through data binding. Input listeners and LiveData observers
 * push every field change into the view model and re-run updateLoginEnabled, while send and login
 * outcomes come back through loginResult and loginError. Certain error codes open a captcha
 * dialog; its token is kept in msgToken, and the isMsgValidate flag decides whether a passed check
 * resends the SMS or retries the login. A Timer-driven 60-second countdown gates the resend
 * button, and onDestroy stops it and releases the captcha.
 */
package com.renbedex.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.binding.LoginBinding
import app.dialog.LoadingManager
import app.throttle.RateLimiter
import app.util.ActivityStack
import app.util.KeyboardUtils
import app.util.PwdStringUtils
import com.zenvaro.http.ApiResult
import com.zenvaro.http.exception.ApiException
import com.zenvaro.renbedex.R
import com.zenvaro.utils.AESCrypt
import com.renbedex.base.BaseActivity
import com.renbedex.ui.main.MainActivity
import com.renbedex.ui.splash.AgreementActivity
import com.renbedex.utils.UserUtils
import com.renbedex.widget.PhoneEditText
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import toast.ToastUtils
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 登录页面
 * MVVM 架构实现
 */
class LoginActivity : BaseActivity<LoginBinding, LoginViewModel>(), View.OnClickListener {

    /**
     * Holds the running countdown tick so the final tick and onDestroy can cancel it; stays null
     * until the first successful SMS send.
     */
    private var countdownTask: TimerTask? = null
    /**
     * Stays null until a captcha check passes, then is passed to every later sendMessage and login
     * call.
     */
    private var msgToken: String? = null // 网易易盾验证工具返回的Token，二次验证码发送，登录时需要用到
    /**
     * Seconds left before a new code can be requested; at zero or below, the get-code button
     * accepts taps again.
     */
    private var countdown = 0 // 倒计时
    /**
     * Set only when initData prefills a stored password, and cleared once that field empties or
     * the password is revealed.
     */
    private var hasAutoFilledPassword = false // 是否自动填充了密码

    companion object Launcher {
        fun start(context: Context) {
            // The launch is skipped when RateLimiter.isDuplicate returns true for this method's
            // key and a 1000 ms window.
            if (RateLimiter.isDuplicate("com/renbedex/ui/login/LoginActivity\$Companionstart(Landroid/content/Context;)V", 1000L)) {
                return
            }
            val intent = Intent(context, LoginActivity::class.java)
            context.startActivity(intent)
            // The cast requires an Activity context; any other Context throws here, after the
            // activity has already been started.
            val activity = context as Activity
            activity.overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_login
    override fun getViewModelClass(): Class<LoginViewModel> = LoginViewModel::class.java
    override fun isWhiteStyle(): Boolean = true

    override fun initView() {
        // Finishes every other activity on the stack, leaving this screen as the only one.
        ActivityStack.getInstance().finishAllExcept(this)

        binding.setViewModel(viewModel)
        binding.setClickListener(this)

        // 手机号输入监听
        binding.mobileEdit.setTextChangeListener(object : PhoneEditText.TextChangeListener {
            // The listener delivers the digits without formatting, so only the plain number
            // reaches the view model.
            override fun onPhoneNumberChanged(plainNumber: String, formatted: String) {
                viewModel.phone.value = plainNumber
                viewModel.updateLoginEnabled()
            }
        })

        // 观察 ViewModel 数据变化
        observeViewModel()
    }

    override fun initData() {
        // 从本地加载用户数据
        UserUtils.instanceLazy().loadUser()?.let { user ->
            viewModel.passwordMode.value = true
            viewModel.account.value = user.username
            // 预填密码
            if (!user.passwordEncrypt.isNullOrEmpty()) {
                // AESCrypt.cryptString with mode 1 turns the stored passwordEncrypt back into text
                // for the password field, and the flag marks that text as prefilled rather than
                // typed.
                val password = AESCrypt.cryptString(applicationContext, user.passwordEncrypt, 1)
                hasAutoFilledPassword = true
                viewModel.password.value = password
            }
        }
        // 调整初始界面
        if (viewModel.passwordMode.value == true) {
            // Focus follows the mode. A saved user opens in password mode on the account field,
            // otherwise the phone field gets focus; the keyboard opens after 500 ms.
            binding.phoneEdit.requestFocus()
            KeyboardUtils.showKeyboard(binding.phoneEdit, 500)
        } else {
            binding.mobileEdit.requestFocus()
            KeyboardUtils.showKeyboard(binding.mobileEdit, 500)
        }

        // 密码框的监听事件
        if (hasAutoFilledPassword) {
            // The visibility toggle is hooked only when a password was prefilled, so the
            // clear-on-reveal logic in onPasswordVisibilityClick applies only to that case.
            binding.nicknameLayout.setEndIconOnClickListener { onPasswordVisibilityClick(it) }
        }
    }

    /**
     * 观察 ViewModel 数据变化
     */
    private fun observeViewModel() {
        // 账号/密码/验证码变化时更新登录按钮状态
        viewModel.account.observe(this) { onAccountChanged(it) }
        viewModel.password.observe(this) { onPasswordChanged(it) }
        viewModel.verifyCode.observe(this) { onVerifyCodeChanged(it) }

        // 验证码发送结果
        viewModel.loginResult.observe(this) { result ->
            onCaptchaSent(result)
        }
        // 登录错误信息
        viewModel.loginError.observe(this) { error ->
            onLoginError(error)
        }
    }

    private fun onAccountChanged(account: String?) {
        viewModel.updateLoginEnabled()
    }

    /**
     * 密码改变时更新登录按钮状态
     */
    private fun onPasswordChanged(password: String?) {
        // 自动填充的密码被清空后，清除自动填充标志
        if (hasAutoFilledPassword && password.isNullOrEmpty()) {
            hasAutoFilledPassword = false
        }
        viewModel.updateLoginEnabled()
    }

    /**
     * 验证码改变时更新登录按钮状态
     */
    private fun onVerifyCodeChanged(verifyCode: String?) {
        viewModel.updateLoginEnabled()
    }

    /**
     * 验证码发送结果
     */
    private fun onCaptchaSent(result: ApiResult<*>) {
        // On success the countdown starts. Failure codes 100009001 and 100009002 open the captcha
        // with isMsgValidate true, so passing it resends the SMS with the new token.
        if (result.isSuccess()) {
            // 发送成功，开始倒计时
            ToastUtils.showSuccess("验证码已经发送到您的手机")
            startCountdown()
        } else {
            // 需要二次校验时弹出易盾验证码
            val code = result.getException()?.code
            if (code == 100009001 || code == 100009002) {
                isMsgValidate = true
                showCaptcha()
            } else {
                ToastUtils.showShort(result.getException()?.message)
            }
        }
    }

    /**
     * 开始验证码倒计时
     */
    private fun startCountdown() {
        // Example: countdown starts at 60. The first tick, after 1000 ms, shows 59s, and the
        // sixtieth tick reaches 0, cancels the task and shows the retry text.
        countdown = 60
        val timer = Timer()
        val task = object : TimerTask() {
            // Cancelling the countdown also ends its timer thread.
            override fun cancel(): Boolean {
                timer.cancel()
                return super.cancel()
            }

            override fun run() {
                // Timer ticks run on a background thread, so the counter and label are updated on
                // the main dispatcher.
                GlobalScope.launch(Dispatchers.Main){
                    countdown--
                    binding.loginText.setText("${countdown}s")
                    if (countdown <= 0) {
                        countdownTask?.cancel()
                        binding.loginText.setText("重新获取")
                    }
                }
            }
        }
        timer.schedule(task, 1000L, 1000L)
        // Stored so the last tick and onDestroy can cancel it, which through the override also
        // stops this Timer.
        countdownTask = task
    }

    /**
     * 登录错误信息
     */
    private fun onLoginError(error: ApiException) {
        // For -10008 the loading dialog stays up, and the captcha's onReady, onClose or onError
        // callbacks dismiss it instead.
        if (error.code != -10008) {
            LoadingManager.dismissLoading()
        }
        when (error.code) {
            -10006 -> {
                // Formatting spaces are stripped from phone and code before they are handed to
                // PhoneAutoRegisterActivity.
                val phone = viewModel.phone.value?.replace(" ", "") ?: ""
                val code = viewModel.verifyCode.value?.replace(" ", "") ?: ""
                PhoneAutoRegisterActivity.start(this, phone, code)
            }
            -10001 -> {
                MainActivity.start(this)
            }
            -10008 -> {
                // With isMsgValidate false, a passed captcha re-runs attemptLogin, which now
                // carries msgToken.
                isMsgValidate = false
                showCaptcha()
            }
            else -> {
                ToastUtils.showShort(error.message)
            }
        }
    }

    /**
     * 密码显示/隐藏
     */
    private fun onPasswordVisibilityClick(view: View) {
        // The caret position is saved before changing the transformation method or clearing the
        // text.
        val selection = binding.nicknameEdit.selectionEnd
        if (binding.nicknameEdit.transformationMethod is PasswordTransformationMethod) {
            // 切换为明文前，清空自动填充的密码
            if (hasAutoFilledPassword) {
                hasAutoFilledPassword = false
                // Revealing a prefilled password clears it first, so the stored password is never
                // shown as plain text and must be retyped.
                binding.nicknameEdit.setText("")
            }
            binding.nicknameEdit.transformationMethod = null
        } else {
            // 密码类型，不可见
            binding.nicknameEdit.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        // The saved caret is restored only if it still fits; for example, selection 8 after
        // clearing to length 0 is skipped.
        if (selection >= 0 && selection <= (binding.nicknameEdit.text?.length ?: 0)) {
            binding.nicknameEdit.setSelection(selection)
        }
        binding.nicknameLayout.refreshEndIconDrawableState()
    }

    /**
     * Checks run in order: button enabled, then terms accepted, then the loading dialog is shown
     * and login is called; only that last path leaves the dialog for later callbacks.
     */
    private fun attemptLogin() {
        // 登录按钮不可用时不处理
        if (viewModel.loginEnabled.value != true) return

        // 勾选用户协议
        if (!viewModel.termsAccepted) {
            KeyboardUtils.hideKeyboard(binding.nicknameEdit, this)
            ToastUtils.showShort("请勾选同意协议")
            return
        }

        // 显示加载弹窗
        LoadingManager.attach(this).showLoadingMessage("登录中")

        // 收集数据并调用 ViewModel 的登录方法
        val accountMode = viewModel.passwordMode.value == true
        // In password mode the account and password are sent; in SMS mode the spaceless phone and
        // the verify code fill the same two parameters.
        val phone = if (accountMode) {
            viewModel.account.value ?: ""
        } else {
            viewModel.phone.value?.replace(" ", "") ?: ""
        }
        val password = if (accountMode) {
            viewModel.password.value ?: ""
        } else {
            viewModel.verifyCode.value ?: ""
        }
        viewModel.login(accountMode, phone, password, msgToken)
    }

    /**
     * Set true by SMS-send failures and false by login error -10008; read only in onValidate.
     */
    private var isMsgValidate = false // 验证通过后是发送短信还是登录

    /**
     * 二次易盾验证码验证
     */
    private fun showCaptcha() {
        // 配置参数
        val configuration = CaptchaConfiguration.Builder()
            .captchaId("YOUR_CAPTCHA_ID")
            .touchOutsideDisappear(false)
            .listener(object : CaptchaListener{
                override fun onValidate(result: String?, validate: String?, msg: String?) {
                    // 验证成功
                    if (!TextUtils.isEmpty(validate)) {
                        msgToken = validate
                        if (isMsgValidate) {
                            // The phone is reread from the field and sent only if it passes
                            // isPhoneNumber; otherwise the token is kept but nothing is sent.
                            val phone = binding.mobileEdit.text.toString().replace(" ", "")
                            if (PwdStringUtils.isPhoneNumber(phone)) {
                                viewModel.sendMessage(phone, validate)
                            }
                        } else {
                            // 在主线程调用登录
                            GlobalScope.launch(Dispatchers.Main) {
                                // attemptLogin shows a dialog and reads view state, so it is
                                // posted to the main dispatcher.
                                attemptLogin()
                            }
                        }
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    // 验证出错
                    GlobalScope.launch(Dispatchers.Main) {
                        LoadingManager.dismissLoading()
                    }
                }

                override fun onClose(closeType: Captcha.CloseType?) {
                    // 验证弹窗关闭
                    GlobalScope.launch(Dispatchers.Main) {
                        LoadingManager.dismissLoading()
                    }
                }

                override fun onReady() {
                    // 验证资源加载完毕
                    GlobalScope.launch(Dispatchers.Main) {
                        LoadingManager.dismissLoading()
                    }
                }
            })
            .backgroundDimAmount(0.6f)
            .build(this)


        // 创建 CAPTCHA
        val captcha = Captcha.getInstance().init(configuration)

        // 验证
        captcha.validate()
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.agreement_tv, R.id.check_box -> {
                // The label and the checkbox toggle the same flag, and the icon is redrawn from
                // the new value.
                viewModel.termsAccepted = !viewModel.termsAccepted
                binding.clearImage.setImageResource(
                    if (viewModel.termsAccepted)
                        R.drawable.ic_radio_round_checked_tick
                    else
                        R.drawable.ic_radio_round_unchecked
                )
            }

            R.id.forget_password_tv -> {
                PwdChangeActivity.start(this, true)
            }

            R.id.get_captcha_tv -> {
                // While the countdown runs the button ignores taps; sending covers the gap
                // before the request returns.
                if (countdown > 0) return
                // While the view model reports a send in flight, a tap only shows a wait message.
                if (viewModel.sending) {
                    ToastUtils.showShort("正在获取验证码，请稍等")
                    return
                }
                val phone = binding.mobileEdit.text.toString().replace(" ", "")
                if (!PwdStringUtils.isPhoneNumber(phone)) {
                    ToastUtils.showShort("请输入正确的手机号")
                    return
                }
                // msgToken is null before any captcha passes, and afterwards the token rides along
                // with each send.
                viewModel.sendMessage(phone, msgToken)
            }

            R.id.login_btn -> {
                attemptLogin()
            }

            R.id.login_type_tv -> {
                // A null mode counts as false, so toggling from an unset value enters password
                // mode.
                viewModel.passwordMode.value = !(viewModel.passwordMode.value?: false)
                if (viewModel.passwordMode.value == true) {
                    // 账户密码登录
                    if (binding.phoneEdit.text.isNullOrEmpty()) {
                        // Switching to password mode copies the trimmed phone into the account
                        // field, but only when that field is empty.
                        if (!binding.mobileEdit.text.isNullOrEmpty()) {
                            binding.phoneEdit.setText(binding.mobileEdit.textTrim)
                        }
                    }
                    binding.phoneEdit.requestFocus()
                    binding.phoneEdit.setSelection(binding.phoneEdit.text?.length ?: 0)
                } else {
                    // 手机验证码登录
                    if (binding.mobileEdit.text.isNullOrEmpty()) {
                        val account = viewModel.account.value
                        // Switching to SMS mode copies the account into the phone field only when
                        // the account looks like a phone number and the phone field is empty.
                        if (PwdStringUtils.isPhoneNumber(account)) {
                            binding.mobileEdit.setText(binding.phoneEdit.text)
                        }
                    }
                    binding.mobileEdit.requestFocus()
                    binding.mobileEdit.setSelection(binding.mobileEdit.text?.length ?: 0)
                }
                // The mode changes which fields are required, so the button state is recomputed.
                viewModel.updateLoginEnabled()
            }

            R.id.privacy_agreement_tv -> {
                AgreementActivity.start(this, false)
            }

            R.id.use_agreement_tv -> {
                AgreementActivity.start(this, true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the task also stops its Timer thread; the text watcher is removed and the
        // captcha instance destroyed.
        countdownTask?.cancel()
        binding.mobileEdit.removeTextWatcher()
        Captcha.getInstance().destroy()
    }
}
