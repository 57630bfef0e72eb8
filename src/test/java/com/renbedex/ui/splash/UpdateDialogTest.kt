/*
 * Tests the update dialog in two ways: as SplashActivity shows it after its version check, and as
 * built directly from a VersionInfo. Before each test, consentGiven resets HostState and stores
 * consent, so the splash goes on to the update check. waitFor polls with real sleeps and looper
 * idling until a condition holds, and fails after ten seconds. The tests cover six cases: download
 * and install, a leftover temp file, the install permission prompt, closing, a forced update and a
 * failed file check.
 */
package com.renbedex.ui.splash

import android.app.Activity
import testsupport.HostState
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import apiserver.ApiServer
import com.renbedex.model.VersionInfo
import com.renbedex.utils.KvStore
import com.zenvaro.renbedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.util.FileUtils
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class UpdateDialogTest {
    companion object {
        /**
         * Kept so tests can read baseUrl and build the download address from it.
         */
        lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun up() {
            server = ApiServer.shared()
        }
    }

    @Before
    fun consentGiven() {
        // RateLimiter keeps its times across tests while the fake clock restarts with each test.
        HostState.reset()
        // With consent stored as true, the splash does not stop at AgreementDialog.
        KvStore.putBoolean("updateAppStatementStatus", true)
        KvStore.putBoolean("splashGuide", false)
    }

    /**
     * Unlike waitUntil, it checks the condition before each sleep. Once the deadline passes, it
     * throws an AssertionError that names what it was waiting for.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!cond()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The splash checks for updates and shows the dialog for the stand-in's newer version. */
    private fun splashWithUpdate(): Pair<SplashActivity, UpdateDialog> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor("update dialog") { ShadowDialog.getLatestDialog() is UpdateDialog }
        return splash to ShadowDialog.getLatestDialog() as UpdateDialog
    }

    @Test
    fun downloadWithMatchingMd5OpensInstaller() {
        // Install permission is granted, so the download can lead straight to the installer
        // intent.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(true)
        val (splash, dialog) = splashWithUpdate()

        dialog.findViewById<View>(R.id.update_download_tv)!!.performClick()

        var install: Intent? = null
        // nextStartedActivity pops the intent, so it is saved in install on the first non-null
        // poll. A later call would return null.
        waitFor("install intent") { shadowOf(splash).nextStartedActivity?.also { install = it } != null }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        // The APK is handed over through the app's FileProvider authority.
        assertEquals("com.zenvaro.renbedex.fileProvider", install!!.data!!.authority)
        // Once installing starts, the button label changes to the install-now text.
        assertEquals("立即安装", dialog.findViewById<TextView>(R.id.update_download_tv)!!.text.toString())
    }

    @Test
    fun aCompleteTempFileLeftUnrenamedIsCheckedAndInstalled() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(true)
        val (splash, dialog) = splashWithUpdate()
        // Writes the full served APK under the temp name before the click, as if a download had
        // finished but was never renamed.
        File(FileUtils.getApkDir(splash).apply { mkdirs() }, "renbedex.apktemp")
            .writeBytes(URL(server.baseUrl() + "download/latest.apk").readBytes())

        dialog.findViewById<View>(R.id.update_download_tv)!!.performClick()

        waitFor("install intent") { shadowOf(splash).nextStartedActivity != null }
        // The click checks the temp file and renames it to renbedex.apk before installing.
        assertTrue(File(FileUtils.getApkDir(splash), "renbedex.apk").exists())
    }

    @Test
    fun withoutInstallPermissionAsksForIt() {
        // Without permission, the click opens another dialog instead of the installer.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setCanRequestPackageInstalls(false)
        val (_, dialog) = splashWithUpdate()

        dialog.findViewById<View>(R.id.update_download_tv)!!.performClick()

        // Compared by identity, so any newer dialog counts as the prompt.
        waitFor("permission prompt") { ShadowDialog.getLatestDialog() !== dialog }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun closeGoesOnWithSplashRouting() {
        val (splash, dialog) = splashWithUpdate()

        // Closing an update that is not forced hides the dialog and lets routing go on. With
        // splashGuide false, that route leads to GuideActivity.
        dialog.findViewById<View>(R.id.update_close_iv)!!.performClick()

        assertFalse(dialog.isShowing)
        var next: Intent? = null
        waitFor("next screen") { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        assertEquals(GuideActivity::class.java.name, next!!.component!!.className)
    }

    @Test
    fun forcedUpdateHidesClose() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The third argument, true, makes this a forced update.
        val info = VersionInfo(385, server.baseUrl() + "download/latest.apk", true, "", "notes", 2, "1.1.0")

        // Never shown. The close icon's visibility is checked straight after building.
        val dialog = UpdateDialog.Builder(activity, info, null).build()

        assertEquals(View.GONE, dialog.findViewById<View>(R.id.update_close_iv)!!.visibility)
    }

    @Test
    fun md5MismatchDeletesFileAndShowsError() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val info = VersionInfo(385, server.baseUrl() + "download/latest.apk", false,
            "00000000000000000000000000000000", "notes", 2, "1.1.0")
        val dialog = UpdateDialog.Builder(activity, info, null).build()
        // This dialog is shown here, unlike the one in the forced-update test, because the
        // download button is clicked next.
        dialog.show()

        dialog.findViewById<View>(R.id.update_download_tv)!!.performClick()

        val error = dialog.findViewById<TextView>(R.id.update_error_tv)!!
        // Waits for the error line to appear once the download ends and the file check fails.
        waitFor("md5 error") { error.visibility == View.VISIBLE }
        assertEquals("文件校验失败，请重新下载", error.text.toString())
        // The button then offers a fresh download.
        assertEquals("重新下载", dialog.findViewById<TextView>(R.id.update_download_tv)!!.text.toString())
        // The rejected file is removed from the apk folder under the external files dir.
        assertFalse(File(activity.getExternalFilesDir(null), "apk/renbedex.apk").exists())
        // No installer is started after a failed check.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
