/*
 * Confirm button handler for a DatePicker. It closes the popup first, then reads the chosen year
 * and month strings by index and passes them to the picker's listener.
 */
package com.valvovo.calculators.wheelview;

import android.view.View;

/**
 * Closes the picker and hands the chosen year and two-digit month to onDatePickListener.
 */
public class ConfirmClickListener implements View.OnClickListener {
    public final DatePicker datePicker;

    public ConfirmClickListener(DatePicker picker) {
        datePicker = picker;
    }

    @Override
    public void onClick(View v) {
        datePicker.popup.dismiss();
        // A null listener is allowed, and the popup is already closed by this point.
        if (datePicker.onDatePickListener != null) {
            // The indices must point into years and months. Example: with months filled from
            // March, index 0 gives "03".
            datePicker.onDatePickListener.onDatePicked(datePicker.years.get(datePicker.selectedYearIndex),
                    datePicker.months.get(datePicker.selectedMonthIndex));
        }
    }
}
