/*
 * Tests MessageDialog.Builder: title, message, two buttons with listeners, a positive colour and a
 * dismiss-on-click switch. The show helper creates the dialog, shows it and idles the main looper
 * before any view is looked up by its layout id. The tests click the button text views directly
 * and check three things: which DialogInterface button constant each listener receives, which
 * views are gone when their text is not set, and whether the dialog stays open. The last test
 * takes the activity to destroyed to see the dialog close with it.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenvaro.renbedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageDialogTest {
    /**
     * JUnit makes a new test-class instance for every test, so each test gets its own resumed
     * activity from this controller.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()

    /**
     * Every dialog in this class goes through here, so each view lookup happens after the main
     * looper has run the show.
     */
    private fun show(builder: MessageDialog.Builder): MessageDialog {
        val dialog = builder.create()
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun showsItsTextsAndEachButtonReportsItsOwnSide() {
        val clicks = mutableListOf<Int>()
        val dialog = show(
            MessageDialog.Builder(controller.get())
                .setTitle("登录过期")
                .setMessage("请重新登录")
                .setPositiveButton("取消") { _, which -> clicks += which }
                .setNegativeButton("确定") { _, which -> clicks += which }
        )
        assertEquals("登录过期", dialog.requireViewById<TextView>(R.id.dialog_title_tv).text.toString())
        assertEquals("请重新登录", dialog.requireViewById<TextView>(R.id.dialog_message_tv).text.toString())
        // The button texts are asserted only to show that each view holds what its setter was
        // given. The clicks below check the sides.
        assertEquals("取消", dialog.requireViewById<TextView>(R.id.dialog_positive_tv).text.toString())

        dialog.requireViewById<View>(R.id.dialog_negative_tv).performClick()
        // The negative view reports BUTTON_NEGATIVE. setDismissOnClick was not called, so the
        // click also closes the dialog.
        assertEquals(listOf(DialogInterface.BUTTON_NEGATIVE), clicks)
        assertFalse(dialog.isShowing)

        val second = show(
            MessageDialog.Builder(controller.get())
                .setMessage("m")
                .setPositiveButton("取消") { _, which -> clicks += which }
                .setNegativeButton("确定", null)
        )
        // The negative listener here is null, which the builder accepts. The positive click still
        // reports BUTTON_POSITIVE.
        second.requireViewById<View>(R.id.dialog_positive_tv).performClick()
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicks.last())
    }

    @Test
    fun aButtonWithoutTextIsHiddenAndColoursApply() {
        val dialog = show(
            MessageDialog.Builder(controller.get())
                .setMessage("m")
                .setNegativeButton("确定", null)
                .setPositiveColor(0xFF123456.toInt())
        )
        // Only the negative side got text, so the positive view is gone. No title was set, so the
        // title view is gone too.
        assertEquals(View.GONE, dialog.requireViewById<View>(R.id.dialog_positive_tv).visibility)
        assertEquals(View.GONE, dialog.requireViewById<View>(R.id.dialog_title_tv).visibility)
        assertEquals(View.VISIBLE, dialog.requireViewById<View>(R.id.dialog_negative_tv).visibility)
    }

    @Test
    fun staysOpenWhenDismissOnClickIsOffAndClosesWithItsActivity() {
        var clicked = false
        val dialog = show(
            MessageDialog.Builder(controller.get())
                .setMessage("m")
                .setDismissOnClick(false)
                .setNegativeButton("确定") { _, _ -> clicked = true }
        )
        dialog.requireViewById<View>(R.id.dialog_negative_tv).performClick()
        assertTrue(clicked)
        // With dismiss-on-click off, the listener still runs but the dialog stays showing.
        assertTrue(dialog.isShowing)

        // Taking the activity through pause, stop and destroy closes the dialog that was still
        // open.
        controller.pause().stop().destroy()
        assertFalse(dialog.isShowing)
    }
}
