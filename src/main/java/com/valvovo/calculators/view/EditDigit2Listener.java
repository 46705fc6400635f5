/*
 * Handles the 2 key. It extends the number held in the KeyBroadView's shared inputText, normalizes
 * it through AccountSettings and mirrors it on the result view.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

import com.valvovo.calculators.account.AccountSettings;

/**
 * Appends the digit 2 to the pending input and refreshes the amount display.
 */
public class EditDigit2Listener implements View.OnClickListener {
    public final KeyBroadView broadView;
    public final TextView resultView;

    public EditDigit2Listener(KeyBroadView broadView, TextView resultView) {
        this.broadView = broadView;
        this.resultView = resultView;
    }

    @Override
    public void onClick(View view) {
        // Concatenates the digit as text, so "4" becomes "42".
        this.broadView.inputText = this.broadView.inputText + 2;
        // Writing the normalized text back makes it the base for the next key of any listener.
        this.broadView.inputText = AccountSettings.normalizeInput(this.broadView.inputText);
        // normalizeInput must return parseable text, or parseDouble throws. A negative value is
        // shown as its absolute amount.
        if (Double.parseDouble(this.broadView.inputText) < 0.0d) {
            // For "-42" the second parse gives -42.0, flipped to 42.0, so formatAmount gets
            // "42.0".
            resultView.setText(AccountSettings.formatAmount("" + (Double.parseDouble(this.broadView.inputText) * -1.0d)));
        } else {
            // A value of zero or more shows the buffer text as it is, without formatAmount.
            resultView.setText(this.broadView.inputText);
        }
    }
}
