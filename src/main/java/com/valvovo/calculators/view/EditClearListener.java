/*
 * Handles the keypad's clear key by resetting all of the shared KeyBroadView state and blanking
 * the display.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

public class EditClearListener implements View.OnClickListener {
    public final KeyBroadView keyBoard;
    public final TextView display;

    public EditClearListener(KeyBroadView keyBoard, TextView display){
        this.keyBoard = keyBoard;
        this.display = display;
    }

    @Override
    public void onClick(View view) {
        // Same reset as EntryClearListener: buffer, total and display are emptied, and the next
        // subtract press takes the display as the start.
        keyBoard.inputText = "";
        keyBoard.amount = 0;
        display.setText("");
        keyBoard.firstInput = true;
        keyBoard.negated = false;
        // With addPending false no last entry is pending, and freshInput true lets the next point
        // press add a point.
        keyBoard.addPending = false;
        keyBoard.freshInput = true;
    }
}
