/*
 * Digit key for 2. It extends the shared inputText, normalizes and stores it, and then chooses how
 * to show it. Negative numbers, which begin with the "-" from the subtract key, are shown as their
 * formatted magnitude with the sign added back. Other numbers are shown as typed.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

import com.valvovo.calculators.account.AccountSettings;

/**
 * Appends a 2 to the pending input and refreshes the display.
 */
public class EntryDigit2Listener implements View.OnClickListener {
    public final KeyBroadView keyBroad;
    public final TextView displayView;

    public EntryDigit2Listener(KeyBroadView keyBroadView, TextView tv) {
        keyBroad = keyBroadView;
        displayView = tv;
    }

    @Override
    public void onClick(View v) {
        // String concatenation with the int 2 appends the character, so "0" becomes "02" before
        // normalizing.
        keyBroad.inputText = keyBroad.inputText + 2;
        keyBroad.inputText = AccountSettings.normalizeInput(keyBroad.inputText);
        // If normalizeInput returns an empty or non-numeric string, parseDouble throws
        // NumberFormatException.
        if (Double.parseDouble(keyBroad.inputText) < 0) {
            // Example: "-32" gives -32, negated to 32.0. formatAmount formats that value and
            // addMinusSign puts the "-" back in front.
            String displayedInputText = AccountSettings.addMinusSign(AccountSettings.formatAmount("" + Double.parseDouble(keyBroad.inputText) * -1));
            // The 10-character test counts the added sign and any formatting, not just the typed
            // digits.
            if (displayedInputText.length() > 10) {
                displayView.setText(AccountSettings.abbreviate(displayedInputText));
            } else {
                displayView.setText(displayedInputText);
            }
        } else {
            // Only the shown text is abbreviated past 10 characters, and inputText keeps every
            // digit.
            if (keyBroad.inputText.length() > 10) {
                displayView.setText(AccountSettings.abbreviate(keyBroad.inputText));
            } else {
                displayView.setText(keyBroad.inputText);
            }
        }
    }
}
