/*
 * Closes the monthly bill screen when the bound view is clicked.
 */
package com.valvovo.calculators.activity;

import android.view.View;

public class MonthlyBillCloseListener implements View.OnClickListener {

    public final MonthlyBillActivity activity;

    public MonthlyBillCloseListener(MonthlyBillActivity a) {
        activity=a;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
