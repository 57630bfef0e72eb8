/*
 * Checks BottomSheetDialog built in a Robolectric activity. Rows show in order and each runs its
 * own listener, and the cancel view runs the negative listener. A row's background depends on its
 * position and on whether a title is set. Without items or cancel text, the list and the cancel
 * view stay gone. IdRes and BackgroundIds give the ids compared.
 */
package app.dialog

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BottomSheetDialogTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Only TextView children count as rows; any other child of the list is skipped.
     */
    private fun rows(dialog: BottomSheetDialog): List<TextView> {
        val list = dialog.requireViewById<LinearLayout>(IdRes.listId)
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<TextView>()
    }

    /**
     * createdFromResId gives the drawable resource each row background was loaded from, so it can
     * be compared with BackgroundIds.
     */
    private fun backgrounds(dialog: BottomSheetDialog) =
        rows(dialog).map { shadowOf(it.background).createdFromResId }

    @Test
    fun rowsCallTheirListenersAndTheCancelRowItsOwn() {
        val picked = mutableListOf<String>()
        val dialog = BottomSheetDialog.Builder(activity)
            .setTitle("选择图片")
            .addItem("拍照") { picked += "camera"; it.dismiss() }
            .addItem("相册") { picked += "album" }
            .setNegativeButton("取消") { picked += "cancel" }
            .setCancelable(false)
            .show()
        // Runs the queued main-looper work, so the shown dialog has its views set up before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("拍照", "相册"), rows(dialog).map { it.text.toString() })
        assertEquals("选择图片", dialog.requireViewById<TextView>(IdRes.titleId).text.toString())
        // picked records click order: album, then cancel, then camera, whatever the row order.
        rows(dialog)[1].performClick()
        dialog.requireViewById<View>(IdRes.cancelId).performClick()
        rows(dialog)[0].performClick()
        assertEquals(listOf("album", "cancel", "camera"), picked)
        // The camera listener's own dismiss closes the dialog even though it is not cancelable.
        assertEquals(false, dialog.isShowing)
    }

    @Test
    fun rowBackgroundsFollowTheirPosition() {
        val noTitle = BottomSheetDialog.Builder(activity)
            .addItem("a", null).addItem("b", null).addItem("c", null).create()
        // Three rows without a title take top, middle and bottom.
        assertEquals(
            listOf(BackgroundIds.backgroundTop, BackgroundIds.backgroundMiddle, BackgroundIds.backgroundBottom),
            backgrounds(noTitle)
        )

        val titled = BottomSheetDialog.Builder(activity).setTitle("t")
            .addItem("a", null).addItem("b", null).create()
        // With a title, the first row takes the middle background instead of the top one.
        assertEquals(listOf(BackgroundIds.backgroundMiddle, BackgroundIds.backgroundBottom), backgrounds(titled))

        val single = BottomSheetDialog.Builder(activity).addItem("a", null).create()
        // A lone row takes the single background without a title, and the bottom one under a
        // title.
        assertEquals(listOf(BackgroundIds.backgroundSingle), backgrounds(single))
        val singleTitled = BottomSheetDialog.Builder(activity).setTitle("t").addItem("a", null).create()
        assertEquals(listOf(BackgroundIds.backgroundBottom), backgrounds(singleTitled))
    }

    @Test
    fun withoutItemsOrCancelTextOnlyTheTitleShows() {
        val builder = BottomSheetDialog.Builder(activity).setTitle("t")
        val dialog = builder.create()
        assertEquals(View.GONE, dialog.requireViewById<View>(IdRes.listId).visibility)
        assertEquals(View.GONE, dialog.requireViewById<View>(IdRes.cancelId).visibility)
        // A second create() returns the same dialog instance.
        assertSame(dialog, builder.create())
    }
}
