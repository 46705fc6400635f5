/*
 * Reads and writes one SQLite table, account, where a row with input 'i' marks a book and every
 * other row is an entry of the book named in bookname. loadBookRecords opens the database through
 * AccountDbHelper and stores it in the database field. getBookNames, renameBook and createBook use
 * that field as it stands, so it must be set first. updateSummary sums one month of a
 * loadBookRecords list and shows the totals in four TextViews.
 */
package com.valvovo.calculators.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovo.calculators.account.AccountDbHelper;
import com.valvovo.calculators.account.AccountSettings;
import com.valvovo.calculators.bean.AccountBean;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AccountDatabase {
    public SQLiteDatabase database;
    public AccountDbHelper accountHelper;
    /**
     * Holds month and day only; loadBookRecords starts a new header whenever this text changes
     * between consecutive rows.
     */
    public DateFormat dayFormat = new SimpleDateFormat("MM月dd日");
    /**
     * Stamped on each entry bean; updateSummary selects entries whose month text equals its
     * dayKey.
     */
    public DateFormat monthFormat = new SimpleDateFormat("yyyy年MM月");
    public double incomeTotal = 0.0;
    public double expenseTotal = 0.0;

    /**
     * Returns names from the marker rows, oldest first; a name inserted twice appears twice.
     */
    public ArrayList<String> getBookNames() {
        ArrayList<String> names = new ArrayList();
        Cursor query = this.database.rawQuery("select bookname from account where input = 'i' order by _time asc", null);

        while(query.moveToNext()) {
            names.add(query.getString(query.getColumnIndex("bookname")));
        }
        query.close();

        return names;
    }

    /**
     * An empty newName, or one equal to oldName, only shows a toast, and both cases still return
     * true. False comes only from an exception, such as a null newName or an unset database, after
     * the error toast.
     */
    public boolean renameBook(Context context, String oldName, String newName) {
        try {
            if (newName.equals("")) {
                Toast.makeText(context.getApplicationContext(), "请输入内容", Toast.LENGTH_SHORT).show();
            } else if (oldName.equals(newName)) {
                Toast.makeText(context.getApplicationContext(), "账本已存在，请重新命名", Toast.LENGTH_SHORT).show();
            } else {
                // Renaming every row with the old name moves the marker row and all the book's
                // entries together.
                String sql = "update account set bookname = ? where bookname = ?";
                database.execSQL(sql, new Object[]{newName, oldName});
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context.getApplicationContext(), "修改账本出错", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Two entries on one day and one on the day before come back as header, entry, entry, header,
     * entry. Headers carry only day; entries carry day "" plus month and the row's other columns.
     * Any exception returns the list built so far, and the cursor is closed either way.
     */
    @SuppressLint("WrongConstant")
    public List<AccountBean> loadBookRecords(Context context, String bookName) {
        List<AccountBean> records = new ArrayList();
        Cursor cursor = null;

        try {
            // The helper is created once and reused, but the database is fetched from it again on
            // every call.
            if (this.accountHelper == null) {
                this.accountHelper = new AccountDbHelper(context);
            }

            this.database = accountHelper.getWritableDatabase();
            cursor = this.database.query("account", new String[]{"_time", "bookname", "money", "input", "sort", "color", "city"}, "bookname = ? and input!='i'", new String[]{bookName}, null, null, "_time desc");
            if (cursor.getCount() != 0) {
                String lastDay = "";

                while(cursor.moveToNext()) {
                    long time = cursor.getLong(cursor.getColumnIndex("_time"));
                    String book = cursor.getString(cursor.getColumnIndex("bookname"));
                    String moneyStr = cursor.getDouble(cursor.getColumnIndex("money"))+"";
                    String input = cursor.getString(cursor.getColumnIndex("input"));
                    String sort = cursor.getString(cursor.getColumnIndex("sort"));
                    String color = cursor.getString(cursor.getColumnIndex("color"));
                    String city = cursor.getString(cursor.getColumnIndex("city"));
                    // A header entry is inserted whenever the day changes
                    if (!lastDay.equals(this.dayFormat.format(cursor.getLong(cursor.getColumnIndex("_time"))))) {
                        lastDay = this.dayFormat.format(cursor.getLong(cursor.getColumnIndex("_time")));
                        AccountBean dayHeader = new AccountBean();
                        dayHeader.day = lastDay;
                        records.add(dayHeader);
                    }

                    AccountBean record = new AccountBean();
                    record.time = time;
                    record.bookName = book;
                    record.input = input;
                    record.sort = sort;
                    record.color = color;
                    record.money = Double.parseDouble(moneyStr);
                    record.day = "";
                    record.month = this.monthFormat.format(cursor.getLong(cursor.getColumnIndex("_time")));
                    record.city = city;
                    records.add(record);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return records;
    }

    /**
     * Adds the money of beans whose non-null month equals dayKey to income when input is "true"
     * and to expense otherwise. Entries of 12.5 income plus 3 and 4.5 with other input give 12.5
     * and 7.5. An empty dayKey leaves both totals at zero, but the titles are still set.
     */
    public void updateSummary(Context context, String dayKey, List<AccountBean> records, TextView incomeTitle, TextView expenseTitle, TextView incomeValue, TextView expenseValue) {
        this.incomeTotal = 0.0;
        this.expenseTotal = 0.0;
        if (!dayKey.equals("")) {
            for(int x = 0; x < records.size(); ++x) {
                if (records.get(x).month != null && dayKey.equals(records.get(x).month)) {
                    // A matching bean with a null input throws here.
                    if (records.get(x).input.equals("true")) {
                        this.incomeTotal += records.get(x).money;
                    } else {
                        this.expenseTotal += records.get(x).money;
                    }
                }
            }
        }

        if (AccountSettings.isChinese(context.getApplicationContext())) {
            incomeTitle.setText(dayKey + "收入");
            expenseTitle.setText(dayKey + "支出");
        } else {
            incomeTitle.setText(dayKey + "Income in");
            expenseTitle.setText(dayKey + "Paid in ");
        }

        // Rounded totals whose text is longer than 10 characters go through
        // AccountSettings.formatAmount; shorter ones are shown as plain double text.
        if ((AccountSettings.roundAmount(this.incomeTotal) + "").length() > 10) {
            incomeValue.setText(AccountSettings.formatAmount(AccountSettings.roundAmount(this.incomeTotal)));
        } else {
            incomeValue.setText(AccountSettings.roundAmount(this.incomeTotal) + "");
        }

        if ((AccountSettings.roundAmount(this.expenseTotal) + "").length() > 10) {
            expenseValue.setText(AccountSettings.formatAmount(AccountSettings.roundAmount(this.expenseTotal)));
        } else {
            expenseValue.setText(AccountSettings.roundAmount(this.expenseTotal) + "");
        }

    }

    /**
     * Adds a marker row with the current time and empty money, sort and color, without checking
     * whether the name already exists. insert reports failure as -1, so true means a row id above
     * zero; exceptions give false.
     */
    public boolean createBook(String bookName) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("_time", Long.valueOf(System.currentTimeMillis()));
            cv.put("bookname", bookName);
            cv.put("money", "");
            cv.put("input", "i");
            cv.put("sort", "");
            cv.put("color", "");
            long result = this.database.insert("account", null, cv);
            return result > 0L;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
