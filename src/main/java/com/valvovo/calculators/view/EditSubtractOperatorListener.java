/*
 * Handles the minus key on the edit keyboard, working on the amount and flags that all keyboard
 * listeners share through KeyBroadView. The first press after a clear takes the displayed number
 * as the starting amount and turns on editing. Later presses subtract the displayed number from
 * amount. Every press leaves both inputText and the display as "-", so the digit keys go on to
 * build the next number after it.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

public class EditSubtractOperatorListener implements View.OnClickListener {
    public final KeyBroadView keyBoard;
    public final TextView display;

    public EditSubtractOperatorListener(KeyBroadView keyBoard, TextView display){
        this.keyBoard = keyBoard;
        this.display = display;
    }

    @Override
    public void onClick(View view) {
        //next number should be negative
        keyBoard.negated = true;
        // Clearing addPending cancels an earlier plus press, so only the most recent operator
        // decides how SubmitEntryListener treats the last entry.
        keyBoard.addPending = false;
        // This allows the next number to take its own decimal point again.
        keyBoard.freshInput = true;
        // The first press adds the displayed number to the amount and sets editing.
        if (keyBoard.firstInput) {
            if (!"".equals(display.getText().toString())) {
                // A lone sign or point cannot be parsed, so it is replaced by "0" before
                // parseDouble reads the display.
                if (display.getText().toString().equals("-") || display.getText().toString().equals("+") || display.getText().toString().equals(".")) {
                    display.setText("0");
                }
                // Example: amount 0 and a display of "12" leave amount at 12 after the first
                // press.
                keyBoard.amount += (display.getText().toString().equals("") ? 0 : Double.parseDouble(display.getText().toString()));
                keyBoard.editing=true;
                keyBoard.firstInput = false;
            }
        } else {
            if (!"".equals(display.getText().toString())) {
                if (display.getText().toString().equals("-") || display.getText().toString().equals("+") || display.getText().toString().equals(".")) {
                    display.setText("0");
                }

                //subtract current
                keyBoard.amount = keyBoard.amount - Double.parseDouble(display.getText().toString());
            } else {
                // An empty display on a later press starts the sequence over.
                keyBoard.firstInput = true;
                // This restores the same flag state that EntryClearListener leaves, so the next
                // press is handled as a first press.
                keyBoard.addPending = false;
            }
        }
        // The buffer restarts as "-", so the digits typed next parse as negative.
        keyBoard.inputText="-";

        // The display shows "-" until the first digit key replaces it with the new input.
        display.setText(keyBoard.inputText);
    }
}
