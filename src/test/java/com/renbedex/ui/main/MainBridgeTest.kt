/*
 * Robolectric tests that drive the main screen and the exercise screen through the goApp JSON
 * messages of their JavaScript bridges. They then check the activities started and their extras,
 * the pager position, the bottom bar's visibility and the values posted on LiveEventBus channels.
 * setUp saves a logged-in user and subscribes forever-observers that append every tab post and
 * reload post to the tabs and reloads lists, and tearDown removes them again. Each bridge call is
 * followed by idle so that the work it posts to the main looper runs before the assertions. Timed
 * steps advance the looper clock by the given milliseconds.
 */
package com.renbedex.ui.main

import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renbedex.model.User
import com.renbedex.ui.login.LoginActivity
import com.renbedex.ui.main.fragment.MeFragment
import com.renbedex.ui.main.fragment.MemoryFragment
import com.renbedex.ui.player.PlayerActivity
import com.renbedex.ui.setting.SettingActivity
import com.renbedex.utils.KvStore
import com.renbedex.utils.UserUtils
import app.util.CrashHandler
import app.util.DateUtils
import com.zenvaro.renbedex.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
import java.io.ByteArrayOutputStream
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MainBridgeTest {

    /**
     * Every Int posted on home_navigation_tab, in order and including values that are not page
     * indexes; tests compare the whole list, so an extra or a missing post fails them.
     */
    private val tabs = mutableListOf<Int>()
    /**
     * Each entry pairs a channel key with the payload posted to it; one shared list keeps the
     * order across all three channels.
     */
    private val reloads = mutableListOf<Pair<String, String?>>()
    private val tabObserver = Observer<Int> { tabs += it }
    /**
     * There is one observer per key, so each recorded pair names its channel; wrong_reload is
     * observed as well, so any post to it lands in reloads and breaks the exact-list assertions.
     */
    private val reloadObservers = listOf("memory_reload", "data_reload", "wrong_reload")
        .associateWith { key -> Observer<String?> { reloads += key to it } }

    /**
     * idleFor runs due tasks while moving the looper clock forward by ms; with 0, only what is
     * already due runs. Example: idle(3000) after startReport lets three seconds of study time
     * pass.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Before
    fun setUp() {
        CrashHandler.init(RuntimeEnvironment.getApplication())
        // This user supplies the name, school and grade that the Me tab renders, "小明" and "一中 |
        // 初二".
        UserUtils.instance.saveUser(User(username = "13800000000", leUsername = "小明", school = "一中", gradeName = "初二"))
        KvStore.putLong("notificationRemind", DateUtils.getDayStart(Date()).time)
        // observeForever has no lifecycle owner, so these observers keep recording whichever
        // activity is running and must be removed in tearDown.
        LiveEventBus.get<Int>("home_navigation_tab").observeForever(tabObserver)
        reloadObservers.forEach { (key, observer) -> LiveEventBus.get<String?>(key).observeForever(observer) }
    }

    @After
    fun tearDown() {
        // The channels come from a static get by key, so without removal the next test's posts
        // would still reach this instance's lists.
        LiveEventBus.get<Int>("home_navigation_tab").removeObserver(tabObserver)
        reloadObservers.forEach { (key, observer) -> LiveEventBus.get<String?>(key).removeObserver(observer) }
    }

    private fun main(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 1.5 s of looper time lets delayed startup work run, so the pager's fragments exist
        // before tests look them up by tag.
        idle(1500)
        return activity
    }

    private fun exercise(): DoExerciseActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DoExerciseActivity::class.java)
            .putExtra("url", "https://learn.example/exercise/1")
        return Robolectric.buildActivity(DoExerciseActivity::class.java, intent).setup().get()
    }

    @Test
    fun memoryPageBridgeDrivesTabsStudyTimePlayerLoginAndExercise() {
        val activity = main()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager2)!!
        val bar = activity.findViewById<BottomNavigationBar>(R.id.bottom_navigation_bar)!!
        // FragmentStateAdapter tags each page fragment "f" plus its item id, so "f0" is the first
        // page.
        val bridge = (activity.supportFragmentManager.findFragmentByTag("f0") as MemoryFragment).getJavascriptInterface()

        // startReport starts timing training t1; the idle after pauseReport checks that paused
        // time is not counted.
        bridge.goApp("""{"action":"startReport","data":{"trainingId":"t1"}}""")
        idle(3000)
        bridge.goApp("""{"action":"pauseReport"}""")
        idle(3000)
        // Reading the time also resets it: the first read gives the 3 seconds between start and
        // pause, and the second read gives 0.
        assertEquals(3, bridge.getReportTime("t1"))
        assertEquals(0, bridge.getReportTime("t1"))

        bridge.goApp("""{"action":"goListen","data":{"subjectId":"s9","sectionId":"x1"}}""")
        idle()
        // nextStartedActivity removes the intent it returns, so each check consumes one start, and
        // the null further down proves that nothing else was started.
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals("s9", player.getStringExtra("subjectId"))
        assertEquals("x1", player.getStringExtra("sectionId"))

        bridge.goApp("""{"action":"goToLogin"}""")
        idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        bridge.goApp("""{"action":"otherExercise","data":{"url":"https://learn.example/exercise/1"}}""")
        idle()
        val exercise = shadowOf(activity).nextStartedActivity
        assertEquals(DoExerciseActivity::class.java.name, exercise.component!!.className)
        assertEquals("https://learn.example/exercise/1", exercise.getStringExtra("url"))
        // With no url in data, otherExercise starts nothing.
        bridge.goApp("""{"action":"otherExercise","data":{}}""")
        idle()
        assertNull(shadowOf(activity).nextStartedActivity)

        // changeTab moves to the given index and goData moves to page 1; each also posts that
        // index on home_navigation_tab.
        bridge.goApp("""{"action":"changeTab","data":{"index":2}}""")
        idle()
        assertEquals(2, pager.currentItem)
        bridge.goApp("""{"action":"goData"}""")
        idle()
        assertEquals(1, pager.currentItem)
        // hideTab and showTab toggle the bar and post -1000 and -1001 on the tab channel, which
        // the final list checks after the two indexes.
        bridge.goApp("""{"action":"hideTab"}""")
        idle()
        assertEquals(View.GONE, bar.visibility)
        bridge.goApp("""{"action":"showTab"}""")
        idle()
        assertEquals(View.VISIBLE, bar.visibility)
        assertEquals(listOf(2, 1, -1000, -1001), tabs)
    }

    @Test
    fun exerciseBackTabShowsTheBarSelectsTheTabAndReloadsIt() {
        val activity = exercise()
        assertEquals("https://learn.example/exercise/1", shadowOf(activity.getWebView()).lastLoadedUrl)
        // backTab posts -1001, the value showTab posts, then the index; it also finishes the
        // screen and reloads the tab. Index 1 reloads data_reload, and the url string "null"
        // arrives as a null payload.
        activity.getJavascriptInterface().goApp("""{"action":"backTab","data":{"index":1,"url":"null"}}""")
        idle()
        assertTrue(activity.isFinishing)
        assertEquals(listOf(-1001, 1), tabs)
        assertEquals(listOf("data_reload" to null), reloads)
    }

    @Test
    fun exerciseCloseActionsReloadTheMemoryTab() {
        // These are three separate exercise screens; all three close paths post -1001 and reload
        // the memory tab, and only continueRemember passes its url as the payload.
        exercise().getJavascriptInterface().goApp("""{"action":"pressBackToClose"}""")
        idle()
        exercise().getJavascriptInterface().goApp("""{"action":"continueRemember","data":{"url":"https://learn.example/m?x=1"}}""")
        idle()
        val back = exercise()
        // A back press takes the same path as pressBackToClose.
        back.onBackPressed()
        idle()
        assertTrue(back.isFinishing)
        assertEquals(listOf(-1001, -1001), tabs)
        assertEquals(
            listOf("memory_reload" to null, "memory_reload" to "https://learn.example/m?x=1", "memory_reload" to null),
            reloads
        )
    }

    @Test
    fun meTabShowsTheUserAndOpensItsLinksAndTheServicePhone() {
        val activity = main()
        // Posting 3 on the tab channel selects the fourth page, whose fragment is tagged "f3".
        LiveEventBus.get<Int>("home_navigation_tab").post(3)
        idle()
        val root = (activity.supportFragmentManager.findFragmentByTag("f3") as MeFragment).requireView()
        assertEquals("小明", root.findViewById<TextView>(R.id.name_tv)!!.text.toString())
        assertEquals("一中 | 初二", root.findViewById<TextView>(R.id.school_tv)!!.text.toString())

        val setting = root.findViewById<ImageView>(R.id.setting_iv)!!
        assertTrue(setting.drawable != null)
        setting.performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        idle(600)
        root.findViewById<View>(R.id.expiration_ll)!!.performClick()
        assertEquals(ExpirationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        idle(600)
        root.findViewById<View>(R.id.reserve_ll)!!.performClick()
        val reserve = shadowOf(activity).nextStartedActivity
        assertEquals(ReserveActivity::class.java.name, reserve.component!!.className)
        assertEquals("https://learn.example/sub/reserve/index", reserve.getStringExtra("url"))
        idle(600)
        root.findViewById<View>(R.id.service_phone_ll)!!.performClick()
        idle()
        // The service phone row opens a dialog whose negative button, not the positive one, starts
        // the ACTION_VIEW tel: intent.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_negative_tv)!!.performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, dial.action)
        assertEquals(Uri.parse("tel:400-000-0000"), dial.data)

        (activity.supportFragmentManager.findFragmentByTag("f0") as MemoryFragment).getJavascriptInterface()
            .goApp("""{"action":"updateUserInfo","data":{"userName":"小红","img":""}}""")
        // updateUserInfo sent from the memory page updates both the Me tab already on screen,
        // without rebuilding it, and the stored user.
        idle()
        assertEquals("小红", root.findViewById<TextView>(R.id.name_tv)!!.text.toString())
        assertEquals("小红", UserUtils.instance.loadUser()!!.leUsername)
    }

    @Test
    fun shareImageSavesToTheGalleryOrNeedsWeChat() {
        val activity = main()
        val bytes = ByteArrayOutputStream()
        // A 4x4 PNG is Base64-encoded with NO_WRAP so that no line breaks end up inside the JSON
        // string.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes)
        val image = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
        val bridge = (activity.supportFragmentManager.findFragmentByTag("f0") as MemoryFragment).getJavascriptInterface()
        val saved = ByteArrayOutputStream()
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        resolver.setNextDatabaseIdForInserts(0) // the next insert gets id 1
        // The ContentResolver shadow hands this stream to the app for row 1, so the bytes written
        // to the gallery can be compared.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved)

        bridge.goApp("""{"action":"shareImage","data":{"imageBase64":"$image","type":"DCIM"}}""")
        // The save completes off the test thread, so the loop polls up to 50 times, with a 20 ms
        // real sleep plus idle each time (about one second), until the success toast appears.
        for (i in 0 until 50) {
            if (ShadowToast.getTextOfLatestToast() == "保存成功") break
            Thread.sleep(20)
            idle()
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // The last insert must target the external images table with a display name starting with
        // "快学".
        val insert = shadowOf(activity.contentResolver).insertStatements.last()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertTrue(insert.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("快学"))
        val best = ByteArrayOutputStream()
        // The expected bytes are the PNG decoded and recompressed as JPEG at quality 100, so the
        // saved file must equal that re-encoding byte for byte.
        BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size()).compress(Bitmap.CompressFormat.JPEG, 100, best)
        assertArrayEquals(best.toByteArray(), saved.toByteArray())

        // WXSession shares instead of saving; with no such app in the test environment, the bridge
        // only shows this toast.
        bridge.goApp("""{"action":"shareImage","data":{"imageBase64":"$image","type":"WXSession"}}""")
        idle()
        assertEquals("请您先安装微信！", ShadowToast.getTextOfLatestToast())
    }
}
