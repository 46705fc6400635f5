/*
 * Digit key for 0, working on the inputText that is shared through KeyBroadView. The digit is
 * appended and the text is normalized and stored again. That text is then parsed to choose between
 * two displays: the raw text, or for a negative value the formatted magnitude with its sign added
 * back. Unlike the other digit keys, this one first checks for an empty result.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

import com.valvovo.calculators.account.AccountSettings;

/**
 * Appends a 0 to the pending input, normalizes it and shows it, abbreviating it beyond 10
 * characters.
 */
public class EntryDigit0Listener implements View.OnClickListener {
    public final KeyBroadView keyBroad;
    public final TextView displayView;
    public EntryDigit0Listener(KeyBroadView keyBroadView, TextView tv) {
        keyBroad = keyBroadView;
        displayView = tv;
    }
    @Override
    public void onClick(View v) {
        // Adding the int 0 to a String appends the character '0', so "12" becomes "120".
        keyBroad.inputText = keyBroad.inputText + 0;
        keyBroad.inputText = AccountSettings.normalizeInput(keyBroad.inputText);
        // Input such as ".00" collapses back to a plain "0".
        if(keyBroad.inputText.startsWith(".0")) {
            keyBroad.inputText = "0";
        }
        double units;
        // Empty input counts as zero here instead of reaching parseDouble and throwing.
        if (keyBroad.inputText.equals("")) {
            units = 0;
        } else {
            units = Double.parseDouble(keyBroad.inputText);
        }
        // Only values below zero go through formatting. Zero and positive values are shown exactly
        // as typed.
        if (units < 0) {
            // The magnitude is formatted and then the sign is re-added, and the length check
            // counts that sign.
            String displayedInputText = AccountSettings.addMinusSign(AccountSettings.formatAmount("" + Double.parseDouble(keyBroad.inputText) * -1));
            // Example: for "-1200", the value 1200.0 is formatted and prefixed with a minus sign,
            // and the length checked includes that sign.
            if (displayedInputText.length() > 10) {
                displayView.setText(AccountSettings.abbreviate(displayedInputText));
            } else {
                displayView.setText(displayedInputText);
            }
        } else {
            // inputText itself is never shortened, so later digit presses keep extending the full
            // number.
            if (keyBroad.inputText.length() > 10) {
                displayView.setText(AccountSettings.abbreviate(keyBroad.inputText));
            } else {
                displayView.setText(keyBroad.inputText);
            }
        }
    }
}
