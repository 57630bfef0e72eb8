/*
 * Robolectric tests of StateTextView: its text colour follows the pressed, selected and disabled
 * states through the colour attributes, and when an alpha attribute is given only the named
 * drawable side is set.
 */
package com.zenvaro.widget

import androidx.appcompat.app.AppCompatActivity
import com.zenvaro.renbedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StateTextViewTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun textColourFollowsEnabledSelectedAndPressed() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.normalColor, "#FF000000")
            .addAttribute(R.attr.pressColor, "#FF00FF00")
            .addAttribute(R.attr.disabledColor, "#FF888888")
            .addAttribute(R.attr.tintColor, "#FF0000FF")
            .build()
        val view = StateTextView(activity, attrs)

        // With no state set, the normal colour shows.
        assertEquals(0xFF000000.toInt(), view.currentTextColor)
        view.isPressed = true
        assertEquals(0xFF00FF00.toInt(), view.currentTextColor)
        view.isPressed = false
        view.isSelected = true
        // Selected takes the tint colour; pressed is cleared first so that the two states are not
        // mixed.
        assertEquals(0xFF0000FF.toInt(), view.currentTextColor)
        view.isSelected = false
        view.isEnabled = false
        assertEquals(0xFF888888.toInt(), view.currentTextColor)
    }

    @Test
    fun withAnAlphaOnlyTheGivenDrawableSideIsSet() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.alpha, "0.5")
            .addAttribute(R.attr.drawableLeft, "@drawable/dialog_normal_bg")
            .build()
        val sides = StateTextView(activity, attrs).compoundDrawables

        // compoundDrawables is ordered left, top, right, bottom, so index 0 is drawableLeft and
        // the other three must stay empty.
        assertNotNull(sides[0])
        assertNull(sides[1])
        assertNull(sides[2])
        assertNull(sides[3])
    }
}
