/*
 * Handles the keypad's decimal point key. It appends at most one point per number to the shared
 * inputText and shows the normalized text.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

import com.valvovo.calculators.account.AccountSettings;

public class EditDecimalPointListener implements View.OnClickListener {
    public final KeyBroadView keyBoard;
    public final TextView display;

    public EditDecimalPointListener(KeyBroadView keyBoard, TextView display){
        this.keyBoard = keyBoard;
        this.display = display;
    }

    @Override
    public void onClick(View view) {
        // freshInput allows one point per number, and EditSubtractOperatorListener and
        // EditAddOperatorListener set it again. A repeated press changes nothing.
        if (keyBoard.freshInput){
            keyBoard.inputText = keyBoard.inputText + '.';
            keyBoard.freshInput = false;
        } else {
            // Appending "" leaves the buffer as it is, but the display is still refreshed below.
            keyBoard.inputText = keyBoard.inputText + "";
        }
        // Only the display gets the normalized text. The buffer keeps the raw point, while the
        // digit listeners store their normalized result.
        display.setText(AccountSettings.normalizeInput(keyBoard.inputText));
    }
}
