/*
 * Switches the bill screen out of monthly mode. It swaps the two tab colours so the right tab gets
 * zi1 and the left zi2, then asks the activity to reload its bills.
 */
package com.valvovo.calculators.activity;

import android.view.View;

import com.valvovo.calculators.split.R;

public class MonthlyBillTabOffListener implements View.OnClickListener {

    public final MonthlyBillActivity activity;

    public MonthlyBillTabOffListener(MonthlyBillActivity a) {
        activity=a;
    }

    @Override
    public void onClick(View v) {
        // The flag is stored before reloadBills is called, which happens last.
        activity.monthlyMode=false;
        activity.leftTab.setTextColor(activity.getResources().getColor(R.color.zi2));
        activity.rightTab.setTextColor(activity.getResources().getColor(R.color.zi1));
        activity.reloadBills();
    }
}
