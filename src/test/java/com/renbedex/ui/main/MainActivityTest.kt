/*
 * Tests MainActivity with a stored logged-in user. It checks the four-page ViewPager2 and bottom
 * bar driven by the home_navigation_tab LiveEventBus key, and the refresh of the group page's web
 * view. It also checks the double-back exit, the seven-day notification prompt and the static
 * start helper. Setup initialises CrashHandler, saves a user and records today as the last
 * notification reminder, so no prompt shows unless a test changes that. Timed behaviour is driven
 * by idleFor on the main looper, which moves the looper's clock forward.
 */
package com.renbedex.ui.main

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.util.CrashHandler
import app.util.DateUtils
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renbedex.model.User
import com.renbedex.ui.main.fragment.GroupFragment
import com.renbedex.utils.KvStore
import com.renbedex.utils.UserUtils
import com.zenvaro.renbedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Moves the main looper's clock forward by ms and runs whatever comes due. With 0 it only runs
     * work already pending.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun tab(value: Int) {
        // Posts on the bus key MainActivity observes, then idles so the observer has handled the
        // value before the assertions.
        LiveEventBus.get<Int>("home_navigation_tab").post(value)
        idle()
    }

    private fun notifications(enabled: Boolean) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)
        shadowOf(manager as NotificationManager).setNotificationsEnabled(enabled)
    }

    private fun open(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    @Before
    fun loggedIn() {
        CrashHandler.init(RuntimeEnvironment.getApplication())
        UserUtils.instance.saveUser(User(username = "13800000000", leUsername = "小明", school = "一中", gradeName = "初二"))
        // A reminder stamp of today's day start keeps the notification prompt from appearing in
        // the tests that do not set it.
        KvStore.putLong("notificationRemind", DateUtils.getDayStart(Date()).time)
    }

    @Test
    fun busKeySelectsTabsRefreshesThePageAndHidesOrShowsTheBar() {
        val activity = open()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager2)!!
        val bar = activity.findViewById<BottomNavigationBar>(R.id.bottom_navigation_bar)!!
        assertEquals(4, pager.adapter!!.itemCount)

        tab(1)
        assertEquals(1, pager.currentItem)
        assertEquals(1, bar.currentSelectedPosition)
        // FragmentStateAdapter tags its fragments "f" plus the item id, so f1 is the page at
        // position 1.
        val group = activity.supportFragmentManager.findFragmentByTag("f1") as GroupFragment
        // Selecting tab 1 refreshes the group page by loading a refreshData script into its web
        // view.
        assertEquals("javascript:refreshData()", shadowOf(group.getWebView()).lastLoadedUrl)

        tab(3)
        assertEquals(3, pager.currentItem)
        tab(-1000)
        assertEquals(View.GONE, bar.visibility)
        tab(-1001)
        assertEquals(View.VISIBLE, bar.visibility)
        tab(7)
        // -1000 hides the bar and -1001 shows it again without moving the pager. 7 is beyond the
        // four pages and leaves position 3 in place.
        assertEquals(3, pager.currentItem)

        bar.selectTab(2)
        idle()
        // Selecting on the bar moves the pager too, so both directions stay in step.
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun afterRecreationTheBusRefreshesTheRestoredPage() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        controller.recreate()
        idle()
        tab(1)
        val group = controller.get().supportFragmentManager.findFragmentByTag("f1") as GroupFragment
        // The bus must reach the fragment restored after recreation, since the page found by tag
        // f1 is the new instance.
        assertEquals("javascript:refreshData()", shadowOf(group.getWebView()).lastLoadedUrl)
    }

    @Test
    fun aSecondBackWithinTwoSecondsExits() {
        val activity = open()
        // The clock is moved 5 s first, so the first press counts as a first press. Trace: press
        // at t shows the toast; press at t+2.5 s is more than 2 s later and starts over; press at
        // t+4 s is 1.5 s after that and finishes.
        idle(5000)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast())
        idle(2500)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        idle(1500)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun notificationPromptComesOnceInSevenDaysAndOnlyWhenNotificationsAreOff() {
        val day = 24 * 60 * 60 * 1000L
        val zone = TimeZone.getDefault()
        val today = DateUtils.getDayStart(Date()).time
        assertEquals(zone, TimeZone.getDefault())
        notifications(false)
        // With notifications off and the last reminder exactly 7 days ago, the prompt shows and
        // the stamp moves to today.
        KvStore.putLong("notificationRemind", today - 7 * day)
        open()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(today, KvStore.getLong("notificationRemind", 0))

        ShadowDialog.reset()
        // 6 days ago is too recent, so no prompt appears.
        KvStore.putLong("notificationRemind", today - 6 * day)
        open()
        assertNull(ShadowDialog.getLatestDialog())

        notifications(true)
        KvStore.putLong("notificationRemind", 0)
        // With notifications on, no prompt appears even though the stamp of 0 is far in the past.
        open()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun startOpensMainAndFinishesTheOtherScreens() {
        val other = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MainActivity.start(other)
        assertEquals(MainActivity::class.java.name, shadowOf(other).nextStartedActivity.component!!.className)
        // start opens MainActivity and finishes the activity it was called from.
        assertTrue(other.isFinishing)
    }
}
