/*
 * Digit key for 9, working on the inputText that KeyBroadView shares with the operator keys. The
 * buffer is extended with 9, normalized and stored, then parsed once into val. A negative val is
 * shown as a formatted magnitude. Any other value is shown as raw text. Either display is
 * shortened by AccountSettings.abbreviate once it passes 10 characters.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

import com.valvovo.calculators.account.AccountSettings;

/**
 * Digit key 9, with one difference from the other digit keys: text longer than 10 characters is
 * abbreviated before it is shown.
 */
public class EntryDigit9Listener implements View.OnClickListener {
    public final KeyBroadView keyBoard;
    public final TextView display;

    public EntryDigit9Listener(KeyBroadView keyBoard, TextView display){
        this.keyBoard = keyBoard;
        this.display = display;
    }

    @Override
    public void onClick(View view) {
        // The shared buffer must still parse as a double after normalizing, or parseDouble throws
        // NumberFormatException.
        keyBoard.inputText = keyBoard.inputText + 9;
        keyBoard.inputText = AccountSettings.normalizeInput(keyBoard.inputText);
        // The parsed value is kept in val so the negative branch can flip it without parsing
        // again.
        double val = Double.parseDouble(keyBoard.inputText);
        if (val < 0) {
            // A leading "-" from the subtract key makes val negative. Only the magnitude is shown,
            // e.g. "-9" becomes 9.0 and "9.0" goes to formatAmount.
            val *= -1;
            // This branch shows only the formatted magnitude, with no addMinusSign call.
            String formattedDisplay = AccountSettings.formatAmount("" + val);
            // long values are shortened to fit the display
            if (formattedDisplay.length() > 10) {
                String abbr = AccountSettings.abbreviate(formattedDisplay);
                display.setText(abbr);
            } else {
                display.setText(formattedDisplay);
            }
        } else {
            // inputText is shown as it is stored, with no formatting.
            String formattedDisplay = keyBoard.inputText;
            // Positive input is shown raw, but the 10-character limit applies here too.
            if (formattedDisplay.length() > 10) {
                String abbr = AccountSettings.abbreviate(formattedDisplay);
                display.setText(abbr);
            } else {
                display.setText(formattedDisplay);
            }
        }
    }
}
