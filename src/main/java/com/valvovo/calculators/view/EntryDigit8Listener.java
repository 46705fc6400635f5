/*
 * Digit key for 8 on the shared KeyBroadView buffer. It appends the digit, normalizes the whole
 * text and stores it. The display then shows either a formatted magnitude for a negative value or
 * the raw text for any other value.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

import com.valvovo.calculators.account.AccountSettings;

/**
 * Appends 8, like the other digit keys, but shortens any display longer than 10 characters.
 */
public class EntryDigit8Listener implements View.OnClickListener {
    public final KeyBroadView broadView;
    public final TextView resultView;

    public EntryDigit8Listener(KeyBroadView broadView, TextView resultView) {
        this.broadView = broadView;
        this.resultView = resultView;
    }

    @Override
    public void onClick(View view) {
        // The int 8 is appended as a character, so "1" becomes "18".
        this.broadView.inputText = this.broadView.inputText + 8;
        this.broadView.inputText = AccountSettings.normalizeInput(this.broadView.inputText);
        if (Double.parseDouble(this.broadView.inputText) < 0.0d) {
            // Example: "-18" parses to -18 and becomes 18.0 for formatting. This branch shows only
            // the formatted magnitude, and no addMinusSign call follows.
            String formatted = AccountSettings.formatAmount("" + (Double.parseDouble(this.broadView.inputText) * -1.0d));
            // The length limit is checked after formatting, because formatting can change the
            // length.
            if (formatted.length() > 10) {
                resultView.setText(AccountSettings.abbreviate(formatted));
            } else {
                resultView.setText(formatted);
            }
        } else if (this.broadView.inputText.length() > 10) {
            resultView.setText(AccountSettings.abbreviate(this.broadView.inputText));
        } else {
            resultView.setText(this.broadView.inputText);
        }
    }
}
