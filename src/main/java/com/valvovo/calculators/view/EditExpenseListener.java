/*
 * Click handler for the expense label on the edit keyboard. It recolours the income and expense
 * labels, sets the shared KeyBroadView's incomeMode to "false" and then reloads the tags. It
 * passes true to loadTags, while EntryExpenseListener passes false for the same step.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

import com.valvovo.calculators.split.R;

public class EditExpenseListener implements View.OnClickListener {
    public final KeyBroadView keyBoard;
    /**
     * Both labels are held so that one click can set the colours of the pair together.
     */
    public final TextView incomeView;
    public final TextView expenseView;

    public EditExpenseListener(KeyBroadView keyBoard, TextView incomeView, TextView expenseView){
        this.keyBoard = keyBoard;
        this.incomeView = incomeView;
        this.expenseView = expenseView;
    }

    @Override
    public void onClick(View view){
        // zi1 marks the active type and zi2 the inactive one, mirroring EditIncomeListener.
        incomeView.setTextColor(keyBoard.context
                .getResources().getColor(R.color.zi2));
        expenseView.setTextColor(keyBoard.context
                .getResources().getColor(R.color.zi1));
        // incomeMode is a string, which SubmitEntryListener stores and compares with "false".
        keyBoard.incomeMode = "false";
        // incomeMode is assigned before this call, so loadTags runs after the mode has already
        // changed.
        keyBoard.loadTags(true);
    }
}
