/*
 * Switches the bill screen into monthly mode. It gives the left tab zi1 and the right tab zi2, the
 * reverse of the off listener, then asks the activity to reload its bills.
 */
package com.valvovo.calculators.activity;

import android.view.View;

import com.valvovo.calculators.split.R;

public class MonthlyBillTabOnListener implements View.OnClickListener {

    public final MonthlyBillActivity activity;

    public MonthlyBillTabOnListener(MonthlyBillActivity a) {
        activity=a;
    }

    @Override
    public void onClick(View v) {
        // The flag is stored before reloadBills is called, which happens last.
        activity.monthlyMode=true;
        activity.leftTab.setTextColor(activity.getResources().getColor(R.color.zi1));
        activity.rightTab.setTextColor(activity.getResources().getColor(R.color.zi2));
        activity.reloadBills();
    }
}
