/*
 * Opens a dark-themed date picker when its view is clicked, then writes the chosen day back into
 * the shared KeyBroadView: a label shown in dateView, a pickedTime string and the timePicked flag.
 * The dialog starts on the year, month and day of the given calendar, which this code only reads
 * and never changes.
 */
package com.valvovo.calculators.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.dotools.umlibrary.UMPostUtils;
import com.valvovo.calculators.account.AccountSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickListener implements View.OnClickListener {
    public final KeyBroadView keyBroad;
    public final TextView dateView;
    public final Calendar calendar;
    public DatePickListener(KeyBroadView keyBroadView, TextView dateTV, Calendar calendar){
        keyBroad = keyBroadView;
        this.dateView = dateTV;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        new DatePickerDialog(keyBroad.context, AlertDialog.THEME_DEVICE_DEFAULT_DARK, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (AccountSettings.isChinese(keyBroad.context)) {
                    // DatePicker months are zero-based, so monthOfYear 2 becomes month 3 in the
                    // label.
                    keyBroad.dateLabel = (monthOfYear + 1) + "月" + dayOfMonth + "日";
                } else {
                    SimpleDateFormat byDayFormat = new SimpleDateFormat("MMM dd", Locale.ENGLISH);
                    Calendar cal = Calendar.getInstance();
                    try {
                        String day;
                        if (dayOfMonth < 10) {
                            day = "0" + dayOfMonth;
                        } else {
                            day = "" + dayOfMonth;
                        }
                        String paddedMonth = monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : "" + (monthOfYear + 1);
                        // Both parts are zero-padded so the string matches yyyyMMdd; monthOfYear 2
                        // and day 5 give "03" and "05", which byDayFormat turns into "Mar 05th.".
                        // If parsing fails, dateLabel keeps its earlier value and that is what
                        // dateView shows.
                        cal.setTime(new SimpleDateFormat("yyyyMMdd").parse("" + year + paddedMonth + day));
                        keyBroad.dateLabel = byDayFormat.format(new Date(cal.getTimeInMillis())) + "th.";
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                dateView.setText(keyBroad.dateLabel);
                String month;
                String day;
                // Pads months 1 to 9; monthOfYear 9 fails the second test and gives "10" unpadded,
                // as 10 and 11 do.
                if (monthOfYear < 10 && monthOfYear + 1 != 10) {
                    month = "0" + (monthOfYear + 1);
                } else {
                    month = "" + (monthOfYear + 1);
                }
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                } else {
                    day = "" + dayOfMonth;
                }
                // pickedTime is the eight-digit yyyyMMdd followed by six random digits: the first
                // is always 0 because Math.random() is below 1, then 0–1, 0–5, 0–9, 0–5 and 0–9.
                keyBroad.pickedTime = year + month + day + (int) (Math.random() * 1d) + (int) (Math.random() * 2d) + (int) (Math.random() * 6d) + (int) (Math.random() * 10d) + (int) (Math.random() * 6d) + (int) (Math.random() * 10d);
                keyBroad.timePicked = true;
                keyBroad.dateLabel = (monthOfYear + 1) + "月" + dayOfMonth + "日";
                Toast.makeText(keyBroad.context, keyBroad.dateLabel, Toast.LENGTH_SHORT).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        // The event is logged on every click, before any date is set and whether or not one is.
        UMPostUtils.INSTANCE.onEvent(keyBroad.context, "bill_data_change");
    }
}
