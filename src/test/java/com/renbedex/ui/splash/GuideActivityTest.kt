/*
 * Tests the onboarding pager. openGuide resets HostState and clears the guide flag. It then starts
 * GuideActivity with a toMain extra, which decides where the start button leads. One test moves to
 * the last of four pages and expects MainActivity. The other clicks the button straight away with
 * toMain false and expects LoginActivity.
 */
package com.renbedex.ui.splash

import android.content.Intent
import testsupport.HostState
import android.os.Looper
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import apiserver.ApiServer
import com.renbedex.ui.login.LoginActivity
import com.renbedex.ui.main.MainActivity
import com.renbedex.utils.KvStore
import com.zenvaro.renbedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GuideActivityTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun up() {
            ApiServer.shared()
        }
    }

    private fun openGuide(toMain: Boolean): GuideActivity {
        // RateLimiter keeps its times across tests while the fake clock restarts with each test.
        HostState.reset()
        // Set to false before starting, so the first assertion below proves that opening the guide
        // writes true.
        KvStore.putBoolean("splashGuide", false)
        val intent = Intent(RuntimeEnvironment.getApplication(), GuideActivity::class.java).putExtra("toMain", toMain)
        return Robolectric.buildActivity(GuideActivity::class.java, intent).setup().get()
    }

    @Test
    fun fourPagesAndLastPageButtonGoesToMain() {
        val activity = openGuide(toMain = true)
        assertTrue(KvStore.getBoolean("splashGuide", false))
        val pager = activity.findViewById<ViewPager2>(R.id.guide_pager)!!
        assertEquals(4, pager.adapter!!.itemCount)

        // Jumps to index 3, the fourth and last page, without animation. The 200 ms idle lets the
        // page settle so the start button becomes visible.
        pager.setCurrentItem(3, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val button = activity.findViewById<View>(R.id.guide_start_tv)!!
        assertEquals(View.VISIBLE, button.visibility)

        button.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The guide finishes itself after starting the main screen.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun lastPageButtonGoesToLoginWhenSplashAskedForLogin() {
        val activity = openGuide(toMain = false)
        // The button is found and clicked on the first page without any paging. With toMain false
        // it opens login.
        activity.findViewById<View>(R.id.guide_start_tv)!!.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
