/*
 * Checks the formatting that EditTextUtils.INSTANCE.init attaches to an EditText: digits are
 * spaced 3-4-4, cut at 11 digits, and the cursor is left at the end.
 */
package com.seltalia.money.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneInputTest {

    @Test
    public void aPhoneNumberIsSpaced344AndHeldTo11Digits() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        EditTextUtils.INSTANCE.init(input);

        input.setText("13812345678");
        // the login screens take 13 characters as a whole number and strip the spaces
        assertEquals("138 1234 5678", input.getText().toString());
        // 13 is the full length of "138 1234 5678": 11 digits plus 2 spaces.
        assertEquals(13, input.getSelectionStart());

        input.setText("1381");
        assertEquals("138 1", input.getText().toString());
        // Appending 10 more digits to 4 gives 14, and the digits beyond the 11th are dropped.
        input.getText().append("2345678999");
        assertEquals("138 1234 5678", input.getText().toString());

        // a removed space comes back; a removed digit closes up
        input.setText("1381234 5678");
        // The space after the 7th digit is missing here and comes back.
        assertEquals("138 1234 5678", input.getText().toString());
        // A digit is missing here, so only 10 digits remain and the spaces stay where they were
        // typed.
        input.setText("138 1234 678");
        assertEquals("138 1234 678", input.getText().toString());
    }
}
