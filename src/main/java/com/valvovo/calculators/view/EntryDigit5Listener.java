/*
 * Digit key for 5. It adds the digit to the inputText kept in KeyBroadView, normalizes it and
 * stores the result. It then parses that text to decide the display: negative values are shown as
 * their formatted magnitude with a minus sign, and other values are shown as typed.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

import com.valvovo.calculators.account.AccountSettings;

/**
 * Appends a 5 to the pending input and refreshes the display.
 */
public class EntryDigit5Listener implements View.OnClickListener {
    public final KeyBroadView keyBroad;
    public final TextView displayView;
    public EntryDigit5Listener(KeyBroadView keyBroadView, TextView tv) {
        keyBroad = keyBroadView;
        displayView = tv;
    }
    @Override
    public void onClick(View v) {
        // The int 5 is appended as a character, so "2" becomes "25".
        keyBroad.inputText = keyBroad.inputText + 5;
        keyBroad.inputText = AccountSettings.normalizeInput(keyBroad.inputText);
        // parseDouble throws if normalizeInput leaves an empty or non-numeric string, since there
        // is no guard.
        if (Double.parseDouble(keyBroad.inputText) < 0) {
            // Example: "-25" gives -25, negated to 25.0 for formatAmount, and addMinusSign
            // restores the sign.
            String displayedInputText = AccountSettings.addMinusSign(AccountSettings.formatAmount("" + Double.parseDouble(keyBroad.inputText) * -1));
            // The limit applies to the formatted, signed text that will actually be shown.
            if (displayedInputText.length() > 10) {
                displayView.setText(AccountSettings.abbreviate(displayedInputText));
            } else {
                displayView.setText(displayedInputText);
            }
        } else {
            // The text shown is abbreviated past 10 characters, while inputText keeps the full
            // value.
            if (keyBroad.inputText.length() > 10) {
                displayView.setText(AccountSettings.abbreviate(keyBroad.inputText));
            } else {
                displayView.setText(keyBroad.inputText);
            }
        }
    }
}
