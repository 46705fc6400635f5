/*
 * Listener for the year wheel. It keeps the month and day wheels in step with a newly chosen year,
 * reading and writing the shared DatePicker fields. The month text is saved before the month list
 * is rebuilt, because afterwards the old index may name a different month or none.
 */
package com.valvovo.calculators.wheelview;

/**
 * Records the chosen year and refills the month wheel with the months that year may show,
 * keeping the chosen month where the year has it, else the nearer end of its months. Outside mode
 * 1 the day wheel is refilled as well.
 */
public class YearWheelChangeListener implements WheelView.OnWheelViewListener {
    public final DatePicker datePicker;
    public final WheelView monthView;
    public final WheelView dayView;

    public YearWheelChangeListener(DatePicker picker, WheelView monthWheel, WheelView dayWheel) {
        datePicker = picker;
        monthView = monthWheel;
        dayView = dayWheel;
    }

    @Override
    public void onSelected(int selectedIndex, String item) {
        datePicker.selectedYearIndex = selectedIndex;
        int year = Integer.parseInt(item);
        // Captured as text before changeMonthData, since the index alone may point elsewhere
        // afterwards.
        String month = datePicker.months.get(datePicker.selectedMonthIndex);
        datePicker.changeMonthData(year, datePicker.getStartMonth(year));
        int monthIndex = datePicker.months.indexOf(month);
        // Example: if month 02 was chosen and the new list runs 05..12, 02 sorts before 05, so
        // index 0 is chosen. If 11 was chosen and the list runs 01..06, the last index, 5, is
        // chosen.
        if (monthIndex < 0) {
            // Months are two-digit, so comparing the texts compares the months.
            monthIndex = month.compareTo(datePicker.months.get(0)) < 0 ? 0 : datePicker.months.size() - 1;
        }
        // Stored here because setItemsWithIndex does not notify MonthWheelChangeListener, which
        // would otherwise record it.
        datePicker.selectedMonthIndex = monthIndex;
        monthView.setItemsWithIndex(datePicker.months, monthIndex);
        if (datePicker.mode != 1) {
            // Days are rebuilt from the adjusted month, not from the month chosen before the year
            // changed.
            datePicker.changeDayData(year, Integer.parseInt(datePicker.months.get(monthIndex)));
            dayView.setItemsWithIndex(datePicker.days, datePicker.selectedDayIndex);
        }
    }
}
