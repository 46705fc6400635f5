/*
 * Click handler for the income label on the entry keyboard. It colours income with zi1 and expense
 * with zi2, stores "true" as KeyBroadView's incomeMode and reloads the tags.
 */
package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

import com.valvovo.calculators.split.R;

/**
 * Selects income mode and recolours the two labels opposite to EntryExpenseListener.
 */
public class EntryIncomeListener implements View.OnClickListener {
    public final KeyBroadView keyBroad;
    public final TextView incomeView;
    public final TextView expenseView;
    public EntryIncomeListener(KeyBroadView keyBroadView, TextView incomeView, TextView expenseView){
        keyBroad = keyBroadView;
        this.incomeView = incomeView;
        this.expenseView = expenseView;
    }

    @Override
    public void onClick(View v) {
        // The colour values are looked up from keyBroad's resources on every click.
        incomeView.setTextColor(keyBroad.getResources().getColor(R.color.zi1));
        expenseView.setTextColor(keyBroad.getResources().getColor(R.color.zi2));
        // The mode is kept as the string "true", and EditAccountListener writes it unchanged into
        // the "input" column.
        keyBroad.incomeMode = "true";
        // The tags are reloaded only after the mode change, with false as the argument, where
        // EditIncomeListener passes true.
        keyBroad.loadTags(false);
    }
}
