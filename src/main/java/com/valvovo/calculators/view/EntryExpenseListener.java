/*
 * Click handler for the expense label on the entry keyboard. It recolours both labels, stores
 * "false" as KeyBroadView's incomeMode and reloads the tags.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

import com.valvovo.calculators.split.R;

/**
 * Selects the "false" mode and recolours the two labels opposite to EntryIncomeListener.
 */
public class EntryExpenseListener implements View.OnClickListener {
    public final KeyBroadView keyBroad;
    public final TextView incomeView;
    public final TextView expenseView;
    public EntryExpenseListener(KeyBroadView keyBroadView, TextView incomeView, TextView expenseView) {
        keyBroad = keyBroadView;
        this.incomeView = incomeView;
        this.expenseView = expenseView;
    }
    @Override
    public void onClick(View v) {
        // The colours come from keyBroad's own resources, while the Edit label listeners go
        // through keyBoard.context.
        incomeView.setTextColor(keyBroad.getResources().getColor(R.color.zi2));
        expenseView.setTextColor(keyBroad.getResources().getColor(R.color.zi1));
        // The mode is kept as a string, and EditAccountListener stores it in the "input" column as
        // is.
        keyBroad.incomeMode = "false";
        // false is passed here, where EditExpenseListener passes true, so the two keyboards differ
        // only in this argument.
        keyBroad.loadTags(false);
    }
}
