/*
 * Tests two things: the feedback screen's submit checks and the input guide dialog. The first test
 * logs in and clicks submit once per missing field. The order matters: the text check comes first,
 * then the category check. It then picks a category from the popup and reads the record the server
 * stored. The second test drives InputGuideDialog's toggle and close views and checks three
 * results: the KvStore flag, the builder's callback and the LiveEventBus post.
 */
package com.renbedex.ui.setting

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import apiserver.ApiServer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renbedex.utils.KvStore
import com.zenvaro.renbedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedBackActivityTest {
    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun up() {
            server = ApiServer.shared()
        }
    }

    @Test
    fun submitNeedsTextAndCategoryThenSendsBothWithDeviceInfo() {
        // Registers with a phone number that no other test in these files uses.
        val user = logIn(server, "13600000011")
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        val submit = activity.requireViewById<View>(R.id.right_tv)
        // Feedback from other tests may already sit on the shared server. The count is therefore
        // compared with this starting size, not with zero.
        val sentBefore = server.feedback().size

        submit.performClick()
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast())
        activity.requireViewById<EditText>(R.id.feedback_et).setText(" 视频卡顿 ")
        // Runs any work posted by setText before the next click.
        shadowOf(Looper.getMainLooper()).idle()
        submit.performClick()
        // With text present, the next missing field reported is the category. This shows that the
        // text is checked first.
        assertEquals("请选择问题分类!", ShadowToast.getTextOfLatestToast())

        activity.requireViewById<View>(R.id.select_reason_tv).performClick()
        // The category list appears in a PopupWindow. Its content view is a LinearLayout with one
        // child per category, and three rows are expected.
        val rows = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as LinearLayout
        assertEquals(3, rows.childCount)
        // Clicks row index 1. That row is later sent as type "2".
        rows.getChildAt(1).performClick()
        assertEquals("软件功能建议与Bug反馈", activity.requireViewById<TextView>(R.id.select_reason_tv).text.toString())
        // Picking a category alone sends nothing to the server.
        assertEquals(sentBefore, server.feedback().size)

        submit.performClick()
        // The activity finishing is the sign that the submission was accepted.
        waitUntil { activity.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        val sent = server.feedback().last()
        assertEquals(user.userID, sent["userID"].asInt)
        assertEquals("2", sent["type"].asString)
        // The spaces typed around the text are trimmed before sending.
        assertEquals("视频卡顿", sent["content"].asString)
        // systeminfo is a JSON string. Only the Android prefix of its SYSVER field is checked, not
        // the whole device description.
        assertTrue(sent["systeminfo"].asString.contains("\"SYSVER\":\"Android:"))
    }

    @Test
    fun inputTipCanBeTurnedOffAndItsCloseButtonReports() {
        // Starts with the flag false, so the first toggle click must turn it to true.
        KvStore.putBoolean("alert_input_warm_tips", false)
        // A plain AppCompatActivity hosts the dialog, so this test does not depend on the feedback
        // screen.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var closed = 0
        var posted = false
        // Subscribed before the close click, so the posted value is recorded in posted.
        LiveEventBus.get<Boolean>("close_input_warm_tip_dialog").observeForever { posted = it }
        // The builder's lambda is the close callback, and closed counts its calls.
        val dialog = InputGuideDialog.Builder(activity) { closed++ }.create()
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        // Each toggle click flips the stored flag: false to true, then back to false.
        dialog.requireViewById<View>(R.id.input_guide_toggle_tv).performClick()
        assertTrue(KvStore.getBoolean("alert_input_warm_tips", false))
        dialog.requireViewById<View>(R.id.input_guide_toggle_tv).performClick()
        assertFalse(KvStore.getBoolean("alert_input_warm_tips", true))

        dialog.requireViewById<View>(R.id.input_guide_close_tv).performClick()
        // Idles so the event post and the dismissal are delivered before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, closed)
        assertTrue(posted)
        assertFalse(dialog.isShowing)
    }
}
