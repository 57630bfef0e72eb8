/*
 * Checks that PhoneEditText inserts spaces after the third and seventh digits. It also checks that
 * textTrim gives the digits without spaces and that the listener receives both forms.
 */
package com.renbedex.widget

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneEditTextTest {
    /**
     * JUnit creates a new instance for each test, so each test gets a fresh activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun groupsTheNumberThreeFourFour() {
        val edit = PhoneEditText(activity, null)
        val heard = mutableListOf<String>()
        edit.setTextChangeListener(object : PhoneEditText.TextChangeListener {
            override fun onPhoneNumberChanged(plainNumber: String, formatted: String) {
                heard += "$plainNumber|$formatted"
            }
        })
        edit.setText("13812345678")
        assertEquals("138 1234 5678", edit.text.toString())
        assertEquals("13812345678", edit.textTrim)
        // The listener's last call carries the plain number first and the formatted number second.
        assertEquals("13812345678|138 1234 5678", heard.last())
    }

    @Test
    fun shortNumbersGroupAsFarAsTheyGo() {
        val edit = PhoneEditText(activity, null)
        edit.setText("1234")
        // Example: 1234 becomes 123 4, and 12345678 becomes 123 4567 8. The groups of three, four
        // and the rest fill only as far as the digits reach.
        assertEquals("123 4", edit.text.toString())
        edit.setText("12345678")
        assertEquals("123 4567 8", edit.text.toString())
    }
}
