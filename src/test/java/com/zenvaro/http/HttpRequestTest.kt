/*
 * Robolectric tests that drive the app's API calls end to end against the one ApiServer started
 * for the class, each going through a service built by HttpManager and wrapped by HttpRequest,
 * then checking the decoded result or its error code. Accounts, tokens, SMS codes and captcha
 * demands all live in that single shared server, so each test uses its own phone number to stay
 * clear of the others' state.
 */
package com.zenvaro.http

import apiserver.ApiServer
import app.network.ApiService
import app.network.AppHeaderInterceptor
import api.CallbackRegistry
import com.renbedex.model.User
import com.renbedex.ui.main.TokenInvalidActivity
import com.renbedex.utils.UserUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import report.ReportCallback
import websupport.AppConfig

@RunWith(RobolectricTestRunner::class)
class HttpRequestTest {

    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // shared() reuses one server per JVM on a free port and sets the base URL property to
            // it, so every test here talks to the same instance.
            server = ApiServer.shared()
        }
    }

    /**
     * A getter, so each use calls HttpManager.create again instead of keeping one service.
     */
    private val api get() = HttpManager.create(ApiService::class.java)

    /**
     * The same secret goes into two argument slots so one helper serves both login types: the
     * tests rely on type "1" being checked as a password and type "2" as an SMS code.
     */
    private fun login(account: String, type: String, secret: String, captcha: String? = null) = runBlocking {
        HttpRequest.request { api.login(account, type, secret, captcha, secret, null) }
    }

    @Test
    fun successEnvelopeIsDecodedIntoTheDeclaredType() = runBlocking {
        // register puts the account straight into the server with no login; the user and token it
        // returns are not used here.
        server.register("13700000001", "pw-1", "测试用户")
        val login = login("13700000001", "1", "pw-1")
        assertTrue(login.isSuccess)
        val token = login.data.token
        assertTrue(token.isNotEmpty())

        val info = HttpRequest.request { api.getUserInfo(token) }
        assertTrue(info.isSuccess())
        assertEquals(login.data.userID, info.data.userID)
        assertEquals("测试用户", info.data.userName)

        // Later calls carry the stored token through AppHeaderInterceptor.
        UserUtils.instance.saveUser(login.data)
        // This call gets no token argument, so it only passes if the saved user's token reaches
        // the server; the sections come from the server data under subjectId "1".
        val sections = HttpRequest.request { api.getListenSections("1") }
        assertEquals("101", sections.data[0].sectionId)
        assertEquals(1001, sections.data[0].video!!.pointTest!![0].interactionType)
    }

    @Test
    fun errorCodeBecomesApiExceptionAndDemandsCaptcha() {
        // The first wrong password fails and also marks the account as needing a captcha, which is
        // why the next three calls give different codes.
        val wrong = login("13800000001", "1", "nope")
        assertFalse(wrong.isSuccess)
        assertEquals(ApiServer.WRONG_PASSWORD, wrong.error.code)
        assertEquals("账号或密码错误", wrong.exception.message)

        // The same request without a captcha is now refused before the password is looked at.
        assertEquals(ApiServer.CAPTCHA_NEEDED, login("13800000001", "1", "nope").error.code)
        // A validate string whose signature does not match is refused, and the account still needs
        // a captcha.
        assertEquals(ApiServer.CAPTCHA_INVALID, login("13800000001", "1", "nope", "forged.sig").error.code)
        // A passed captcha lets the next try through to the password check.
        assertEquals(ApiServer.WRONG_PASSWORD,
            login("13800000001", "1", "nope", ApiServer.newCaptchaValidate()).error.code)
    }

    @Test
    fun smsCodeLogsInOnceAndUnknownPhoneGoesToRegistration() = runBlocking {
        val phone = "13900000002"
        // The code is read back under use type 1, the same use the SMS login checks against.
        assertTrue(HttpRequest.request { api.getSmsCode(phone, 3, 1, null) }.isSuccess)
        val code = server.lastSmsCode(phone, 1)
        // The server checks and removes the code before it finds that the phone has no account, so
        // this call fails yet still uses up the code.
        assertEquals(ApiServer.PHONE_UNKNOWN, login(phone, "2", code).error.code)
        // The code was used up; reusing it fails.
        assertEquals(ApiServer.WRONG_SMS_CODE, login(phone, "2", code).error.code)
    }

    @Test
    fun logoutDropsTheToken() = runBlocking {
        // The token is the one issueToken put on the user copy that register returns.
        val token = server.register("13700000003", "pw-3", "退出用户").get("token").asString
        assertTrue(HttpRequest.request { api.getUserInfo(token) }.isSuccess)
        // logout's token and username come from the stored user, through AppHeaderInterceptor.
        UserUtils.instance.saveUser(User(token = token, username = "退出用户"))

        // The server drops whatever token arrives in the token header; the uid argument plays no
        // part in that.
        assertTrue(HttpRequest.request { api.logout(uid = 1) }.isSuccess)

        // The dropped token no longer maps to an account, and the test expects that to surface as
        // HttpRequest.CODE_TOKEN_INVALID.
        assertEquals(HttpRequest.CODE_TOKEN_INVALID, HttpRequest.request { api.getUserInfo(token) }.error.code)
    }

    @Test
    fun crashLogIsPostedAsJsonThroughTheBuilderClient() = runBlocking {
        // Uses execute and a builder client with the global interceptors turned off, so
        // AppHeaderInterceptor is the only one added.
        val result = HttpRequest.execute {
            HttpManager.builder()
                .setUseGlobalInterceptors(false)
                .addInterceptor(AppHeaderInterceptor())
                .create(ApiService::class.java)
                .pushLog("20260101abcdefgh", mapOf("data" to "java.lang.IllegalStateException"))
        }
        assertTrue(result.isSuccess)
        // The server stores the body's "data" field under the uuid header, so the first pushLog
        // argument has to reach that header.
        assertEquals("java.lang.IllegalStateException", server.crashLogs()["20260101abcdefgh"])
    }

    @Test
    fun invalidTokenOpensTheTokenScreen() = runBlocking {
        CallbackRegistry.register(ReportCallback())
        ReportCallback.report(null)
        AppConfig.invalidTokenActivity = TokenInvalidActivity::class.java

        val result = HttpRequest.request { api.getUserInfo("expired") }

        assertEquals(HttpRequest.CODE_TOKEN_INVALID, result.error.code)
        // nextStartedActivity takes the latest start that Robolectric recorded; if nothing was
        // started it is null and reading component throws, which fails the test.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(TokenInvalidActivity::class.java.name, started.component!!.className)
    }
}
