/*
 * Checks the crash log path from start to end. An uncaught exception on a background thread makes
 * CrashHandler write one .trace file in its crash directory. A later upload either sends that file
 * to the local ApiServer and deletes it, or keeps it when the request fails. Before each test the
 * consent flag is set and initServices runs. In the first test, MainActivity starts the upload.
 * The second test calls Utils.uploadCrashLogAsync directly against an unreachable base URL.
 */
package com.renbedex.crash

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import apiserver.ApiServer
import app.util.CrashHandler
import com.renbedex.model.User
import com.renbedex.ui.main.MainActivity
import com.renbedex.utils.KvStore
import com.renbedex.utils.UserUtils
import com.renbedex.utils.Utils
import com.renbedex.utils.initServices
import com.zenvaro.http.HttpManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Crash logs: a crash leaves a trace file, and the next main screen uploads it. */
@RunWith(RobolectricTestRunner::class)
class CrashLogTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun up() {
            // Creates the shared server once for the class, before any test runs initServices or
            // an upload.
            ApiServer.shared()
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun consented() {
        // What the splash does once the user agrees: the crash handler comes with the services.
        KvStore.putBoolean("updateAppStatementStatus", true)
        initServices(app)
    }

    private fun crash(message: String): File {
        val thread = Thread { throw IllegalStateException(message) }
        thread.start()
        // join waits until the thread has died, so the uncaught-exception handler has finished
        // writing. single() then fails the test if no trace file or more than one is present.
        thread.join()
        return File(CrashHandler.getInstance().crashDir).listFiles { f -> f.name.endsWith(".trace") }!!.single()
    }

    @Test
    fun crashTraceIsUploadedByTheNextMainScreen() {
        val trace = crash("boom at lesson 3")
        assertTrue(trace.readText().contains("boom at lesson 3"))
        UserUtils.instance.saveUser(User(token = "t", userID = 1001, username = "13800000000"))

        Robolectric.buildActivity(MainActivity::class.java).setup()

        // The upload finishes asynchronously, so the main looper is idled for up to 10 s. The loop
        // ends early once the trace file has been removed.
        val end = System.currentTimeMillis() + 10_000
        while (trace.exists() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(ApiServer.shared().crashLogs().values.any { it.contains("boom at lesson 3") })
        assertEquals(false, trace.exists())
    }

    @Test
    fun failedUploadKeepsTheTraceForTheNextStart() {
        val trace = crash("lost upload")
        // Nothing normally listens on loopback port 1, so the upload request fails.
        HttpManager.setBaseUrl("http://127.0.0.1:1/")

        runBlocking { Utils.uploadCrashLogAsync().join() }
        // The server's URL is restored before the assertion, so a failed check here does not leave
        // later tests pointed at the dead address.
        HttpManager.setBaseUrl(ApiServer.shared().baseUrl())

        assertTrue(trace.exists())
    }
}
