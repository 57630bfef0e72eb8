/*
 * Covers account screens outside the login form: the phone auto-register web page, the
 * forgotten-password form and the expired-token screen. The register page is opened with phone and
 * code extras. Its JavaScript bridge's goApp is then called with the JSON the page would send:
 * either a loginSucess action carrying the record from ApiServer.register, or pressBackToClose.
 * The password test goes from LoginActivity to PwdChangeActivity using the intent login started,
 * fetches an SMS code from the server and walks through the password rules by their toasts.
 * Typing, clicking and waiting use the Steps helpers from LoginActivityTest.
 */
package com.renbedex.ui.login

import android.content.Intent
import android.view.View
import apiserver.ApiServer
import com.renbedex.model.User
import com.renbedex.ui.main.MainActivity
import com.renbedex.ui.main.TokenInvalidActivity
import com.renbedex.utils.UserUtils
import com.zenvaro.renbedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import testsupport.HostState
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountPagesTest {
    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = ApiServer.shared()
        }
    }

    @Before
    fun noStoredUser() {
        HostState.reset()
        // A null user makes every test start logged out, so any stored user afterwards comes from
        // the screen under test.
        UserUtils.instance.saveUser(null)
    }

    private fun openRegisterPage(phone: String, code: String): PhoneAutoRegisterActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PhoneAutoRegisterActivity::class.java)
            .putExtra("phone", phone).putExtra("code", code)
        // setup() takes the activity through create, start and resume, so the web view has already
        // been given its URL.
        return Robolectric.buildActivity(PhoneAutoRegisterActivity::class.java, intent).setup().get()
    }

    @Test
    fun registerPageLoginSucessStoresUserAndOpensMain() {
        val page = openRegisterPage("13711118888", "123456")
        // The phone goes into the page URL as the mobile parameter and the code as the smsUrl
        // parameter.
        assertTrue(shadowOf(page.getWebView()).lastLoadedUrl.contains("mobile=13711118888&smsUrl=123456"))

        // what the page's backend hands to the page after registering, passed on by the bridge
        val user = server.register("13711118888", "abc12345", "赵六")
        // The action name is spelled loginSucess, as the bridge matches it.
        page.getJavascriptInterface().goApp("""{"action":"loginSucess","data":$user}""")

        assertEquals(MainActivity::class.java.name, Steps.waitFor { Steps.started(page) }.component!!.className)
        val stored = UserUtils.instance.loadUser()!!
        assertEquals("13711118888", stored.username)
        assertEquals("赵六", stored.leUsername)
        // logout false marks the stored user as logged in.
        assertFalse(stored.logout!!)
    }

    @Test
    fun registerPageClosesOnPressBackToClose() {
        val page = openRegisterPage("13711118889", "123456")
        page.getJavascriptInterface().goApp("""{"action":"pressBackToClose"}""")
        assertTrue(page.isFinishing)
    }

    @Test
    fun forgotPasswordSendsCodeAndStopsAtTheBlankPasswordRule() {
        server.register("13711117777", "abc12345", "孙七")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        Steps.click(login, R.id.forget_password_tv)
        // The intent login started is used to build PwdChangeActivity, so the new screen receives
        // whatever extras login put in it.
        val a = Robolectric.buildActivity(PwdChangeActivity::class.java, Steps.started(login)).setup().get()

        Steps.type(a, R.id.account_et, "13711117777")
        Steps.click(a, R.id.get_captcha_tv)
        // Waits until the server has a code for this phone under the second argument 2. The login
        // tests query with 1.
        val code = Steps.waitFor { server.lastSmsCode("13711117777", 2) }
        Steps.type(a, R.id.sms_code_et, code)

        Steps.type(a, R.id.password_et, "12345678")
        Steps.click(a, R.id.change_btn)
        assertEquals("密码不能为纯数字", ShadowToast.getTextOfLatestToast())
        Steps.type(a, R.id.password_et, "abcdefgh")
        Steps.click(a, R.id.change_btn)
        // An all-digit password and an all-letter password are each rejected with their own toast
        // before any request is made.
        assertEquals("密码不能为纯字母", ShadowToast.getTextOfLatestToast())
        // the rule of Utils.isRegexMatchSafe is a hidden (blank) string, so every password stops here
        Steps.type(a, R.id.password_et, "abc12345")
        Steps.click(a, R.id.change_btn)
        assertEquals("密码长度为8~20位字母、数字组合", ShadowToast.getTextOfLatestToast())
        // The code is unchanged, so the rejected submits made no new SMS request.
        assertEquals(code, server.lastSmsCode("13711117777", 2))
    }

    @Test
    fun expiredTokenLogsOutAndOnlyTheDialogLeadsToLogin() {
        UserUtils.instance.saveUser(User(username = "13711116666", token = "stale"))
        val a = Robolectric.buildActivity(TokenInvalidActivity::class.java).setup().get()
        // Just opening the screen marks the stored user as logged out.
        assertTrue(UserUtils.instance.loadUser()!!.logout!!)

        a.onBackPressed()
        // Back is ignored on this screen, so the activity does not finish.
        assertFalse(a.isFinishing)
        // The dialog's negative button is the way on, and it starts LoginActivity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_negative_tv)!!.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
