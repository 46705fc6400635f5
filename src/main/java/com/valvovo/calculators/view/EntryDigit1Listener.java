/*
 * Digit key for 1, one of ten handlers that each grow the inputText shared through KeyBroadView.
 * It appends the digit, normalizes the whole text through AccountSettings and stores it back. The
 * display then shows either the raw text or, for a negative value, the formatted magnitude with
 * its sign restored.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

import com.valvovo.calculators.account.AccountSettings;

/**
 * Appends a 1 to the pending input and refreshes the display.
 */
public class EntryDigit1Listener implements View.OnClickListener {
    public final KeyBroadView keyBroad;
    public final TextView displayView;

    public EntryDigit1Listener(KeyBroadView keyBroadView, TextView tv) {
        keyBroad = keyBroadView;
        displayView = tv;
    }

    @Override
    public void onClick(View v) {
        // Adding the int 1 to a String appends the character, so "-4" becomes "-41".
        keyBroad.inputText = keyBroad.inputText + 1;
        keyBroad.inputText = AccountSettings.normalizeInput(keyBroad.inputText);
        // There is no empty check here, so an empty or non-numeric result from normalizeInput
        // makes parseDouble throw.
        if (Double.parseDouble(keyBroad.inputText) < 0) {
            // Example: "-41" parses to -41, and multiplying by -1 gives 41.0. That value is
            // formatted and then given back its minus sign.
            String displayedInputText = AccountSettings.addMinusSign(AccountSettings.formatAmount("" + Double.parseDouble(keyBroad.inputText) * -1));
            // This length includes the sign and whatever formatAmount adds, so this branch can
            // reach the limit with fewer digits than the positive branch.
            if (displayedInputText.length() > 10) {
                displayView.setText(AccountSettings.abbreviate(displayedInputText));
            } else {
                displayView.setText(displayedInputText);
            }
        } else {
            // Raw input longer than 10 characters is shown abbreviated, while inputText itself
            // stays whole.
            if (keyBroad.inputText.length() > 10) {
                displayView.setText(AccountSettings.abbreviate(keyBroad.inputText));
            } else {
                displayView.setText(keyBroad.inputText);
            }
        }
    }
}
