/*
 * Handles the clear key. It wipes the running amount, the typed text and the display that the
 * operator and digit listeners share through KeyBroadView.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

public class EntryClearListener implements View.OnClickListener {
    public final KeyBroadView keyBoard;
    public final TextView display;

    public EntryClearListener(KeyBroadView keyBoard, TextView display){
        this.keyBoard = keyBoard;
        this.display = display;
    }


    @Override
    public void onClick(View view) {
        // Returns every entry flag to its start state. With firstInput true, the next subtract
        // press takes the display as the starting amount.
        keyBoard.inputText = "";
        //clear out total
        keyBoard.amount = 0;
        // The display is emptied rather than set to "0", so a minus press straight after clearing
        // takes the empty-display path and adds nothing to amount.
        display.setText("");
        keyBoard.firstInput = true;
        keyBoard.negated = false;
        keyBoard.addPending = false;
        keyBoard.freshInput = true;
    }
}
