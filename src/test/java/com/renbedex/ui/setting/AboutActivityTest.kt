/*
 * Drives AboutActivity against the shared ApiServer. Each test first changes the latest version
 * record that the server serves, and only then builds the activity. It then checks the version row
 * text, the notice icon, the update dialog and the toast. After every test, restoreVersion puts
 * versionCode 2 back, so a later test that reads the record sees the same starting value.
 */
package com.renbedex.ui.setting

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import apiserver.ApiServer
import com.google.gson.JsonObject
import com.renbedex.ui.splash.UpdateDialog
import com.zenvaro.renbedex.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun up() {
            // The server is fetched once for the class and kept in the companion, so every test
            // here uses that one object.
            server = ApiServer.shared()
        }
    }

    /**
     * Replaces the whole version record with a new JsonObject. Only versionCode varies between
     * calls; versionName, updateInfo, forceUpdate and apkFile stay fixed.
     */
    private fun serveVersion(code: Int) = server.setLatestVersion(JsonObject().apply {
        addProperty("versionCode", code)
        addProperty("versionName", "1.1.0")
        addProperty("updateInfo", "修复已知问题")
        addProperty("forceUpdate", false)
        addProperty("apkFile", "latest.apk")
    })

    /**
     * Runs after each test, even one that failed, so versionCode 2 is served again whatever value
     * the test set.
     */
    @After
    fun restoreVersion() = serveVersion(2)

    @Test
    fun openingWithANewerVersionMarksTheRowAndOffersTheUpdate() {
        // With code 2 the activity treats the version as newer. The test expects the new-version
        // message, a visible notice icon and a showing UpdateDialog. In the other test, code 1
        // leaves the installed name 1.0.0 on the row.
        serveVersion(2)
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val message = activity.requireViewById<TextView>(R.id.version_msg_tv)
        // The result arrives asynchronously, so waitUntil idles the main looper until the message
        // text changes or five seconds pass.
        waitUntil { message.text.toString() == "发现新版本" }
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.notice_iv).visibility)
        val dialog = ShadowDialog.getLatestDialog()
        // The newest dialog must be an UpdateDialog and must also be showing.
        assertTrue(dialog is UpdateDialog && dialog.isShowing)
    }

    @Test
    fun withoutANewerVersionOnlyATapToastsTheServersMessage() {
        serveVersion(1)
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val message = activity.requireViewById<TextView>(R.id.version_msg_tv)
        // Before and without any newer version, the row shows the installed name.
        assertEquals("1.0.0", message.text.toString())
        val viewModel = ViewModelProvider(activity)[SettingViewModel::class.java]
        // Waits until the view model holds the server's answer. Receiving a version that is not
        // newer must not toast by itself; only the tap below may toast.
        waitUntil { viewModel.versionLiveData.value != null }
        assertNull(ShadowToast.getLatestToast())

        // tap jumps the fake clock an hour ahead first, so the rate limit does not swallow this
        // click.
        tap(activity.requireViewById<View>(R.id.version_msg_rl))
        waitUntil { ShadowToast.getTextOfLatestToast() == "当前已是最新版本" }
        assertEquals("1.0.0", message.text.toString())
        // Code 1 is not newer, so the text is unchanged and the notice icon stays hidden.
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.notice_iv).visibility)
    }
}
