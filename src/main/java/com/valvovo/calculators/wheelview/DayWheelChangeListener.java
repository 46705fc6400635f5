/*
 * Listener for the day wheel: it only copies the settled day row's index into the shared
 * DatePicker's selectedDayIndex and touches no other wheel.
 */
package com.valvovo.calculators.wheelview;

/**
 * Records the chosen day.
 */
public class DayWheelChangeListener implements WheelView.OnWheelViewListener {
    public final DatePicker datePicker;

    public DayWheelChangeListener(DatePicker picker) {
        datePicker = picker;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        datePicker.selectedDayIndex = selectedIndex;
    }
}
