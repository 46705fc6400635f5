/*
 * Handles the 0 key. It appends a zero to the KeyBroadView's shared inputText, stores the
 * normalized text back and shows it, or its magnitude when negative.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

import com.valvovo.calculators.account.AccountSettings;

public class EditDigit0Listener implements View.OnClickListener {
    public final KeyBroadView keyBoard;
    public final TextView display;

    public EditDigit0Listener(KeyBroadView keyBoard, TextView display){
        this.keyBoard = keyBoard;
        this.display = display;
    }


    @Override
    public void onClick(View view) {
        // Concatenating the int appends "0", so "5" becomes "50".
        keyBoard.inputText = keyBoard.inputText + 0;
        // Storing the normalized text makes the next key press build on it.
        keyBoard.inputText = AccountSettings.normalizeInput(keyBoard.inputText);
        // An empty normalized buffer reads as 0, since parseDouble("") would throw
        // NumberFormatException.
        double val = keyBoard.inputText.equals("") ? 0 : Double.parseDouble(keyBoard.inputText);
        if (val < 0) {
            // Negative input such as "-10" shows only its magnitude.
            val *= -1;
            // For "-10" the value -10.0 becomes 10.0, and formatAmount receives "10.0".
            display.setText(AccountSettings.formatAmount("" + val));
        } else {
            display.setText(keyBoard.inputText);
        }
    }
}
