/*
 * Handles the plus key. It adds the displayed number to the running amount in KeyBroadView and
 * clears the negative flag. It also resets inputText to "0" and leaves "+" on the display, so the
 * next digit key starts a new positive number.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

public class EntryAddOperatorListener implements View.OnClickListener {
    public final KeyBroadView keyBoard;
    public final TextView display;

    public EntryAddOperatorListener(KeyBroadView keyBoard, TextView display){
        this.keyBoard = keyBoard;
        this.display = display;
    }

    @Override
    public void onClick(View view) {
        // negated is cleared here, which ends any negative entry that the minus key started.
        keyBoard.negated = false;
        // addPending makes SubmitEntryListener add the last entry, and freshInput allows a new
        // decimal point.
        keyBoard.addPending = true;
        keyBoard.freshInput = true;
        // Placeholder symbols count as 0, so parseDouble does not throw.
        if (display.getText().toString().equals("-") || display.getText().toString().equals("+") || display.getText().toString().equals(".")) {
            display.setText("0");
        }

        //add current
        keyBoard.amount = keyBoard.amount + (display.getText().toString().equals("") ? 0 : Double.parseDouble(display.getText().toString()));
        //reset input
        keyBoard.inputText="";
        // inputText always ends as "0", so the next digit is appended to it.
        if (keyBoard.inputText.equals("")) {
            keyBoard.inputText = "0";
        }

        // Example: amount 10 and display "4" give amount 14. The "+" stays on screen until a digit
        // key shows the new inputText.
        display.setText("+");
    }
}
