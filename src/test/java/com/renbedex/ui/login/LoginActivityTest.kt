/*
 * Holds the Steps helpers shared by the account tests, and the tests of LoginActivity. Steps types
 * into and clicks real views and idles the main looper after each action. Its waitFor polls until
 * a condition holds. LoginActivityTest covers the ViewModel surviving recreation, password login
 * after switching the login type and ticking the terms, and SMS login with its countdown. It also
 * covers a wrong password followed by a successful retry, an unknown phone going to the register
 * page, and the checks that block a login. Success is judged by the next started activity and the
 * user stored by UserUtils.
 */
package com.renbedex.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import apiserver.ApiServer
import com.renbedex.ui.main.MainActivity
import com.renbedex.utils.UserUtils
import com.zenvaro.renbedex.R
import com.zenvaro.utils.AESCrypt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Shared steps of the account tests: type into and click the real views, wait for the stand-in. */
object Steps {
    /**
     * Each helper returns only after idling, so text watchers, click handlers and anything they
     * posted have run before the next step.
     */
    fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id)!!.setText(text).also { idle() }
    fun click(a: Activity, id: Int) = a.findViewById<View>(id)!!.performClick().also { idle() }
    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id)!!.text.toString()
    /**
     * peek leaves the intent queued, so the same started screen can be read more than once.
     */
    fun started(a: Activity): Intent? = shadowOf(a).peekNextStartedActivity()
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] holds; server calls run on other threads. */
    fun <T> waitFor(done: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            // takeIf turns false into null, so a Boolean condition keeps polling until it is true,
            // while any other non-null value is returned. For example, text == "59s" yields false
            // until the label changes and then returns true.
            done()?.takeIf { it != false }?.let { return it }
            Thread.sleep(20)
        }
        // Throwing here means callers get a non-null result and a timeout shows up as a test
        // failure.
        throw AssertionError("timed out")
    }
}

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer.shared()
        }
    }

    @Before
    fun noStoredUser() = UserUtils.instance.saveUser(null)

    private fun openLogin(): Activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    /**
     * Every caller clicks login_type_tv before this step. The SMS tests fill mobile_et and
     * sms_code_et instead.
     */
    private fun passwordLogin(a: Activity, account: String, password: String) {
        Steps.type(a, R.id.account_et, account)
        Steps.type(a, R.id.password_et, password)
        Steps.click(a, R.id.login_btn)
    }

    private fun requestSmsCode(a: Activity, phone: String): String {
        Steps.type(a, R.id.mobile_et, phone)
        Steps.click(a, R.id.get_captcha_tv)
        // Returns the code the server recorded for this phone, with 1 as the second argument, the
        // way a user would read it from the SMS.
        return Steps.waitFor { server.lastSmsCode(phone, 1) }
    }

    @Test
    fun rotationKeepsTheLoginViewModel() {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        ViewModelProvider(controller.get()).get(LoginViewModel::class.java).termsAccepted = true
        controller.recreate()
        // recreate keeps the activity's ViewModelStore, so the flag set on the old instance is
        // still true on the new one.
        assertTrue(ViewModelProvider(controller.get()).get(LoginViewModel::class.java).termsAccepted)
    }

    @Test
    fun passwordLoginStoresUserAndOpensMain() {
        server.register("13711110001", "abc12345", "张三")
        val a = openLogin()
        Steps.click(a, R.id.login_type_tv)
        Steps.click(a, R.id.check_box)
        passwordLogin(a, "13711110001", "abc12345")

        val next = Steps.waitFor { Steps.started(a) }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val user = UserUtils.instance.loadUser()!!
        assertEquals("13711110001", user.username)
        assertEquals("张三", user.leUsername)
        assertFalse(user.logout!!)
        // The stored passwordEncrypt turns back into the typed password through
        // AESCrypt.cryptString with 1 as the last argument.
        assertEquals("abc12345", AESCrypt.cryptString(a, user.passwordEncrypt, 1))
    }

    @Test
    fun smsLoginCountsDownAndOpensMain() {
        server.register("13711110002", "abc12345", "李四")
        val a = openLogin()
        val code = requestSmsCode(a, "13711110002")
        assertEquals("验证码已经发送到您的手机", Steps.waitFor { ShadowToast.getTextOfLatestToast() })
        // Waits until the captcha label reads 59s, which shows the countdown has started.
        Steps.waitFor { Steps.text(a, R.id.get_captcha_tv) == "59s" }

        Steps.type(a, R.id.sms_code_et, code)
        Steps.click(a, R.id.check_box)
        Steps.click(a, R.id.login_btn)
        assertEquals(MainActivity::class.java.name, Steps.waitFor { Steps.started(a) }.component!!.className)
        assertEquals("13711110002", UserUtils.instance.loadUser()!!.username)
    }

    @Test
    fun wrongPasswordThenCaptchaPassesAndLoginIsRepeated() {
        server.register("13711110003", "abc12345", "王五")
        val a = openLogin()
        Steps.click(a, R.id.login_type_tv)
        Steps.click(a, R.id.check_box)
        passwordLogin(a, "13711110003", "wrong-pw")
        assertEquals("账号或密码错误", Steps.waitFor { ShadowToast.getTextOfLatestToast() })
        // A failed login starts no screen.
        assertNull(Steps.started(a))

        // the server now asks for the captcha (100009001); the login is repeated with its token
        passwordLogin(a, "13711110003", "abc12345")
        assertEquals(MainActivity::class.java.name, Steps.waitFor { Steps.started(a) }.component!!.className)
    }

    @Test
    fun unknownPhoneOpensTheRegisterPage() {
        val a = openLogin()
        val code = requestSmsCode(a, "13711119999")
        Steps.type(a, R.id.sms_code_et, code)
        Steps.click(a, R.id.check_box)
        Steps.click(a, R.id.login_btn)

        val next = Steps.waitFor { Steps.started(a) }
        assertEquals(PhoneAutoRegisterActivity::class.java.name, next.component!!.className)
        // The phone and code reach the register page as extras. openRegisterPage in
        // AccountPagesTest builds the same intent.
        assertEquals("13711119999", next.getStringExtra("phone"))
        assertEquals(code, next.getStringExtra("code"))
    }

    @Test
    fun loginWaitsForFilledFieldsAndTickedTerms() {
        val a = openLogin()
        Steps.click(a, R.id.login_type_tv)
        Steps.type(a, R.id.account_et, "13711110004")
        Steps.click(a, R.id.login_btn)
        // With only the account filled in, clicking login shows no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast())

        Steps.type(a, R.id.password_et, "abc12345")
        Steps.click(a, R.id.login_btn)
        assertEquals("请勾选同意协议", ShadowToast.getTextOfLatestToast())
        // With both fields filled but the terms not ticked, a toast asks for agreement and nothing
        // starts.
        assertNull(Steps.started(a))
    }
}
