package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

public class ClearEntryListener implements View.OnClickListener {
    public final KeyBroadView keyBoard;
    public final TextView display;

    public ClearEntryListener(KeyBroadView keyBoard, TextView display){
        this.keyBoard = keyBoard;
        this.display = display;
    }

    @Override
    public void onClick(View view) {
        // Same reset as ClearAllListener: buffer, total and display are emptied, and the next
        // subtract press takes the display as the start.
        keyBoard.inputText = "";
        keyBoard.amount = 0;
        display.setText("");
        keyBoard.firstInput = true;
        keyBoard.negated = false;
        keyBoard.dotEntered = false;
        keyBoard.freshInput = true;
    }
}
