/*
 * Shows one book's entries for one month from the account table, leaving out rows whose input is
 * "i". onCreate finds the views, sets the tab labels by language and attaches the listeners, each
 * built with this activity, then calls reloadBills. reloadBills turns calendar into a yyyyMM key,
 * loadMonthData refills billList and resets calendar to the first of that month, and refreshView
 * rebuilds every row and both sums from billList. The database helper lives as long as the
 * activity and is closed in onDestroy.
 */
package com.valvovo.calculators.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovo.calculators.BaseActivity;
import com.valvovo.calculators.account.AccountDbHelper;
import com.valvovo.calculators.account.AccountSettings;
import com.valvovo.calculators.bean.AccountBean;
import com.valvovo.calculators.split.R;
import com.valvovo.calculators.utils.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Monthly report of one book, named by the "bookname" extra. The left tab shows the month's
 * totals per category, the right tab the month's entries one per row; both show the month's
 * income and expense sums. The month title opens the year/month picker.
 */
public class MonthlyBillActivity extends BaseActivity {

    /**
     * The shown month; loadMonthData sets it to the first of that month.
     */
    public Calendar calendar = Calendar.getInstance();
    /**
     * "" until a month is picked, then "YYYY年MM月" as MonthPickerClickListener writes it.
     */
    public String currentMonth = "";
    /**
     * The shown month's entries of the book, newest first.
     */
    public List<AccountBean> billList = new ArrayList<>();
    /**
     * True (left tab, the start) shows the totals per category, false the entries.
     */
    public boolean monthlyMode = true;
    public String bookName;
    public AccountDbHelper accountHelper;
    /**
     * Both formats use the default locale; dayFormat gives text such as "03月05日".
     */
    public DateFormat dayFormat = new SimpleDateFormat("MM月dd日");
    public DateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
    public TextView closeView;
    public TextView monthTitle;
    public TextView leftTab;
    public TextView rightTab;
    public TextView incomeText;
    public TextView expenseText;
    public LinearLayout billLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monthly_bill);
        closeView = findViewById(R.id.monthly_close);
        monthTitle = findViewById(R.id.monthly_title);
        leftTab = findViewById(R.id.monthly_tab_left);
        rightTab = findViewById(R.id.monthly_tab_right);
        incomeText = findViewById(R.id.monthly_income);
        expenseText = findViewById(R.id.monthly_expense);
        billLayout = findViewById(R.id.monthly_list);
        bookName = getIntent().getStringExtra("bookname");
        accountHelper = new AccountDbHelper(this);
        // The labels are chosen once, at creation.
        if (AccountSettings.isChinese(this)) {
            leftTab.setText("分类统计");
            rightTab.setText("账单明细");
        } else {
            leftTab.setText("By category");
            rightTab.setText("Entries");
        }
        closeView.setOnClickListener(new MonthlyBillCloseListener(this));
        monthTitle.setOnClickListener(new MonthPickerClickListener(this));
        leftTab.setOnClickListener(new MonthlyBillTabOnListener(this));
        rightTab.setOnClickListener(new MonthlyBillTabOffListener(this));
        // The first load shows the month in which the activity opens.
        reloadBills();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper was opened in onCreate and is used by every load until here.
        accountHelper.close();
    }

    /**
     * Loads the calendar's month and shows it in the current mode.
     */
    public void reloadBills() {
        // Calendar months count from 0, so March of 2024 gives the key 202403.
        loadMonthData(this, billList, calendar.get(Calendar.YEAR) * 100L + calendar.get(Calendar.MONTH) + 1);
        refreshView();
    }

    /**
     * Replaces the list's content with the book's entries of month yyyyMM (such as 202403),
     * newest first, and sets the activity's calendar to the first of that month. The month runs
     * from its first midnight to the next month's, by _time millis.
     */
    public void loadMonthData(MonthlyBillActivity activity, List<AccountBean> list, long yyyyMM) {
        list.clear();
        // clear() also resets the time of day, so the set below gives midnight of the first in the
        // default time zone.
        activity.calendar.clear();
        // For 202403 this gives year 2024, month index 2 and day 1.
        activity.calendar.set((int) (yyyyMM / 100), (int) (yyyyMM % 100) - 1, 1);
        Calendar nextMonth = (Calendar) activity.calendar.clone();
        // add rolls over the year, so December 2024 is followed by January 2025.
        nextMonth.add(Calendar.MONTH, 1);
        // The bounds are bound as text; because _time has integer affinity, SQLite compares them
        // as numbers. The month includes its first millisecond and excludes the next month's.
        Cursor cursor = activity.accountHelper.getReadableDatabase().query("account",
                new String[]{"_time", "bookname", "money", "input", "sort", "color", "city"},
                "bookname = ? and input != ? and _time >= ? and _time < ?",
                new String[]{activity.bookName, "i", activity.calendar.getTimeInMillis() + "", nextMonth.getTimeInMillis() + ""},
                null, null, "_time desc");
        while (cursor.moveToNext()) {
            AccountBean record = new AccountBean();
            record.time = cursor.getLong(cursor.getColumnIndex("_time"));
            record.bookName = cursor.getString(cursor.getColumnIndex("bookname"));
            record.money = cursor.getDouble(cursor.getColumnIndex("money"));
            record.input = cursor.getString(cursor.getColumnIndex("input"));
            record.sort = cursor.getString(cursor.getColumnIndex("sort"));
            record.color = cursor.getString(cursor.getColumnIndex("color"));
            record.city = cursor.getString(cursor.getColumnIndex("city"));
            record.day = "";
            // DateFormat.format(Object) takes a Number as epoch millis, so the long can be passed
            // directly.
            record.month = activity.monthFormat.format(record.time);
            list.add(record);
        }
        // Closed only after every row has been copied into the list.
        cursor.close();
    }

    /**
     * Shows the month title and billList: the totals per category of income and of expense in
     * monthly mode, else one row per entry (date, category and remark, income or expense and
     * amount). The month's income and expense sums show in both modes.
     */
    public void refreshView() {
        // A picked month's text takes precedence over the calendar's.
        monthTitle.setText(currentMonth.equals("") ? monthFormat.format(calendar.getTime()) : currentMonth);
        String incomeWord = AccountSettings.isChinese(this) ? "收入" : "Income";
        String expenseWord = AccountSettings.isChinese(this) ? "支出" : "Expense";
        double incomeSum = 0.0;
        double expenseSum = 0.0;
        // Categories keep the order they first appear in, which is newest entry first.
        Map<String, Double> incomeSorts = new LinkedHashMap<>();
        Map<String, Double> expenseSorts = new LinkedHashMap<>();
        // Rows are rebuilt from scratch on each refresh, so switching tabs never adds duplicates.
        billLayout.removeAllViews();
        for (AccountBean record : billList) {
            // Only the exact string "true" marks income, as in the account list.
            boolean income = record.input.equals("true");
            if (income) {
                incomeSum += record.money;
                // Entries of the same category add up: "餐饮" at 12.5 and 7.5 make one row of 20.0.
                incomeSorts.merge(record.sort, record.money, Double::sum);
            } else {
                expenseSum += record.money;
                expenseSorts.merge(record.sort, record.money, Double::sum);
            }
            if (!monthlyMode) {
                // The row holds the day, two spaces, the category, and the city in brackets when
                // it is not null; the amount is the raw double, such as "Expense 12.5".
                addRow(dayFormat.format(record.time) + "  " + record.sort + (record.city == null ? "" : " (" + record.city + ")"),
                        (income ? incomeWord : expenseWord) + " " + record.money);
            }
        }
        if (monthlyMode) {
            addSortRows(incomeWord, incomeSorts);
            addSortRows(expenseWord, expenseSorts);
        }
        // roundAmount returns a double, so 0.1+0.2 shows as "0.3" and an empty month as "0.0".
        incomeText.setText(incomeWord + " " + AccountSettings.roundAmount(incomeSum));
        expenseText.setText(expenseWord + " " + AccountSettings.roundAmount(expenseSum));
    }

    /**
     * A title row, then one row per category with its total; nothing when there are none.
     */
    public void addSortRows(String title, Map<String, Double> sorts) {
        // A side with no entries gets no title row either.
        if (!sorts.isEmpty()) {
            addRow(title, "");
            for (Map.Entry<String, Double> sort : sorts.entrySet()) {
                addRow(sort.getKey(), AccountSettings.roundAmount(sort.getValue()) + "");
            }
        }
    }

    /**
     * Adds a row to billLayout: the label on the left, the amount on the right.
     */
    public void addRow(String label, String amount) {
        LinearLayout row = new LinearLayout(this);
        row.setPadding(AppUtils.dpToPx(this, 16), AppUtils.dpToPx(this, 8), AppUtils.dpToPx(this, 16), AppUtils.dpToPx(this, 8));
        TextView labelView = new TextView(this);
        labelView.setText(label);
        // Width 0 with weight 1 gives the label all the spare width, which pushes the amount to
        // the right edge.
        row.addView(labelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
        TextView amountView = new TextView(this);
        amountView.setText(amount);
        row.addView(amountView);
        billLayout.addView(row);
    }
}
