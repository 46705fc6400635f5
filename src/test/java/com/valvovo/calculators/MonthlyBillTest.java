/*
 * Checks the monthly bill screen against rows written straight into the account table through
 * AccountDbHelper. It covers the path from the main activity's account tab, the summary and detail
 * tabs, the year-month wheel picker and loadMonthData's month bounds. Each test instance opens its
 * own writable database on that run's application, and insert() fills it before the activity under
 * test reads it. The picker test wires DatePicker, WheelView and the listeners by hand, while
 * find() and spin() operate the wheels inside the shown dialog.
 */
package com.valvovo.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovo.calculators.account.AccountDbHelper;
import com.valvovo.calculators.activity.MainActivity;
import com.valvovo.calculators.activity.MonthlyBillActivity;
import com.valvovo.calculators.bean.AccountBean;
import com.valvovo.calculators.split.R;
import com.valvovo.calculators.wheelview.CancelClickListener;
import com.valvovo.calculators.wheelview.ConfirmClickListener;
import com.valvovo.calculators.wheelview.DatePicker;
import com.valvovo.calculators.wheelview.WheelView;
import com.valvovo.calculators.wheelview.YearWheelChangeListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MonthlyBillTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Field initialisers run once per test instance, so each test writes to the database of its
     * own application.
     */
    private final SQLiteDatabase db = new AccountDbHelper(app).getWritableDatabase();

    /** monthlybill_layout opens the current book's month; the picker switches months. */
    @Test
    public void monthlyBillShowsPickedMonthOfCurrentBook() {
        // Written before the activity is built so it starts as a returning run.
        app.getSharedPreferences("global_config", 0).edit().putBoolean("first_running", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navView.setSelectedItemId(R.id.navigation_account);
        // The title shows the current book name, used as the bookname of every inserted row.
        String book = main.titleText.getText().toString();
        Calendar now = Calendar.getInstance();
        Calendar last = (Calendar) now.clone();
        last.add(Calendar.MONTH, -1);
        // Entries sit at noon on days 10 to 12 of this month and day 15 of last month; input
        // "true" marks income and "false" expense.
        insert(at(now, 10), book, 12.5, "false", "Food", null);
        insert(at(now, 11), book, 7.5, "false", "Food", null);
        // The last column comes back in brackets after the sort in the detail rows, as Salary
        // (May).
        insert(at(now, 12), book, 100, "true", "Salary", "May");
        insert(at(last, 15), book, 40, "false", "Rent", null);

        main.findViewById(R.id.monthlybill_layout).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        MonthlyBillActivity bill = Robolectric.buildActivity(MonthlyBillActivity.class, intent).setup().get();
        assertEquals(String.format("%tY年%<tm月", now), bill.monthTitle.getText().toString());
        // The summary groups by type then category: the two Food rows 12.5 + 7.5 sum to 20.0, and
        // last month's Rent is left out.
        assertEquals(Arrays.asList("Income=", "Salary=100.0", "Expense=", "Food=20.0"), rows(bill));
        assertEquals("Income 100.0", bill.incomeText.getText().toString());
        assertEquals("Expense 20.0", bill.expenseText.getText().toString());

        // The right tab lists single entries newest first, each labelled with its month and day.
        bill.rightTab.performClick();
        String mm = String.format("%tm月", now);
        assertEquals(Arrays.asList(mm + "12日  Salary (May)=Income 100.0", mm + "11日  Food=Expense 7.5",
                mm + "10日  Food=Expense 12.5"), rows(bill));

        // Clicking the title shows the year-month picker in a dialog once the looper runs.
        bill.monthTitle.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        View root = picker.getWindow().getDecorView();
        List<WheelView> wheels = find(root, WheelView.class);
        // The first wheel holds years, the second months, and the month wheel opens on the current
        // month.
        assertEquals(String.format("%tm", now), wheels.get(1).items.get(wheels.get(1).selectedIndex));
        spin(wheels.get(0), String.format("%tY", last));
        spin(wheels.get(1), String.format("%tm", last));
        // The second button in the dialog confirms; it closes the dialog and reloads the bill for
        // last month.
        find(root, Button.class).get(1).performClick();
        assertFalse(picker.isShowing());
        assertEquals(String.format("%tY年%<tm月", last), bill.monthTitle.getText().toString());
        assertEquals(Arrays.asList(String.format("%tm月15日  Rent=Expense 40.0", last)), rows(bill));
        assertEquals("Expense 40.0", bill.expenseText.getText().toString());

        // The close view finishes the bill activity.
        bill.closeView.performClick();
        assertTrue(bill.isFinishing());
    }

    /** Picker rules: a year change keeps months within the bounds; confirm and cancel. */
    @Test
    public void pickerRefillsMonthsWithinBoundsAndHandsOnOnlyConfirmedChoice() {
        MonthlyBillActivity bill = billActivity("B");
        DatePicker picker = new DatePicker(bill, 1);
        // Bounds are set by hand to March 2020 through October 2022, and setSelectedItem(2021, 1)
        // selects month 01.
        picker.startYear = 2020;
        picker.startMonth = 3;
        picker.endYear = 2022;
        picker.endMonth = 10;
        picker.setSelectedItem(2021, 1);
        assertEquals("01", picker.months.get(picker.selectedMonthIndex));
        WheelView years = new WheelView(bill);
        WheelView months = new WheelView(bill);
        years.setItems(picker.years);
        months.setItems(picker.months);
        // Each year change refills picker.months for that year's bounds and clamps the month
        // selection into them.
        years.setOnWheelViewListener(new YearWheelChangeListener(picker, months, new WheelView(bill)));

        // 2020 starts at March, so the list runs 03 to 12 and the selection moves to index 0.
        years.setSelection(0);
        assertEquals("03", picker.months.get(0));
        assertEquals(0, picker.selectedMonthIndex);
        // Month 11 is chosen, then 2022, which ends in October: 10 months remain, the selection
        // clamps to 10 and the month wheel follows.
        picker.selectedMonthIndex = picker.months.indexOf("11");
        years.setSelection(2);
        assertEquals(10, picker.months.size());
        assertEquals("10", picker.months.get(picker.selectedMonthIndex));
        assertEquals(picker.selectedMonthIndex, months.selectedIndex);
        // 2021 has no bound, so all 12 months return and 10 stays selected.
        years.setSelection(1);
        assertEquals(12, picker.months.size());
        assertEquals("10", picker.months.get(picker.selectedMonthIndex));

        List<String> picked = new ArrayList<>();
        picker.onDatePickListener = (y, m) -> picked.add(y + "/" + m);
        picker.popup.show();
        // Cancel closes the dialog without calling the listener; confirm calls it once with the
        // selected year and month.
        new CancelClickListener(picker).onClick(null);
        assertFalse(picker.popup.dialog.isShowing());
        assertTrue(picked.isEmpty());
        picker.popup.show();
        new ConfirmClickListener(picker).onClick(null);
        assertFalse(picker.popup.dialog.isShowing());
        assertEquals(Arrays.asList("2021/10"), picked);
    }

    /** loadMonthData: first and last millisecond in, neighbours, other books and markers out. */
    @Test
    public void loadMonthDataKeepsOnlyTheBooksEntriesOfThatMonth() {
        MonthlyBillActivity bill = billActivity("B");
        // GregorianCalendar months start at 0, so 1 is February; rows sit one millisecond either
        // side of both month boundaries.
        long feb = time(2024, 1, 1), mar = time(2024, 2, 1);
        for (long t : new long[]{feb - 1, feb, mar - 1, mar}) {
            insert(t, "B", 1, "false", "Food", null);
        }
        insert(feb + 5, "Other", 1, "false", "Food", null);
        // A row with input "i" and no sort is a marker and must stay out.
        insert(feb + 6, "B", 0, "i", null, null);
        List<AccountBean> list = new ArrayList<>();
        // The placeholder shows that loadMonthData empties the list before filling it.
        list.add(new AccountBean());
        // 202402 is read as year 2024, month 02.
        bill.loadMonthData(bill, list, 202402);
        // Only feb and mar − 1 fall inside, listed newest first, and the calendar is left on the
        // month's first millisecond.
        assertEquals(2, list.size());
        assertEquals(mar - 1, list.get(0).time);
        assertEquals(feb, list.get(1).time);
        assertEquals(feb, bill.calendar.getTimeInMillis());
    }

    private MonthlyBillActivity billActivity(String book) {
        Intent intent = new Intent(app, MonthlyBillActivity.class).putExtra("bookname", book);
        return Robolectric.buildActivity(MonthlyBillActivity.class, intent).setup().get();
    }

    private void insert(long time, String book, double money, String input, String sort, String city) {
        ContentValues values = new ContentValues();
        values.put("_time", time);
        values.put("bookname", book);
        values.put("money", money);
        values.put("input", input);
        values.put("sort", sort);
        values.put("city", city);
        db.insert("account", null, values);
    }

    private static long at(Calendar month, int day) {
        // Noon of that day in the default zone, 12 × 3,600,000 ms after midnight.
        return time(month.get(Calendar.YEAR), month.get(Calendar.MONTH), day) + 12 * 3600_000L;
    }

    private static long time(int year, int month, int day) {
        return new GregorianCalendar(year, month, day).getTimeInMillis();
    }

    /** Each row of the bill list as "label=amount". */
    private static List<String> rows(MonthlyBillActivity bill) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < bill.billLayout.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) bill.billLayout.getChildAt(i);
            rows.add(((TextView) row.getChildAt(0)).getText() + "=" + ((TextView) row.getChildAt(1)).getText());
        }
        return rows;
    }

    /** Scrolls the wheel to the item and lifts the finger; the wheel settles on it. */
    private static void spin(WheelView wheel, String item) {
        // Scrolling to index × itemHeight puts the item in place; the ACTION_UP lets the wheel
        // settle within 200 ms of looper time.
        wheel.scrollTo(0, wheel.items.indexOf(item) * wheel.itemHeight);
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(item, wheel.items.get(wheel.selectedIndex));
    }

    /**
     * Depth-first search, each parent before its children in child order, so result positions
     * follow the layout order.
     */
    private static <T> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
