/*
 * Holds the range, the display settings and the current selection for a year, month and day picker
 * shown in a dialog. The lists are filled in a fixed order. setSelectedItem fills years first,
 * then the chosen year's months starting at getStartMonth, then that month's days outside mode 1.
 * Each selection is an index into its list, so any code that refills a list must bring its index
 * back into range, as changeDayData does for days. The screen size is read once in the constructor
 * and kept in the screen fields.
 */
package com.valvovo.calculators.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Year/month/day picker shown in a popup. The caller sets the range and looks, builds the wheels
 * into the popup and shows it; the wheel listeners record the chosen indices and confirm hands the
 * chosen year and two-digit month to onDatePickListener. Mode 1 picks only a year and a month,
 * mode 2 only a month and a day.
 */
public class DatePicker {

    public interface OnDateSetListener {
        /**
         * Receives the year as the text initYearData stored, such as "2024", and the month as two
         * digits, such as "03".
         */
        void onDatePicked(String year, String month);
    }

    /**
     * The dialog the picker shows in, without the dialog theme's title and frame, so the content
     * fills the size given.
     */
    public static class Popup {
        /**
         * The dialog is created once per DatePicker, so each show and dismiss reuses the same
         * window.
         */
        public final Dialog dialog;

        public Popup(Activity activity) {
            dialog = new Dialog(activity);
            // Android requires requestWindowFeature before any content is set, which is why it
            // runs in the constructor before setContentView can be called.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With a transparent window background and no decor padding, only the content view's
            // own background and bounds are visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        }

        public Window getWindow() {
            return dialog.getWindow();
        }

        /**
         * animationStyle is a style resource id that sets the window's enter and exit animations.
         */
        public void setAnimationStyle(int animationStyle) {
            dialog.getWindow().setWindowAnimations(animationStyle);
        }

        public void setContentView(View view) {
            dialog.setContentView(view);
        }

        public void setSize(int width, int height) {
            // setLayout takes pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants.
            dialog.getWindow().setLayout(width, height);
        }

        public void show() {
            dialog.show();
        }

        public void dismiss() {
            dialog.dismiss();
        }
    }

    public final Activity activity;
    /**
     * In setSelectedItem only the value 1 skips filling days, so any other value also fills them.
     */
    public final int mode;
    public final Popup popup;
    /**
     * May stay null, in which case confirming only closes the popup.
     */
    public OnDateSetListener onDatePickListener;
    public int gravity;
    /**
     * The range ends below are inclusive, and months count from 1 to 12.
     */
    public int startYear;
    public int startMonth;
    public int startDay;
    /**
     * If endYear is below startYear, initYearData leaves years empty.
     */
    public int endYear;
    public int endMonth;
    public int endDay;
    public String cancelText;
    public String submitText;
    public int cancelTextColor;
    public int submitTextColor;
    public boolean cancelVisible = true;
    public String titleText;
    public int titleTextColor = Color.WHITE;
    /**
     * Dark, so that the white button texts the month picker sets can be read.
     */
    public int backgroundColor = 0xFF333333;
    public boolean topLineVisible = true;
    public int topLineColor = 0xFF666666;
    public int textColorFocus;
    public int textColorNormal = 0xFFAAAAAA;
    /**
     * In sp, for the wheels and their labels.
     */
    public float textSize = 18;
    public boolean lineVisible = true;
    public int lineColor = 0xFF666666;
    /**
     * Rows shown above and below the chosen one on each wheel.
     */
    public int offset = 2;
    public String yearLabel = "年";
    public String monthLabel = "月";
    public String dayLabel = "日";
    /**
     * Years, months and days as the wheels show them: months and days two-digit ("03").
     */
    public List<String> years = new ArrayList<>();
    public List<String> months = new ArrayList<>();
    public List<String> days = new ArrayList<>();
    /**
     * These are positions in years, months and days, not calendar values.
     */
    public int selectedYearIndex;
    public int selectedMonthIndex;
    public int selectedDayIndex;
    /**
     * Set once the popup content is built.
     */
    public boolean isPrepared;
    /**
     * Popup size in pixels (or MATCH_PARENT/WRAP_CONTENT); 0 leaves it to the screen rules.
     */
    public int width;
    public int height;
    public boolean fillScreen;
    public boolean halfScreen;
    /**
     * These are read from the activity's display metrics when the picker is constructed.
     */
    public int screenWidthPixels;
    public int screenHeightPixels;

    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        popup = new Popup(activity);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidthPixels = metrics.widthPixels;
        screenHeightPixels = metrics.heightPixels;
    }

