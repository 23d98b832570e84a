/*
 * Formats phone-number input in an EditText as it is typed: a TextWatcher rewrites the text
 * through formatPhone whenever it differs from its formatted form. init is another name for
 * formatPhoneInput.
 */
package com.seltalia.money.utils

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText

object EditTextUtils {

    /** Spaces a phone number as it is typed, 3-4-4: "13812345678" shows as "138 1234 5678" (13 characters). */
    fun formatPhoneInput(editText: EditText) {
        // 13 is 11 digits plus two spaces; assigning this array replaces any filters already on
        // the field.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                val formatted = formatPhone(s.toString())
                if (formatted != s.toString()) {
                    // The watcher is detached while setText runs, because setText would call
                    // afterTextChanged again and recurse.
                    editText.removeTextChangedListener(this)
                    editText.setText(formatted)
                    // The caret goes to the end, so an edit in the middle leaves it after the last
                    // character.
                    editText.setSelection(formatted.length)
                    editText.addTextChangedListener(this)
                }
            }
        })
    }

    fun init(editText: EditText) = formatPhoneInput(editText)

    private fun formatPhone(text: String): String {
        // Only spaces are stripped before regrouping, and other characters are kept;
        // "1381234567890" is cut to "13812345678" and becomes "138 1234 5678".
        val digits = text.replace(" ", "").take(11)
        val out = StringBuilder()
        for (i in digits.indices) {
            if (i == 3 || i == 7) out.append(' ')
            out.append(digits[i])
        }
        return out.toString()
    }
}
