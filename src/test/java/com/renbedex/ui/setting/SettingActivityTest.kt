/*
 * Holds test helpers that other test files in these packages reuse, plus the settings screen
 * tests. logIn registers a user and saves it as the current one. waitUntil polls an asynchronous
 * condition while idling the main looper. tap moves the fake clock forward before each click.
 * SettingActivityTest combines these with KvStore flags, the cache directory, started-activity
 * intents and the server session. It covers the playback toggles, cache clearing, the screen links
 * and logout.
 */
package com.renbedex.ui.setting

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import apiserver.ApiServer
import app.network.ApiService
import app.util.FileUtils
import cn.jpush.android.api.JPushInterface
import com.google.gson.Gson
import com.renbedex.model.User
import com.renbedex.ui.login.LoginActivity
import com.renbedex.ui.splash.AgreementActivity
import com.renbedex.utils.KvStore
import com.renbedex.utils.UserUtils
import com.zenvaro.http.HttpManager
import com.zenvaro.http.HttpRequest
import com.zenvaro.renbedex.R
import com.zenvaro.widget.ShSwitchView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Registers an account on the API stand-in and stores its user as the logged-in one. */
internal fun logIn(server: ApiServer, phone: String, name: String = "张三"): User {
    // Parses the server's register reply into User with Gson. Every account made this way gets the
    // same password.
    val user = Gson().fromJson(server.register(phone, "pw123456", name), User::class.java)
    // leUsername is set from the argument before saving, so screens that read the stored user show
    // this name.
    user.leUsername = name
    // Saving makes this user the logged-in one for screens opened afterwards.
    UserUtils.instance.saveUser(user)
    return user
}

/**
 * Polls for up to five seconds of real time. Between checks it idles the main looper, so posted
 * callbacks and LiveData updates run, and the 10 ms sleeps give background work time. The final
 * assertTrue evaluates the condition once more, so a timeout fails the test instead of returning
 * silently.
 */
internal fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue(condition())
}

/**
 * The latest clock value any tap has moved to in this JVM. It is a file-level value, so it
 * outlives each test while SystemClock starts over.
 */
private var lastTap = 0L

/**
 * Moves the clock an hour past every earlier tap of this JVM, so that RateLimiter (static, while
 * the clock restarts with each test) does not take the tap for a double tap.
 */