    /**
     * Chooses that year and month, filling the years and that year's months (and its days outside
     * mode 1). A year outside the range takes the nearer end; a month the year lacks leaves its
     * first month chosen.
     */
    public void setSelectedItem(int year, int month) {
        initYearData();
        // Example: with a range of 2020 to 2024, year 2030 clamps to 2024 and its index becomes 4.
        int shownYear = Math.max(startYear, Math.min(endYear, year));
        selectedYearIndex = shownYear - startYear;
        // Months are rebuilt for the clamped year, so in startYear the list begins at startMonth.
        changeMonthData(shownYear, getStartMonth(shownYear));
        // The month is looked up by its two-digit text, so 3 is searched as "03". A result of -1
        // becomes index 0.
        selectedMonthIndex = Math.max(0, months.indexOf(String.format(Locale.ROOT, "%02d", month)));
        if (mode != 1) {
            // The month is read back from the list, so the days follow the month actually chosen,
            // not the one requested.
            changeDayData(shownYear, Integer.parseInt(months.get(selectedMonthIndex)));
        }
    }

    /**
     * Fills years from startYear to endYear.
     */
    public void initYearData() {
        years.clear();
        for (int year = startYear; year <= endYear; year++) {
            years.add(String.valueOf(year));
        }
    }

    /**
     * The first month the year may show: startMonth in startYear, else January.
     */
    public int getStartMonth(int year) {
        // Example: with startYear 2020 and startMonth 5, 2020 begins at 5 and 2021 begins at 1.
        return year == startYear ? startMonth : 1;
    }

    /**
     * Fills months from firstMonth to the year's last one: endMonth in endYear, else December.
     */
    public void changeMonthData(int year, int firstMonth) {
        months.clear();
        // Example: endYear 2024 with endMonth 6 fills 2024 with "01" to "06", or from firstMonth
        // onwards if that is later than January.
        int lastMonth = year == endYear ? endMonth : 12;
        for (int month = firstMonth; month <= lastMonth; month++) {
            months.add(String.format(Locale.ROOT, "%02d", month));
        }
    }

    /**
     * Fills the days of that month, from startDay in the start month and up to endDay in the end
     * month, and keeps the chosen day index inside them.
     */
    public void changeDayData(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, so the time of day does not carry over from the current
        // moment.
        calendar.clear();
        // Calendar months are 0-based, which is why month - 1 is used. Day 1 exists in every
        // month.
        calendar.set(year, month - 1, 1);
        // Example: February 2024 gives 29 and February 2023 gives 28.
        int monthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int firstDay = year == startYear && month == startMonth ? startDay : 1;
        // endDay is capped at the length of the month, so endDay 31 in April lists days up to
        // "30".
        int lastDay = year == endYear && month == endMonth ? Math.min(endDay, monthDays) : monthDays;
        days.clear();
        for (int day = firstDay; day <= lastDay; day++) {
            days.add(String.format(Locale.ROOT, "%02d", day));
        }
        // Example: a day index of 30 in a 30-day list becomes 29. An empty list gives index 0.
        selectedDayIndex = Math.max(0, Math.min(selectedDayIndex, days.size() - 1));
    }
}
