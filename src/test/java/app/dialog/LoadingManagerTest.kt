/*
 * Exercises LoadingManager, which is reached as a single object, attaches to an activity and shows
 * one LoadingDialog with a message text. Each test builds a real activity, calls attach and then a
 * show method, and idles the main looper before reading the dialog through ShadowDialog. Because
 * the manager is shared across tests, the @After hook dismisses whatever is showing.
 */
package app.dialog

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import loading.LoadingViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoadingManagerTest {

    @After
    fun clear() = LoadingManager.dismissLoading()

    @Test
    fun attachShowsTheMessageAndDismissCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        LoadingManager.attach(activity).showLoadingMessage("登录中")
        // Runs work queued on the main looper so the dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as LoadingDialog
        assertTrue(dialog.isShowing)
        assertEquals("登录中", dialog.requireViewById<TextView>(LoadingViewIds.messageText).text.toString())

        // A second attach while it shows keeps the one dialog, so one dismiss closes it.
        LoadingManager.attach(activity).showLoading()
        assertSame(dialog, ShadowDialog.getLatestDialog())
        // showLoading with no message puts its default text into the same dialog's message view.
        assertEquals("加载中", dialog.requireViewById<TextView>(LoadingViewIds.messageText).text.toString())

        LoadingManager.dismissLoading()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun nothingShowsForAFinishingActivity() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.finish()
        // The reset clears the record of earlier dialogs. A null latest dialog then shows that
        // nothing was created for the finishing activity.
        ShadowDialog.reset()
        LoadingManager.attach(activity).showLoading()
        assertNull(ShadowDialog.getLatestDialog())
    }
}