internal fun tap(view: View) {
    // Example: an earlier tap reached 3,600,000 ms and the clock reads 1,000 ms in a new test.
    // lastTap becomes max(3,600,000, 1,000) + 3,600,000 = 7,200,000, later than every earlier tap.
    lastTap = maxOf(lastTap, SystemClock.elapsedRealtime()) + 3_600_000
    // idleFor moves the clock forward by the gap and runs any tasks that fall due on the way.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(lastTap - SystemClock.elapsedRealtime()))
    view.performClick()
    // Idles afterwards, so work posted by the click runs before the caller asserts.
    shadowOf(Looper.getMainLooper()).idle()
}

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun up() {
            server = ApiServer.shared()
        }
    }

    /**
     * Builds SettingActivity through create, start and resume. It reads whatever user and flags
     * were stored before the call.
     */
    private fun open() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * Applies only to activities: it looks the view up by id and then uses the file-level tap.
     */
    private fun Activity.tap(id: Int) = tap(requireViewById<View>(id))

    /**
     * Clicks the view with id dialog_negative_tv in the newest dialog. These tests use it to
     * accept the prompt, then idle so the result is applied.
     */
    private fun confirm() {
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.dialog_negative_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun mobileDataPlaybackIsConfirmedBeforeItIsTurnedOnAndBothTogglesAreStored() {
        logIn(server, "13600000001")
        // Flags stored before opening decide the switches' starting states.
        KvStore.putBoolean("isAllowedMobileTrafficPlay", false)
        KvStore.putBoolean("useNewPlayer", true)
        val activity = open()
        val play = activity.requireViewById<ShSwitchView>(R.id.play_sw)
        val newCore = activity.requireViewById<ShSwitchView>(R.id.new_core_sw)
        assertFalse(play.isChecked)
        assertTrue(newCore.isChecked)

        activity.tap(R.id.play_tv)
        // Turning mobile playback on only opens a dialog. The flag stays false until the prompt is
        // confirmed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(KvStore.getBoolean("isAllowedMobileTrafficPlay", false))
        confirm()
        assertTrue(KvStore.getBoolean("isAllowedMobileTrafficPlay", false))
        assertTrue(play.isChecked)

        // Turning it off asks nothing.
        activity.tap(R.id.play_tv)
        // The newest dialog is still the earlier one, now dismissed. This shows that turning
        // playback off opened no new prompt.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(KvStore.getBoolean("isAllowedMobileTrafficPlay", true))
        assertFalse(play.isChecked)

        // The new-player switch flips from true to false straight away, with no prompt.
        activity.tap(R.id.new_core_tv)
        assertFalse(KvStore.getBoolean("useNewPlayer", true))
        assertFalse(newCore.isChecked)
    }

    @Test
    fun clearCacheEmptiesTheCacheDirectoryAndShowsTheNewSize() {
        logIn(server, "13600000002")
        val dir = FileUtils.getDefaultCacheDir(RuntimeEnvironment.getApplication())
        // Writes 3 * 1024 * 1024 bytes before opening. Divided by 1024 twice that is 3.0, so the
        // label reads 3.0M.
        File(dir, "part.tmp").writeBytes(ByteArray(3 * 1024 * 1024))
        val activity = open()
        val size = activity.requireViewById<TextView>(R.id.cache_size_tv)
        assertEquals("缓存大小：3.0M", size.text.toString())

        activity.tap(R.id.cache_tv)
        confirm()
        // The directory itself stays; only its files are removed.
        assertEquals(0, dir.listFiles()!!.size)
        assertEquals("缓存大小：0.0M", size.text.toString())
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun linksOpenTheirScreensAndTheAccountClosePageShows() {
        logIn(server, "13600000004")
        val activity = open()
        // Each tap starts one activity. nextStartedActivity pops them in order, so each link is
        // paired with the intent it started.
        val opened = listOf(R.id.advice_tv, R.id.about_tv, R.id.account_close_tv, R.id.use_agreement_tv, R.id.privacy_tv)
            .map { activity.tap(it); shadowOf(activity).nextStartedActivity }
        assertEquals(
            listOf(FeedBackActivity::class, AboutActivity::class, AccountCloseActivity::class, AgreementActivity::class, AgreementActivity::class)
                .map { it.java.name },
            opened.map { it.component!!.className })
        // The last two links both open AgreementActivity. The useAgreement extra tells them apart:
        // true for the user agreement, false for the privacy page.
        assertEquals(listOf(true, false), opened.drop(3).map { it.getBooleanExtra("useAgreement", false) })

        // Opens the account-close page with the intent its link produced, so the page sees the
        // same extras.
        val page = Robolectric.buildActivity(AccountCloseActivity::class.java, opened[2]).setup().get()
        assertEquals("注销账号", page.requireViewById<TextView>(R.id.title_tv).text.toString())
    }

    @Test
    fun confirmedLogoutEndsTheSessionClearsStoredStateAndOpensLogin() {
        val user = logIn(server, "13600000003")
        // An encrypted password and a push alias are stored first, so the test can check that
        // logout clears both.
        user.passwordEncrypt = "encrypted"
        UserUtils.instance.saveUser(user)
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), 100, user.userID.toString())
        val activity = open()

        activity.tap(R.id.log_out_tv)
        // The logout tap only asks; nothing starts until the prompt is confirmed.
        assertNull(shadowOf(activity).peekNextStartedActivity())
        confirm()
        // The login screen is started asynchronously, so the test polls for it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The stored user is kept, but it is marked as logged out and its encrypted password is
        // removed.
        val stored = Gson().fromJson(KvStore.getString("userInfo"), User::class.java)
        assertEquals(true, stored.logout)
        assertNull(stored.passwordEncrypt)
        assertNull(JPushInterface.getAlias())
        // The server no longer accepts the session's token.
        val info = runBlocking { HttpRequest.request { HttpManager.create(ApiService::class.java).getUserInfo(user.token) } }
        // If this call still succeeded, logout would have cleared only the local state.
        assertEquals(ApiServer.TOKEN_INVALID, info.error.code)
    }
}
