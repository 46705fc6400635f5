/*
 * Cancel button handler for a DatePicker. It closes the picker's popup and leaves
 * selectedYearIndex and selectedMonthIndex as they were.
 */
package com.valvovo.calculators.wheelview;

import android.view.View;

/**
 * Closes the picker without handing on a choice.
 */
public class CancelClickListener implements View.OnClickListener {
    public final DatePicker datePicker;

    public CancelClickListener(DatePicker picker) {
        datePicker = picker;
    }

    @Override
    public void onClick(View v) {
        datePicker.popup.dismiss();
    }
}
