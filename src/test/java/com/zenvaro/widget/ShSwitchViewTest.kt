/*
 * Checks that ShSwitchView starts unchecked and that setChecked flips its state both with and
 * without the second flag, hosted in a Robolectric activity.
 */
package com.zenvaro.widget

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShSwitchViewTest {
    @Test
    fun setCheckedTogglesTheState() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val switch = ShSwitchView(activity)
        assertFalse(switch.isChecked)
        switch.setChecked(true, true)
        // Idling the main looper runs anything that call posted before isChecked is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(switch.isChecked)
        switch.setChecked(!switch.isChecked, false)
        assertFalse(switch.isChecked)
    }
}
