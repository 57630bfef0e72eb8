/*
 * Formats digits as they are typed into space-separated groups of three, four and the rest, and
 * keeps the cursor in place. onTextChanged strips the spaces, rebuilds formattedText and works out
 * cursorPosition; afterTextChanged then writes these back and tells the listener, so the two
 * callbacks share both fields.
 */
package com.renbedex.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import app.util.AppLog
import com.google.android.material.textfield.TextInputEditText

/**
 * * 电话
 */
class PhoneEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {
    private var cursorPosition: Int = 0
    private var formattedText: String = ""
    private var textChangeListener:TextChangeListener? = null
    private val separator:String = " "
    private var textWatcher: TextWatcher? = null

    init {
        initTextWatcher();
    }

    private fun initTextWatcher() {
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                AppLog.logDebug("onText--->$start--$count----$before")
                // The cursor starts just after the inserted characters. For example, typing one
                // digit at index 5 gives 6.
                cursorPosition = start + count
                val trim = charSequence.toString().replace(separator, "")
                formattedText = trim
                // Eight digits "12345678" become "123 4567 8". Typing the eighth digit at start 8
                // moves the cursor to 10, past the new second space.
                if (trim.length == 8) {
                    formattedText = trim.substring(0, 3) + separator + trim.substring(3, 7) + separator + trim.substring(7, if (trim.length <= 11) trim.length else 11)
                    if (start == 8) {
                        cursorPosition = 10
                    }
                } else if (trim.length > 8) {
                    formattedText = trim.substring(0, 3) + separator + trim.substring(3, 7) + separator + trim.substring(7, trim.length)
                } else if (trim.length > 4) {
                    formattedText = trim.substring(0, 3) + separator + trim.substring(3, trim.length)
                } else if (trim.length == 4) {
                    formattedText = trim.substring(0, 3) + separator + trim.substring(3, trim.length)
                    if (start == 3) {
                        cursorPosition = 5
                    }
                }
                // The cursor is clamped to 0..formattedText.length, so setSelection cannot go out
                // of range.
                cursorPosition = if (cursorPosition > formattedText.length) formattedText.length else cursorPosition
                cursorPosition = if (cursorPosition < 0) 0 else cursorPosition
            }

            override fun afterTextChanged(editable: Editable) {
                // Without detaching first, setText would run this watcher again on its own text.
                removeTextChangedListener(textWatcher)
                setText(formattedText)
                addTextChangedListener(textWatcher)
                setSelection(cursorPosition)
                textChangeListener?.run { onPhoneNumberChanged(textTrim,formattedText) }
            }
        }
        addTextChangedListener(textWatcher)
    }

    /**
     * The current digits with every separator removed.
     */
    val textTrim: String get() = text.toString().replace(separator, "")

    fun removeTextWatcher(){
        removeTextChangedListener(textWatcher)
    }

    fun setTextChangeListener(textChangeListener: TextChangeListener?){
        this.textChangeListener = textChangeListener
    }

    /**
     * 电话的监听
     */
    interface TextChangeListener{
        /**
         * Called after each reformat with the plain digits and the spaced text.
         */
        fun onPhoneNumberChanged(plainNumber:String,formatted:String)
    }
}
