/*
 * Robolectric tests for PlayerActivity, run against the shared ApiServer and a scripted
 * ShadowMediaPlayer. Before each test a new user is registered on the server and saved locally,
 * services are initialised, and media() makes every source play normally; a test may call media
 * again to make sources fail. open starts the player for subject 1 and an optional section, waits
 * for the title the server reply fills in, then runs 500 ms of looper time. Server calls and
 * uploads run on other threads, so await polls in real time while advancing the looper clock.
 * Local listen records are checked through the DAO session.
 */
package com.renbedex.ui.player

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiServer
import com.google.gson.Gson
import com.renbedex.MainApplication
import com.renbedex.model.User
import com.renbedex.model.video.ListenTime
import com.renbedex.ui.player.control.CatalogAdapter
import com.renbedex.ui.player.control.SpeedAdapter
import com.renbedex.ui.player.control.VideoControl
import com.renbedex.ui.player.utils.ListenUploadUtils
import com.renbedex.utils.UserUtils
import com.renbedex.utils.initServices
import com.zenvaro.renbedex.R
import com.zenvaro.webview.JDWebView
import testsupport.HostState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {

    companion object {
        /**
         * One server instance serves the whole class.
         */
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun up() {
            server = ApiServer.shared()
        }
    }

    /**
     * Kept so that a test can change the saved user's token.
     */
    private var user: User? = null

    // The host's part: every source plays 5 minutes and shows its first frame at once
    // (ShadowMediaPlayer fires no event at offset 0); a broken source fails while opening, or
    // failAt ms after it was created.
    private fun media(error: Boolean = false, failAt: Long = 50) {
        ShadowMediaPlayer.setMediaInfoProvider {
            // The second argument is the preparation delay: 100 ms normally, and -1 for an error
            // with failAt under 100, the failure while opening. Example: failAt 3_000 keeps 100,
            // so the source prepares and plays until the error three seconds in.
            MediaInfo(300_000, if (error && failAt < 100) -1 else 100).apply {
                scheduleInfoAtOffset(10, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0)
            }
        }
        // Passing null clears any listener set by an earlier call, which is how media() after
        // media(error = true) lets the next source play.
        ShadowMediaPlayer.setCreateListener(if (!error) null else ShadowMediaPlayer.CreateListener { _, shadow ->
            shadow.postEventDelayed({ _, player -> player.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0) }, failAt)
        })
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Before
    fun loggedIn() {
        // A random eight-digit suffix gives each test its own user, which keeps listen records
        // apart between tests.
        val json = server.register("139" + (10_000_000..99_999_999).random(), "123456", "听课")
        user = Gson().fromJson(json, User::class.java)
        UserUtils.instance.saveUser(user)
        // Services start only after the user is saved.
        initServices(RuntimeEnvironment.getApplication())
        media()
    }

    /**
     * Kept so that a test can drive the lifecycle after open.
     */
    private lateinit var controller: ActivityController<PlayerActivity>

    private fun open(sectionId: String? = null): PlayerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("subjectId", "1").putExtra("sectionId", sectionId)
        controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        val activity = controller.get()
        // The title is filled from a server reply, so a non-empty title marks that the section has
        // loaded.
        await { activity.text(R.id.title_text).isNotEmpty() }
        idle(500)
        return activity
    }

    // Server calls run on IO threads; the main looper (and its clock) runs on while waiting for them.
    private fun await(condition: () -> Boolean) {
        // Gives up after 60 s of real time; each round sleeps 20 ms and advances the looper clock
        // by 10 ms.
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            idle(10)
        }
    }

    private fun PlayerActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    private fun PlayerActivity.visible(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE
    private fun PlayerActivity.player() =
        (findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as VideoControl).getPlayer()

    @Test
    fun playsTheChosenSectionWithPauseSeekSpeedLockAndCatalog() {
        val activity = open("102")
        val player = activity.player()
        assertEquals("1.2 数的大小", activity.text(R.id.title_text))
        assertTrue(player.isPlaying())
        idle(10_000)
        // Either value is accepted because open and its waits already moved the looper clock
        // before these 10 s.
        assertTrue(activity.text(R.id.time_text) in setOf("00:10", "00:11"))
        // The 300_000 ms duration from the media info shows as 05:00.
        assertEquals("05:00", activity.text(R.id.duration_text))

        activity.findViewById<View>(R.id.play_image)!!.performClick()
        assertFalse(player.isPlaying())
        activity.findViewById<View>(R.id.play_image)!!.performClick()
        assertTrue(player.isPlaying())
        // Seeks to 2:00; after 600 ms the position must lie within the following second.
        player.seekToTime(120_000)
        idle(600)
        assertTrue(player.getCurrentPosition() in 120_000..121_000)

        activity.findViewById<View>(R.id.speed_text)!!.performClick()
        assertTrue(activity.visible(R.id.extra_layout) && activity.visible(R.id.more_list))
        val speeds = activity.findViewById<RecyclerView>(R.id.more_list)!!.adapter as SpeedAdapter
        // Item 1 is the 1.6X speed, and choosing it also closes the extra layout.
        speeds.onItemClick(speeds, View(activity), 1)
        assertEquals("1.6X", activity.text(R.id.speed_text))
        assertEquals(1.6f, speeds.getSelectedSpeed().get()!!.speed)
        assertFalse(activity.visible(R.id.extra_layout))

        // Locking hides the controls and shows the lock text; a second click restores them.
        activity.findViewById<View>(R.id.lock_image)!!.performClick()
        assertTrue(activity.visible(R.id.lock_text))
        assertFalse(activity.visible(R.id.control_layout))
        activity.findViewById<View>(R.id.lock_image)!!.performClick()
        assertTrue(activity.visible(R.id.control_layout))

        // another section from the catalog: a new listen record starts on the server
        val catalog = activity.findViewById<RecyclerView>(R.id.episode_list)!!.adapter as CatalogAdapter
        idle(1_000)
        // Item 0 is section 101, and its listen record on the server is keyed by lessonRand as a
        // string.
        catalog.onItemClick(catalog, View(activity), 0)
        await { activity.text(R.id.title_text) == "1.1 认识数字" }
        assertEquals("101", catalog.currentSection.sectionId)
        assertNotNull(server.listenRecords()[catalog.currentSection.lessonRand.toString()])
    }

    @Test
    fun errorBeforeTheFirstFrameShowsRetryWhichPlaysAgain() {
        // The default failAt of 50 gives the -1 delay, so the error comes before the first frame.
        media(error = true)
        val activity = open()
        idle(1_000)
        assertTrue(activity.visible(R.id.error_text) && activity.visible(R.id.retry_text))
        assertFalse(activity.player().isPlaying())

        // Sources are set to play again before retry is tapped.
        media()
        activity.findViewById<View>(R.id.retry_text)!!.performClick()
        await { activity.player().isPlaying() }
        assertFalse(activity.visible(R.id.error_text))
    }

    @Test
    fun errorAfterTheFirstFrameShowsTheErrorInsteadOfStartingOver() {
        // The source prepares and shows its first frame, then fails three seconds in; the error
        // text must show even though playing had already begun.
        media(error = true, failAt = 3_000)
        val activity = open()
        assertTrue(activity.player().isPlaying())
        idle(3_000)
        assertTrue(activity.visible(R.id.error_text))
    }

    @Test
    fun quizShowsAtItsTimePausesAndGoesOnAfterThePage() {
        val activity = open("101")
        // 56 s into section 101, the interaction page loads with a data query.
        idle(56_000)
        val page = activity.findViewById<JDWebView>(R.id.interaction_web_view)!!
        assertTrue(shadowOf(page).lastLoadedUrl.contains("/?data="))
        val bridge = shadowOf(page).getJavascriptInterface("Android")
        // getDeclaredMethod with isAccessible set calls the bridge method whatever its visibility.
        fun call(name: String) = bridge.javaClass.getDeclaredMethod(name).apply { isAccessible = true }.invoke(bridge)
        call("documentReady")
        // After documentReady and 4.5 s, the page is visible and playback is paused.
        idle(4_500)
        assertEquals(View.VISIBLE, page.visibility)
        assertFalse(activity.player().isPlaying())

        // goOnListen hides the page and resumes playing.
        call("goOnListen")
        idle()
        assertEquals(View.GONE, page.visibility)
        assertTrue(activity.player().isPlaying())
    }

    @Test
    fun aFinishedSectionClosesTheScreenAndItsListenTimeIsUploaded() {
        val activity = open("102")
        val lessonRand = (activity.findViewById<RecyclerView>(R.id.episode_list)!!.adapter as CatalogAdapter)
            .currentSection.lessonRand.toString()
        // 301 s passes the 300 s duration, so the section ends and the screen finishes.
        idle(301_000)
        assertTrue(activity.isFinishing)
        // The activity is driven through destroy; the server must then receive at least 300 s for
        // this record, and the local copy must be deleted.
        controller.pause().stop().destroy()
        await { server.listenRecords()[lessonRand]?.has("listenTime") == true }
        assertTrue(server.listenRecords()[lessonRand]!!.get("listenTime").asInt >= 300)
        await { MainApplication.getDaoSession().listenTimeDao.loadAll().isEmpty() }
    }

    @Test
    fun aRecordWhoseUploadFailsStaysStoredWhenTheSectionChanges() {
        val activity = open("102")
        val catalog = activity.findViewById<RecyclerView>(R.id.episode_list)!!.adapter as CatalogAdapter
        val lessonRand = catalog.currentSection.lessonRand
        // With a replaced token, the upload is expected to fail.
        user!!.token = "revoked"
        UserUtils.instance.saveUser(user)
        HostState.reset()
        // Changing the section starts an upload of the current record; a real 500 ms sleep gives
        // its IO thread time to run.
        catalog.onItemClick(catalog, View(activity), 0)
        Thread.sleep(500)
        idle()
        // The rejected record stays stored under its lessonRand.
        assertTrue(MainApplication.getDaoSession().listenTimeDao.loadAll().any { it.lessonRand == lessonRand })
    }

    @Test
    fun pendingRecordsAreUploadedAfterLoginAndDeleted() {
        // A record written straight to the DAO, never uploaded.
        val record = ListenTime().apply {
            userId = user!!.userID
            sectionId = "101"
            lessonRand = 42L
            listenTime = 90
            totalTime = 90
            triggerTime = "2026-01-01 10:00:00"
        }
        MainApplication.getDaoSession().listenTimeDao.insert(record)
        ListenUploadUtils.uploadAllListenTime()
        // The server keys the record by "42" and reports 90; the local copy is deleted afterwards.
        await { server.listenRecords()["42"]?.get("listenTime")?.asString == "90" }
        await { MainApplication.getDaoSession().listenTimeDao.loadAll().isEmpty() }
    }
}
