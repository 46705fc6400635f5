/*
 * Handles a tap on the monthly bill screen's month control by reporting a month_change event,
 * setting up a new DatePicker, and building its popup content by hand. The popup holds a top bar
 * with cancel, title and confirm, an optional divider, and a row of year, month and day wheels
 * with labels. The picker opens on the activity's calendar month, then on the month parsed from
 * the activity's currentMonth text when that text is set. Confirming a pick writes currentMonth
 * back in the same year-年-month-月 shape, reloads that month's bills through loadMonthData, and
 * refreshes the activity.
 */
package com.valvovo.calculators.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dotools.umlibrary.UMPostUtils;
import com.valvovo.calculators.split.R;
import com.valvovo.calculators.wheelview.CancelClickListener;
import com.valvovo.calculators.wheelview.ConfirmClickListener;
import com.valvovo.calculators.wheelview.DatePicker;
import com.valvovo.calculators.wheelview.DayWheelChangeListener;
import com.valvovo.calculators.wheelview.MonthWheelChangeListener;
import com.valvovo.calculators.wheelview.WheelView;
import com.valvovo.calculators.wheelview.YearWheelChangeListener;

import java.util.Calendar;
import java.util.Locale;

public class MonthPickerClickListener implements View.OnClickListener {
    /**
     * The picker reads this activity's calendar and currentMonth when it opens, and the pick
     * callback writes currentMonth and reloads its billList.
     */
    public final MonthlyBillActivity activity;

    public MonthPickerClickListener(MonthlyBillActivity monthlyBillActivity) {
        this.activity = monthlyBillActivity;
    }

