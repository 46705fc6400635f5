/*
 * Digit key for 4. It appends to the shared inputText, normalizes it, and then shows it as raw
 * text or, when the value is below zero, as its formatted magnitude with the sign restored. Text
 * longer than 10 characters is passed to AccountSettings.abbreviate for display.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

import com.valvovo.calculators.account.AccountSettings;

/**
 * Appends a 4 to the pending input and refreshes the display.
 */
public class EntryDigit4Listener implements View.OnClickListener {
    public final KeyBroadView keyBroad;
    public final TextView displayView;
    public EntryDigit4Listener(KeyBroadView keyBroadView, TextView tv) {
        keyBroad = keyBroadView;
        displayView = tv;
    }
    @Override
    public void onClick(View v) {
        // Concatenating the int 4 appends the character '4', so "1.5" becomes "1.54".
        keyBroad.inputText = keyBroad.inputText + 4;
        keyBroad.inputText = AccountSettings.normalizeInput(keyBroad.inputText);
        // An empty or non-numeric normalized string makes parseDouble throw NumberFormatException
        // here.
        if (Double.parseDouble(keyBroad.inputText) < 0) {
            // Example: "-14" parses to -14, flipped to 14.0, formatted, and then prefixed with "-"
            // again.
            String displayedInputText = AccountSettings.addMinusSign(AccountSettings.formatAmount("" + Double.parseDouble(keyBroad.inputText) * -1));
            // The formatted string with its sign is measured here, not inputText.
            if (displayedInputText.length() > 10) {
                displayView.setText(AccountSettings.abbreviate(displayedInputText));
            } else {
                displayView.setText(displayedInputText);
            }
        } else {
            // More than 10 characters are abbreviated on screen only, and inputText stays
            // complete.
            if (keyBroad.inputText.length() > 10) {
                displayView.setText(AccountSettings.abbreviate(keyBroad.inputText));
            } else {
                displayView.setText(keyBroad.inputText);
            }
        }
    }
}
