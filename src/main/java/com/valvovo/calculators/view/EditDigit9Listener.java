/*
 * Handles the 9 key of the amount keypad. It appends the digit to the shared inputText of the
 * KeyBroadView, normalizes the buffer and shows it, or its magnitude when negative.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

import com.valvovo.calculators.account.AccountSettings;

public class EditDigit9Listener implements View.OnClickListener {
    public final KeyBroadView keyBoard;
    public final TextView display;

    public EditDigit9Listener(KeyBroadView keyBoard, TextView display){
        this.keyBoard = keyBoard;
        this.display = display;
    }

    @Override
    public void onClick(View view) {
        // Appends 9 to the shared buffer, which must parse as a double after normalizing. Unlike
        // EntryDigit9Listener, long text is not abbreviated.
        keyBoard.inputText = keyBoard.inputText + 9;
        // The normalized text is written back so every key listener builds on it.
        keyBoard.inputText = AccountSettings.normalizeInput(keyBoard.inputText);
        double val = Double.parseDouble(keyBoard.inputText);
        if (val < 0) {
            // Negative input such as "-9" shows only its magnitude.
            val *= -1;
            // For "-9", val flips to 9.0, and formatAmount receives "9.0".
            display.setText(AccountSettings.formatAmount("" + val));
        } else {
            // A non-negative value shows the normalized buffer unchanged, with no formatting.
            display.setText(keyBoard.inputText);
        }
    }
}