    @Override
    public void onClick(View view) {
        // The event is reported on every tap, before any picker work, so it counts openings of the
        // picker rather than confirmed picks.
        UMPostUtils.INSTANCE.onEvent(this.activity, "month_change");

        // A new picker is created on every tap, so every setting below is applied afresh each time
        // and nothing carries over between clicks.
        DatePicker datePicker = new DatePicker(this.activity, 1);
        datePicker.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The selectable range covers the years 2000 through 2070, starting at month 1, day 1 and
        // ending at month 12, day 31.
        datePicker.startYear = 2000;
        datePicker.startMonth = 1;
        datePicker.startDay = 1;
        datePicker.endYear = 2070;
        datePicker.endMonth = 12;
        datePicker.endDay = 31;
        // Cancel and confirm each show a single symbol in white; their text sizes are set later,
        // when the buttons are built.
        datePicker.cancelText = "X";
        datePicker.submitText = "√";
        datePicker.cancelTextColor = Color.WHITE;
        datePicker.submitTextColor = Color.WHITE;
        datePicker.popup.setAnimationStyle(0);
        // The focused wheel text colour comes from an app colour resource, read through the
        // activity's resources.
        datePicker.textColorFocus = this.activity.getResources().getColor(R.color.zi1);
        // MONTH is zero-based, so the +1 turns January's 0 into 1.
        datePicker.setSelectedItem(this.activity.calendar.get(Calendar.YEAR), this.activity.calendar.get(Calendar.MONTH) + 1);
        // Runs when the user confirms a pick; the year and month arrive as separate strings.
        datePicker.onDatePickListener = new DatePicker.OnDateSetListener() {
            @Override
            public void onDatePicked(String y, String m) {
                // The loadMonthData key is y and m joined as text and then parsed as a long, so y
                // "2000" with m "05" gives 200005.
                String str = y + m;
                // The text is stored as year, 年, month, 月, which is the shape that the parse after
                // show() takes apart again.
                MonthPickerClickListener.this.activity.currentMonth = y + "年" + m + "月";
                // The month's bills are loaded into the activity's billList before refreshView, so
                // the redraw sees the newly picked month.
                MonthPickerClickListener.this.activity.loadMonthData(MonthPickerClickListener.this.activity, MonthPickerClickListener.this.activity.billList, Long.parseLong(str));
                MonthPickerClickListener.this.activity.refreshView();
            }
        };
        // The picker's layout is built only the first time it is shown
        if (!datePicker.isPrepared) {
            // Everything down to isPrepared = true builds the popup content by hand.
            datePicker.popup.getWindow().setGravity(datePicker.gravity);
            LinearLayout rootLayout = new LinearLayout(datePicker.activity);
            // The root column holds the top bar, then the optional divider, then the wheel row,
            // which fills the rest of the height.
            rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            rootLayout.setBackgroundColor(datePicker.backgroundColor);
            rootLayout.setOrientation(LinearLayout.VERTICAL);
            rootLayout.setGravity(Gravity.CENTER);
            rootLayout.setPadding(0, 0, 0, 0);
            rootLayout.setClipToPadding(false);
            RelativeLayout topLayout = new RelativeLayout(datePicker.activity);
            topLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    (int) (40.0F * datePicker.activity.getResources().getDisplayMetrics().density + 0.5F)));
            topLayout.setBackgroundColor(datePicker.backgroundColor);
            topLayout.setGravity(Gravity.CENTER_VERTICAL);
            Button cancelButton = new Button(datePicker.activity);
            // GONE rather than INVISIBLE, so a hidden cancel button takes no room in the bar.
            cancelButton.setVisibility(datePicker.cancelVisible ? View.VISIBLE : View.GONE);
            // The width 120 is in raw pixels, not dp, so the button's width does not scale with
            // screen density.
            RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(120, LayoutParams.WRAP_CONTENT);
            cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            cancelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            cancelButton.setLayoutParams(cancelParams);
            // A transparent background, so only the text shows.
            cancelButton.setBackgroundColor(Color.TRANSPARENT);
            cancelButton.setGravity(Gravity.CENTER);
            // Text and text size are applied only when cancelText is non-empty; the text colour
            // below is set either way.
            if (!TextUtils.isEmpty(datePicker.cancelText)) {
                cancelButton.setText(datePicker.cancelText);
                cancelButton.setTextSize(20.0F);
            }
            cancelButton.setTextColor(datePicker.cancelTextColor);
            // The cancel and confirm handlers are each constructed with this picker.
            cancelButton.setOnClickListener(new CancelClickListener(datePicker));
            topLayout.addView(cancelButton);
            TextView titleView = new TextView(datePicker.activity);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The title keeps a 20dp margin on each side; at density 3.0 this is 60.5, cast down
            // to 60 px.
            titleParams.rightMargin = titleParams.leftMargin = (int) (20.0F
                    * datePicker.activity.getResources().getDisplayMetrics().density + 0.5F);
            // Keeps the title centred between the two buttons.
            titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            titleParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            titleView.setLayoutParams(titleParams);
            titleView.setGravity(Gravity.CENTER);
            if (!TextUtils.isEmpty(datePicker.titleText)) {
                titleView.setText(datePicker.titleText);
            }
            titleView.setTextColor(datePicker.titleTextColor);
            topLayout.addView(titleView);
            Button submitButton = new Button(datePicker.activity);
            RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(120, LayoutParams.WRAP_CONTENT);
            // Confirm sits opposite cancel.
            submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            submitParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            submitButton.setLayoutParams(submitParams);
            submitButton.setBackgroundColor(Color.TRANSPARENT);
            submitButton.setGravity(Gravity.CENTER);
            if (!TextUtils.isEmpty(datePicker.submitText)) {
                submitButton.setText(datePicker.submitText);
                // The confirm symbol is one size step larger than cancel, 21 against 20.
                submitButton.setTextSize(21.0F);
            }
            submitButton.setTextColor(datePicker.submitTextColor);
            submitButton.setOnClickListener(new ConfirmClickListener(datePicker));
            topLayout.addView(submitButton);
            rootLayout.addView(topLayout);
            // The divider is a full-width line one pixel tall, added only when topLineVisible is
            // set.
            if (datePicker.topLineVisible) {
                View topLine = new View(datePicker.activity);
                topLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
                topLine.setBackgroundColor(datePicker.topLineColor);
                rootLayout.addView(topLine);
            }
            // With an empty month list, year and month data are first built for the current year,
            // read from a calendar in the CHINA locale, so the month wheel below has items to
            // show.
            if (datePicker.months.size() == 0) {
                int year = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR);
                datePicker.initYearData();
                datePicker.changeMonthData(year, datePicker.getStartMonth(year));
            }
            LinearLayout wheelLayout = new LinearLayout(datePicker.activity);
            // The wheels and labels sit in one row.
            wheelLayout.setOrientation(LinearLayout.HORIZONTAL);
            wheelLayout.setGravity(Gravity.CENTER);
            // All three wheels get the same text size, colours, line and offset settings from the
            // picker, so they render alike.
            WheelView yearView = new WheelView(datePicker.activity.getBaseContext());
            yearView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            yearView.setTextSize(datePicker.textSize);
            yearView.setTextColors(datePicker.textColorNormal, datePicker.textColorFocus);
            yearView.setLineVisible(datePicker.lineVisible);
            yearView.setLineColor(datePicker.lineColor);
            yearView.setOffset(datePicker.offset);
            wheelLayout.addView(yearView);
            TextView yearLabelView = new TextView(datePicker.activity);
            yearLabelView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            yearLabelView.setTextSize(datePicker.textSize);
            yearLabelView.setTextColor(datePicker.textColorFocus);
            if (!TextUtils.isEmpty(datePicker.yearLabel)) {
                yearLabelView.setText(datePicker.yearLabel);
            }
            wheelLayout.addView(yearLabelView);
            WheelView monthView = new WheelView(datePicker.activity.getBaseContext());
            monthView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            monthView.setTextSize(datePicker.textSize);
            monthView.setTextColors(datePicker.textColorNormal, datePicker.textColorFocus);
            monthView.setLineVisible(datePicker.lineVisible);
            monthView.setLineColor(datePicker.lineColor);
            monthView.setOffset(datePicker.offset);
            wheelLayout.addView(monthView);
            TextView monthLabelView = new TextView(datePicker.activity);
            monthLabelView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            monthLabelView.setTextSize(datePicker.textSize);
            monthLabelView.setTextColor(datePicker.textColorFocus);
            if (!TextUtils.isEmpty(datePicker.monthLabel)) {
                monthLabelView.setText(datePicker.monthLabel);
            }
            wheelLayout.addView(monthLabelView);
            WheelView dayView = new WheelView(datePicker.activity.getBaseContext());
            dayView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            dayView.setTextSize(datePicker.textSize);
            dayView.setTextColors(datePicker.textColorNormal, datePicker.textColorFocus);
            dayView.setLineVisible(datePicker.lineVisible);
            dayView.setLineColor(datePicker.lineColor);
            dayView.setOffset(datePicker.offset);
            wheelLayout.addView(dayView);
            TextView dayLabelView = new TextView(datePicker.activity);
            dayLabelView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            dayLabelView.setTextSize(datePicker.textSize);
            dayLabelView.setTextColor(datePicker.textColorFocus);
            if (!TextUtils.isEmpty(datePicker.dayLabel)) {
                dayLabelView.setText(datePicker.dayLabel);
            }
            wheelLayout.addView(dayLabelView);
            int mode = datePicker.mode;
            // Mode 1 removes the day wheel and its label, leaving year and month; mode 2 removes
            // the year pair, leaving month and day; any other mode keeps all three.
            if (mode == 1) {
                dayView.setVisibility(View.GONE);
                dayLabelView.setVisibility(View.GONE);
            } else if (mode == 2) {
                yearView.setVisibility(View.GONE);
                yearLabelView.setVisibility(View.GONE);
            }
            // The year wheel is filled and given a listener only outside mode 2, which matches the
            // visibility chosen above.
            if (datePicker.mode != 2) {
                if (!TextUtils.isEmpty(datePicker.yearLabel)) {
                    yearLabelView.setText(datePicker.yearLabel);
                }
                datePicker.initYearData();
                int yearIndex = datePicker.selectedYearIndex;
                // Index 0 fills the wheel with no preset; any other index also moves the wheel to
                // that item.
                if (yearIndex == 0) {
                    yearView.setItems(datePicker.years);
                } else {
                    yearView.setItemsWithIndex(datePicker.years, yearIndex);
                }
                // Besides the picker, the year listener is given the month wheel and the day
                // wheel.
                yearView.setOnWheelViewListener(new YearWheelChangeListener(datePicker, monthView, dayView));
            }
            if (!TextUtils.isEmpty(datePicker.monthLabel)) {
                monthLabelView.setText(datePicker.monthLabel);
            }
            // The month wheel is filled in every mode, using the same index-0 rule as the year
            // wheel.
            int monthIndex = datePicker.selectedMonthIndex;
            if (monthIndex == 0) {
                monthView.setItems(datePicker.months);
            } else {
                monthView.setItemsWithIndex(datePicker.months, monthIndex);
            }
            monthView.setOnWheelViewListener(new MonthWheelChangeListener(datePicker, dayView));
            // The day wheel is filled only outside mode 1, and always through setItemsWithIndex
            // with selectedDayIndex.
            if (datePicker.mode != 1) {
                if (!TextUtils.isEmpty(datePicker.dayLabel)) {
                    dayLabelView.setText(datePicker.dayLabel);
                }
                dayView.setItemsWithIndex(datePicker.days, datePicker.selectedDayIndex);
                dayView.setOnWheelViewListener(new DayWheelChangeListener(datePicker));
            }
            // A height of 0 with weight 1 makes the wheel row take all the height left below the
            // top bar and the divider.
            rootLayout.addView(wheelLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
            // The content is set first; the popup size is applied only after the width and height
            // are resolved below.
            datePicker.popup.setContentView(rootLayout);
            // Sizing rules. With both sizes unset, the width is the screen width and the height is
            // full, half the screen (1920 px gives 960) or wrap. Setting only one size
            // fills in the other.
            if (datePicker.width == 0 && datePicker.height == 0) {
                datePicker.width = datePicker.screenWidthPixels;
                if (datePicker.fillScreen) {
                    datePicker.height = LayoutParams.MATCH_PARENT;
                } else if (datePicker.halfScreen) {
                    datePicker.height = datePicker.screenHeightPixels / 2;
                } else {
                    datePicker.height = LayoutParams.WRAP_CONTENT;
                }
            } else if (datePicker.width == 0) {
                datePicker.width = datePicker.screenWidthPixels;
            } else if (datePicker.height == 0) {
                datePicker.height = LayoutParams.WRAP_CONTENT;
            }
            datePicker.popup.setSize(datePicker.width, datePicker.height);
            // Setting isPrepared stops this block from running again for the same picker.
            datePicker.isPrepared = true;
        }
        // The popup is shown first, so the selection below runs on a picker whose views are
        // already built.
        datePicker.popup.show();
        // When currentMonth is set, it overrides the calendar-based selection made earlier.
        // Characters 0 to 3 give the year, and the month runs from index 5 up to the last
        // character, which is dropped. An 8-character value with a two-digit month therefore
        // yields substring(5, 7).
        if (!this.activity.currentMonth.equals("")) {
            datePicker.setSelectedItem(Integer.parseInt(this.activity.currentMonth.substring(0, 4)), Integer.parseInt(this.activity.currentMonth.substring(5, this.activity.currentMonth.length() - 1)));
        }
    }
}
