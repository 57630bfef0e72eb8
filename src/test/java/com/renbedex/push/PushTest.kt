/*
 * Calls PushMessageReceiver the way the push host would, with intents whose "type" extra selects
 * the case, and checks routing and alias binding. Setup deletes any alias and stored user, so each
 * test starts with no one logged in. An opened notification goes to MainActivity if a logged-in
 * user is stored and to LoginActivity otherwise. An alias message with the given error code binds
 * the stored user's id again. PushUtils.bindAlias sets an alias only while the stored user is not
 * logged out, and logout clears it.
 */
package com.renbedex.push

import android.app.Application
import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.service.JPushMessageReceiver
import com.renbedex.model.User
import com.renbedex.ui.login.LoginActivity
import com.renbedex.ui.main.MainActivity
import com.renbedex.utils.PushUtils
import com.renbedex.utils.UserUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push: the receiver as the push host calls it, and the alias rules. */
@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun noAlias() {
        JPushInterface.deleteAlias(app, 100)
        UserUtils.instance.saveUser(null)
    }

    private fun storeUser(loggedOut: Boolean) =
        UserUtils.instance.saveUser(User(token = "t", userID = 1001, logout = loggedOut))

    /** The host's message, handed to the receiver the manifest registers. */
    private fun hostSends(type: String, build: Intent.() -> Unit = {}) {
        // onReceive is called directly rather than through a broadcast. Idling afterwards runs
        // anything it posted to the main looper, such as starting an activity.
        PushMessageReceiver().onReceive(app, Intent(JPushMessageReceiver.ACTION).putExtra("type", type).apply(build))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun aliasAfterBinding(): String? {
        Thread.sleep(1500) // PushUtils binds after 1 s
        return JPushInterface.getAlias()
    }

    @Test
    fun openedNotificationOpensMainForALoggedInUser() {
        storeUser(loggedOut = false)
        hostSends("notification_opened") { putExtra("title", "课程提醒"); putExtra("content", "今天的课") }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The notification's title is passed on to MainActivity under the JPush content-title
        // extra key.
        assertEquals("课程提醒", next.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"))
    }

    @Test
    fun openedNotificationWhileLoggedOutOpensLogin() {
        // No user is stored, because setup saved null, so the same message opens login.
        hostSends("notification_opened") { putExtra("title", "t") }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aliasTimeoutRebindsTheStoredUser() {
        storeUser(loggedOut = false)
        hostSends("alias") { putExtra("errorCode", 6002); putExtra("sequence", 100) }
        // The user id 1001 comes back as the alias string "1001".
        assertEquals("1001", aliasAfterBinding())
    }

    @Test
    fun aliasIsKeptOnlyWhileLoggedIn() {
        storeUser(loggedOut = true)
        hostSends("alias") { putExtra("errorCode", 6002) }
        PushUtils.bindAlias("1001")
        // With a logged-out user, neither the receiver's rebind nor a direct bindAlias leaves an
        // alias.
        assertNull(aliasAfterBinding())

        storeUser(loggedOut = false)
        PushUtils.bindAlias("1001")
        assertEquals("1001", aliasAfterBinding())
        UserUtils.instance.logout()
        // The alias is gone at once after logout, without the wait that binding needs.
        assertNull(JPushInterface.getAlias())
    }
}
