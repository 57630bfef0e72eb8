/*
 * Robolectric tests of StateHeadLayout built from attribute sets: title and right text come from
 * attributes, the left image and right text call the activity methods named by leftOnClick and
 * rightOnClick, each padding side maps to its own attribute, and a handler name the host lacks
 * throws on click. HeadHostActivity records which handler ran so the order can be checked.
 */
package com.zenvaro.widget

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zenvaro.renbedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

class HeadHostActivity : AppCompatActivity() {
    /**
     * Each handler appends here, so the list order is the click order.
     */
    val clicks = mutableListOf<String>()
    fun titleBackClick(view: View) {
        clicks += "back"
    }

    fun onClick(view: View) {
        // Adds the clicked view's id, so the test can tell that the right text view was the one
        // passed in.
        clicks += "right:" + view.id
    }
}

@RunWith(RobolectricTestRunner::class)
class StateHeadLayoutTest {
    private val activity = Robolectric.buildActivity(HeadHostActivity::class.java).setup().get()

    /**
     * Builds the layout on HeadHostActivity with the given attribute values, so the named handlers
     * are looked up on that activity.
     */
    private fun head(vararg attrs: Pair<Int, String>): StateHeadLayout {
        val set = Robolectric.buildAttributeSet()
        attrs.forEach { set.addAttribute(it.first, it.second) }
        return StateHeadLayout(activity, set.build())
    }

    @Test
    fun backAndRightTextCallTheNamedActivityMethods() {
        val layout = head(
            R.attr.headSafeMargin to "48dp",
            R.attr.titleText to "意见反馈",
            R.attr.leftSrc to "@drawable/state_error_default",
            R.attr.leftOnClick to "titleBackClick",
            R.attr.rightText to "提交",
            R.attr.rightOnClick to "onClick"
        )
        assertEquals("意见反馈", layout.requireViewById<TextView>(R.id.title_tv).text.toString())
        assertEquals("提交", layout.requireViewById<TextView>(R.id.right_tv).text.toString())

        layout.leftImage.performClick()
        layout.requireViewById<View>(R.id.right_tv).performClick()
        assertEquals(listOf("back", "right:" + R.id.right_tv), activity.clicks)
    }

    @Test
    fun leftPaddingTakesEachSideFromItsOwnAttr() {
        val layout = head(
            R.attr.leftSrc to "@drawable/state_error_default",
            R.attr.leftPaddingLeft to "1px",
            R.attr.leftPaddingTop to "2px",
            R.attr.leftPaddingRight to "3px",
            R.attr.leftPaddingBottom to "4px"
        )
        val left = layout.leftImage
        assertEquals(listOf(1, 2, 3, 4), listOf(left.paddingLeft, left.paddingTop, left.paddingRight, left.paddingBottom))
        // With no titleText attribute, no title view is expected to exist.
        assertNull(layout.titleTv)
    }

    @Test(expected = IllegalStateException::class)
    fun aHandlerNameNoContextDeclaresFailsOnClick() {
        // rightOnClick names a method HeadHostActivity lacks; the exception is expected on the
        // click, not while the layout is built.
        head(R.attr.rightText to "x", R.attr.rightOnClick to "missing").rightTv.performClick()
    }
}
