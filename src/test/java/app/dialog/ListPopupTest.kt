/*
 * Checks under Robolectric that a ListPopup built with three items, match-parent width and
 * item-click and dismiss callbacks opens as a popup window. That window's content is a
 * LinearLayout with one row per item. The test gets the window from the shadow application,
 * inspects rows through their IdRes ids, and clicks the middle row. It expects the item callback
 * to fire before the dismiss callback and the window to close.
 */
package app.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ListPopupTest {

    @Test
    fun selectingARowReportsItAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val anchor = View(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(anchor) })
        val events = mutableListOf<String>()

        ListPopup.create(activity)
            .setAnchorView(anchor)
            .setListData(listOf("题目", "功能", "其他"))
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setItemClick { index, item -> events += "$index:$item" }
            .setOnDismiss { events += "dismiss" }
            .show()

        // Robolectric records the most recently shown PopupWindow, so the window can be reached
        // without any reference from the builder.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, popup.width)
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, popup.height)
        val rows = popup.contentView as LinearLayout
        assertEquals(3, rows.childCount)
        // The last row, index 2, has its divider gone, so the list does not end with a separator.
        assertEquals(View.GONE, rows.getChildAt(2).requireViewById<View>(IdRes.divider).visibility)
        assertEquals("功能", rows.getChildAt(1).requireViewById<TextView>(IdRes.itemText).text.toString())

        rows.getChildAt(1).performClick()
        // The order is checked as well: the item callback reports index 1 with its text before the
        // dismiss callback runs.
        assertEquals(listOf("1:功能", "dismiss"), events)
        assertFalse(popup.isShowing)
    }
}
