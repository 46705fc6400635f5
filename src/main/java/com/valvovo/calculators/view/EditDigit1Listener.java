/*
 * Handles the 1 key of the amount keypad. The pending number lives in the KeyBroadView's shared
 * inputText, so every key listener builds on the same text.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

import com.valvovo.calculators.account.AccountSettings;

/**
 * Appends the digit 1 to the pending input and refreshes the amount display.
 */
public class EditDigit1Listener implements View.OnClickListener {
    public final KeyBroadView broadView;
    public final TextView resultView;

    public EditDigit1Listener(KeyBroadView broadView, TextView resultView) {
        this.broadView = broadView;
        this.resultView = resultView;
    }

    @Override
    public void onClick(View view) {
        // int + String concatenation, so "12" becomes "121".
        this.broadView.inputText = this.broadView.inputText + 1;
        // The normalized text is stored back, not only shown, so the next key appends to it.
        this.broadView.inputText = AccountSettings.normalizeInput(this.broadView.inputText);
        // normalizeInput must return parseable text, or parseDouble throws. A negative value is
        // shown without its sign.
        if (Double.parseDouble(this.broadView.inputText) < 0.0d) {
            // The buffer is parsed again and multiplied by -1.0: for "-12", formatAmount receives
            // "12.0".
            resultView.setText(AccountSettings.formatAmount("" + (Double.parseDouble(this.broadView.inputText) * -1.0d)));
        } else {
            resultView.setText(this.broadView.inputText);
        }
    }
}
