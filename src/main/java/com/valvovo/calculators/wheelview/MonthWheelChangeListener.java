/*
 * Listener for the month wheel. It stores the chosen month index in the shared DatePicker. Outside
 * mode 1 it also has the picker rebuild its day list for the current year and this month, then
 * reloads the day wheel from that list.
 */
package com.valvovo.calculators.wheelview;

/**
 * Records the chosen month; outside mode 1 it refills the day wheel with that month's days.
 */
public class MonthWheelChangeListener implements WheelView.OnWheelViewListener {
    public final DatePicker datePicker;
    public final WheelView dayView;

    public MonthWheelChangeListener(DatePicker picker, WheelView dayWheel) {
        datePicker = picker;
        dayView = dayWheel;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        datePicker.selectedMonthIndex = selectedIndex;
        if (datePicker.mode != 1) {
            // The item is the month text as shown, parsed as a number. The year is read from the
            // picker's years list at the index the year wheel last stored.
            datePicker.changeDayData(Integer.parseInt(datePicker.years.get(datePicker.selectedYearIndex)), Integer.parseInt(item));
            // The earlier day index is kept rather than reset. setItemsWithIndex never calls a
            // listener, so reloading does not set off DayWheelChangeListener.
            dayView.setItemsWithIndex(datePicker.days, datePicker.selectedDayIndex);
        }
    }
}
