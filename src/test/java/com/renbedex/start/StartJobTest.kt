/*
 * Walks the start path from SplashActivity: consent dialog, service start, network check, version
 * check, auto-login and the choice of the next screen. The companion sets the shared ApiServer's
 * latest version to 1.0.0 so no update prompt gets in the way, and sets a newer one after the
 * class. Each test starts as a fresh install: consent given, guide not seen, no stored user and
 * host state reset. Tests then change only what they need. Asynchronous steps are awaited with
 * waitFor, which idles the main looper and polls until a screen or dialog appears.
 */
package com.renbedex.start

import android.app.Application
import testsupport.HostState
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import apiserver.ApiServer
import app.dialog.MessageDialog
import cn.jpush.android.api.JPushInterface
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jd100.Ezmfp
import com.renbedex.model.User
import com.renbedex.ui.login.LoginActivity
import com.renbedex.ui.main.MainActivity
import com.renbedex.ui.splash.AgreementDialog
import com.renbedex.ui.splash.GuideActivity
import com.renbedex.ui.splash.SplashActivity
import com.renbedex.utils.KvStore
import com.renbedex.utils.UserUtils
import com.zenvaro.renbedex.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import java.net.HttpURLConnection
import java.net.URL

/** The start job: application, splash, consent, network, update check, auto-login, routing. */
@RunWith(RobolectricTestRunner::class)
class StartJobTest {
    companion object {
        private lateinit var server: ApiServer

        /**
         * Builds the version record given to setLatestVersion. The two uses differ only in code
         * and name.
         */
        private fun version(code: Int, name: String) = JsonObject().apply {
            addProperty("versionCode", code); addProperty("versionName", name); addProperty("updateInfo", "1. 修复已知问题\n2. 优化播放体验")
            addProperty("forceUpdate", false); addProperty("apkFile", "latest.apk")
        }

        @BeforeClass
        @JvmStatic
        fun up() {
            // The latest version is the installed one here: no update prompt on the way.
            server = ApiServer.shared()
            server.setLatestVersion(version(1, "1.0.0"))
        }

        @AfterClass
        @JvmStatic
        fun down() {
            // Leaves a newer version on the shared server, so classes that run after this one see
            // an update available again.
            server.setLatestVersion(version(2, "1.1.0"))
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun freshInstall() {
        // Consent is on by default. The first-start test turns it off to get the agreement dialog.
        KvStore.putBoolean("updateAppStatementStatus", true)
        // false means the guide has not been seen, which is why the first-start and no-network
        // tests end on GuideActivity.
        KvStore.putBoolean("splashGuide", false)
        UserUtils.instance.saveUser(null)
        HostState.reset()
    }

    /**
     * Polls for up to 10 s in 20 ms steps, idling the main looper each round, and returns the
     * first non-null result. It returns null on timeout, so callers that use !! fail there.
     */
    private fun <T> waitFor(what: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /**
     * peek leaves the intent queued, so calling this again still sees the same next screen.
     */
    private fun nextScreen(): Intent? = waitFor { shadowOf(app).peekNextStartedActivity() }

    @Test
    fun firstStartAsksConsentThenStartsServicesAndShowsTheGuide() {
        KvStore.putBoolean("updateAppStatementStatus", false)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val dialog = waitFor { ShadowDialog.getLatestDialog() as? AgreementDialog }!!
        // Nothing is started while the agreement dialog waits for an answer.
        assertNull(shadowOf(app).peekNextStartedActivity())

        dialog.findViewById<TextView>(R.id.agreement_agree_tv)!!.performClick()

        val next = nextScreen()!!
        assertEquals(GuideActivity::class.java.name, next.component!!.className)
        // The default passed here is true, so the check fails both when the extra is missing and
        // when it is true.
        assertFalse(next.getBooleanExtra("toMain", true))
        // initServices ran: push is set up and the local video server answers for a section.
        assertTrue(JPushInterface.isInited())
        // Asks Ezmfp for a local URL for section 101 that wraps the media URL. A 302 pointing back
        // at the media file shows the local video server is running.
        val source = URL(Ezmfp.getSourceUrl("101", "u", "k", null, server.baseUrl() + "media/101.mp4", 0))
        val connection = source.openConnection() as HttpURLConnection
        // Redirects are not followed, so the 302 status and its Location header can be read
        // directly.
        connection.instanceFollowRedirects = false
        assertEquals(302, connection.responseCode)
        assertEquals(server.baseUrl() + "media/101.mp4", connection.getHeaderField("Location"))
    }

    @Test
    fun returningUserWithoutLoginGoesToLogin() {
        KvStore.putBoolean("splashGuide", true)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(LoginActivity::class.java.name, nextScreen()!!.component!!.className)
    }

    @Test
    fun storedUserIsLoggedInAndGoesToMain() {
        KvStore.putBoolean("splashGuide", true)
        val form = FormBody.Builder().add("account", "13800000000").add("login_type", "1").add("user_pwd", "123456").build()
        // Logs in straight against the server to get a real user record with a valid token.
        // Storing that record gives the splash's auto-login something to use.
        val body = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "uc/v1/login").post(form).build()).execute().body!!.string()
        UserUtils.instance.saveUser(Gson().fromJson(JsonParser.parseString(body).asJsonObject.get("data"), User::class.java))

        Robolectric.buildActivity(SplashActivity::class.java).setup()

        assertEquals(MainActivity::class.java.name, nextScreen()!!.component!!.className)
    }

    @Test
    fun noNetworkShowsThePromptAndGoesOnWhenTheNetworkReturns() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The current network info is saved so it can be put back later to simulate the network
        // returning.
        val connected = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val prompt = waitFor { ShadowDialog.getLatestDialog() as? MessageDialog }!!
        assertTrue(prompt.isShowing)
        assertNull(shadowOf(app).peekNextStartedActivity())

        shadowOf(cm).setActiveNetworkInfo(connected)
        // Changing the active network info alone notifies nobody. Calling onAvailable on every
        // registered callback is what lets the splash continue.
        shadowOf(cm).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }

        assertEquals(GuideActivity::class.java.name, nextScreen()!!.component!!.className)
        // Once the network returns, the prompt closes and routing goes to the guide, because the
        // guide has not been seen yet.
        assertFalse(prompt.isShowing)
    }
}
