/*
 * Robolectric tests that drive MainActivity's account tab through its views and dialogs. They
 * check the rows, month sums, toasts, global_config preferences and SQLite rows behind them.
 * Helpers press keypad keys by view id, read list rows back as short strings, and seed the account
 * table directly with fixed 2024 timestamps. Each test starts from a freshly built activity with
 * first_running set to false. After clicks the main looper is idled, so posted work finishes
 * before the asserts.
 */
package com.valvovo.calculators;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvovo.calculators.activity.MainActivity;
import com.valvovo.calculators.bean.AccountBean;
import com.valvovo.calculators.split.R;
import com.valvovo.calculators.utils.AccountDatabase;
import com.valvovo.calculators.view.KeyBroadView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account book through MainActivity's account tab, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp")
public class AccountBookTest {
    /**
     * The default book's name under the zh-rCN qualifiers. The toasts asserted below show it
     * cannot be renamed or deleted.
     */
    static final String DAILY = "日常账本";
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Matches the day header that entries saved during the test get.
     */
    final String today = new SimpleDateFormat("MM月dd日").format(new Date());
    MainActivity main;

    @Before
    public void openAccountTab() {
        // Committed before the activity is built, so setup sees the flag.
        prefs().edit().putBoolean("first_running", false).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navView.setSelectedItemId(R.id.navigation_account);
        idle();
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("global_config", 0);
    }

    void idle() {
        // Robolectric's paused main looper runs posted tasks only when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Each call opens a fresh keypad dialog from the add button and returns whatever main.dialog
     * holds afterwards.
     */
    Dialog keypad() {
        main.addItemButton.performClick();
        idle();
        return main.dialog;
    }

    /** Keys: digits . + - C, '=' is OK, 'i' the income label. */
    void press(Dialog d, String keys) throws InterruptedException {
        for (char c : keys.toCharArray()) {
            // A key's position in this string indexes the id array below, so both must keep the
            // same order. Example: '=' is 14, which is R.id.txt_ok. An unknown character gives -1
            // and throws.
            int i = "0123456789.+-C=i".indexOf(c);
            d.findViewById(new int[]{R.id.txt_0, R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4, R.id.txt_5, R.id.txt_6,
                    R.id.txt_7, R.id.txt_8, R.id.txt_9, R.id.txt_dian, R.id.txt_jia, R.id.txt_jian, R.id.txt_c,
                    R.id.txt_ok, R.id.txt_input}[i]).performClick();
        }
        idle();
        // _time is System.currentTimeMillis(), the real clock here: keep saved rows apart
        Thread.sleep(3);
    }

    String shown(Dialog d, String keys) throws InterruptedException {
        press(d, keys);
        return text(d.findViewById(R.id.txt_show));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    void type(Dialog d, int edit, String text, int ok) {
        ((TextView) d.findViewById(edit)).setText(text);
        d.findViewById(ok).performClick();
        idle();
    }

    View at(RecyclerView list, int position) {
        // Needs a bound view holder at that position. Otherwise the call yields null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The book's rows as shown: a day header, "+money tag" (income) or "-money tag" (expense). */
    List<String> rows() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < main.accountListView.getAdapter().getItemCount(); i++) {
            View v = at(main.accountListView, i);
            View day = v.findViewById(R.id.txt_item_time_day);
            // Header rows have txt_item_time_day. Among record rows, an empty income amount marks
            // an expense. Example: an expense of 25 tagged 交通 reads "-25.0 交通".
            String in = day != null ? "" : text(v.findViewById(R.id.item_input_money));
            out.add(day != null ? text(day) : !in.isEmpty() ? "+" + in + " " + text(v.findViewById(R.id.item_input_sort))
                    : "-" + text(v.findViewById(R.id.item_output_money)) + " " + text(v.findViewById(R.id.item_output_sort)));
        }
        return out;
    }

    Dialog edit(int position) {
        // The toggle icon has to be clicked first to reveal the edit button on the row.
        at(main.accountListView, position).findViewById(R.id.item_img_onclick).performClick();
        at(main.accountListView, position).findViewById(R.id.item_edit).performClick();
        idle();
        return main.timeLineAdapter.dialog;
    }

    List<String> tagNames(Dialog d) {
        RecyclerView tags = d.findViewById(R.id.recyclerview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tags.getAdapter().getItemCount(); i++) {
            names.add(text(at(tags, i).findViewById(R.id.item_recyclerview)));
        }
        return names;
    }

    List<String> books() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < main.accountBookList.getAdapter().getItemCount(); i++) {
            View name = at(main.accountBookList, i).findViewById(R.id.book_name);
            // The last tile has no book_name. It is the add tile, shown as "+".
            names.add(name == null ? "+" : text(name));
        }
        return names;
    }

    View book(int position, int id) {
        return at(main.accountBookList, position).findViewById(id);
    }

    double newestMoney() {
        // Picks the newest row by _time, which is why press sleeps between saves.
        try (Cursor c = main.billStore.database.rawQuery("select money from account order by _time desc", null)) {
            return c.moveToFirst() ? c.getDouble(0) : 0;
        }
    }

    int entries() {
        // Rows whose input column is 'i' are left out of every count.
        try (Cursor c = main.billStore.database.rawQuery("select * from account where input != 'i'", null)) {
            return c.getCount();
        }
    }

    void seed(String book, String input, double money, String sort, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so _time depends only on the given fields.
        // Calendar months are 0-based, so month 5 becomes May.
        c.clear();
        c.set(2024, month - 1, day, hour, 0);
        ContentValues v = new ContentValues();
        v.put("_time", c.getTimeInMillis());
        v.put("bookname", book);
        v.put("money", money);
        v.put("input", input);
        v.put("sort", sort);
        // The insert bypasses the UI, so the list shows it only after the tab reloads.
        main.billStore.database.insert("account", null, v);
    }

    @Test
    public void bookShowsDaysNewestFirstAndTheMonthSums() {
        assertEquals(DAILY, text(main.titleText));
        assertEquals(View.VISIBLE, main.noAccountLayout.getVisibility());
        assertEquals(asList(), rows());
        assertEquals("0.0", text(main.outputMoneyText));
        seed(DAILY, "false", 25, "餐饮", 5, 14, 10);
        seed(DAILY, "true", 120, "工资", 5, 15, 9);
        seed(DAILY, "false", 5, "交通", 5, 15, 18);
        seed(DAILY, "false", 99, "购物", 4, 30, 12);
        // Switching tabs away and back reloads the list from the database.
        main.navView.setSelectedItemId(R.id.navigation_simple);
        main.navView.setSelectedItemId(R.id.navigation_account);
        idle();
        assertEquals(View.GONE, main.noAccountLayout.getVisibility());
        // Days run newest first. Under 05月15日 the 18:00 expense comes before the 09:00 income.
        assertEquals(asList("05月15日", "-5.0 交通", "+120.0 工资", "05月14日", "-25.0 餐饮", "04月30日", "-99.0 购物"), rows());
        assertEquals("2024年05月收入", text(main.inputMonthText));
        assertEquals("120.0", text(main.inputMoneyText));
        assertEquals("2024年05月支出", text(main.outputMonthText));
        // April's 99 is not counted: the May expenses 25 + 5 give 30.0.
        assertEquals("30.0", text(main.outputMoneyText));
    }

    @Test
    public void newEntrySavesOnOkAndRefusesNoAmount() throws Exception {
        Dialog first = keypad();
        // '=' saves and closes. With no tag clicked, the expense takes the first tag, 餐饮, as the
        // rows show.
        press(first, "25=");
        assertFalse(first.isShowing());
        // 'i' switches to income, whose first tag is 工资. 100+20 is summed at save, giving 120.
        press(keypad(), "i100+20=");
        assertEquals(asList(today, "+120.0 工资", "-25.0 餐饮"), rows());
        assertEquals("120.0", text(main.inputMoneyText));
        assertEquals("25.0", text(main.outputMoneyText));

        Dialog d = keypad();
        // Empty and zero amounts are refused with a toast, and the dialog stays open, so entries
        // stays at 2.
        press(d, "=");
        assertEquals("请输入金额", toast());
        press(d, "0=");
        assertEquals("请输入金额", toast());
        assertTrue(d.isShowing());
        assertEquals(2, entries());

        d.findViewById(R.id.txt_date).performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are 0-based, so 4 is May.
        picker.updateDate(2024, 4, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The date label drops leading zeros, while the list headers use MM月dd日.
        assertEquals("5月10日", text(d.findViewById(R.id.txt_date)));
        press(d, "8=");
        // The back-dated entry gets its own header after today's.
        assertEquals(asList(today, "+120.0 工资", "-25.0 餐饮", "05月10日", "-8.0 餐饮"), rows());
        assertEquals("25.0", text(main.outputMoneyText));

        // a refused save keeps the income type that the keypad shows
        Dialog in = keypad();
        press(in, "i0=");
        assertTrue(in.isShowing());
        press(in, "7=");
        // Position 1 is the newest record under today's header.
        assertEquals("+7.0 工资", rows().get(1));
    }

    @Test
    public void editOpensTheRowInTheKeypadAndUpdatesIt() throws Exception {
        Dialog d = keypad();
        // Tag position 1 is clicked before typing, so the entry is saved as 交通.
        at((RecyclerView) d.findViewById(R.id.recyclerview), 1).performClick();
        press(d, "25=");
        assertEquals(asList(today, "-25.0 交通"), rows());
        View row = at(main.accountListView, 1);
        // One click on the toggle shows both the edit and the delete button.
        row.findViewById(R.id.item_img_onclick).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_edit).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_del).getVisibility());
        row.findViewById(R.id.item_edit).performClick();
        idle();
        Dialog e = main.timeLineAdapter.dialog;
        // The dialog's content root is the KeyBroadView, whose fields expose the preselected tag.
        KeyBroadView keys = (KeyBroadView) ((ViewGroup) e.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("25.0", text(e.findViewById(R.id.txt_show)));
        assertEquals(today, text(e.findViewById(R.id.txt_date)));
        assertEquals("交通", keys.currenttagname);
        assertEquals(1, keys.myadapter.selectedPosition);
        press(e, "30=");
        assertEquals("修改成功", toast());
        assertFalse(e.isShowing());
        assertEquals(asList(today, "-30.0 交通"), rows());
        assertEquals("30.0", text(main.outputMoneyText));
        // The edit updates the row in place, so there is still only one entry.
        assertEquals(1, entries());

        // a refused save keeps the income type that the keypad shows
        Dialog again = edit(1);
        press(again, "i0=");
        assertEquals("请输入金额", toast());
        press(again, "40=");
        // The second save keeps the income type and the row's tag 交通.
        assertEquals(asList(today, "+40.0 交通"), rows());
    }

    @Test
    public void deleteIconRemovesTheRow() throws Exception {
        press(keypad(), "25=");
        press(keypad(), "i100=");
        // Position 2 is the expense: the income was saved later, so it sorts first under today's
        // header.
        View row = at(main.accountListView, 2);
        row.findViewById(R.id.item_img_onclick).performClick();
        row.findViewById(R.id.item_del).performClick();
        idle();
        assertEquals(asList(today, "+100.0 工资"), rows());
        assertEquals("0.0", text(main.outputMoneyText));
        // Deleting a day's last record also removes its header, leaving an empty list and showing
        // the empty-state layout.
        row = at(main.accountListView, 1);
        row.findViewById(R.id.item_img_onclick).performClick();
        row.findViewById(R.id.item_del).performClick();
        idle();
        assertEquals(asList(), rows());
        assertEquals(View.VISIBLE, main.noAccountLayout.getVisibility());
        assertEquals(0, entries());
    }

    @Test
    public void tagsAreAddedBeforeTheAddTileAndCustomOnesDeleted() throws Exception {
        Dialog d = keypad();
        RecyclerView tags = d.findViewById(R.id.recyclerview);
        // 12 default expense tags, then the add tile last.
        assertEquals(13, tagNames(d).size());
        assertEquals("添加", tagNames(d).get(12));
        at(tags, 12).performClick();
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        // An empty name and a duplicate are each refused with a toast while the dialog stays open.
        type(ask, R.id.editText, "", R.id.dialog_ok);
        assertEquals("请输入名称", toast());
        type(ask, R.id.editText, "餐饮", R.id.dialog_ok);
        assertEquals("请不要添加相同的分类", toast());
        assertTrue(ask.isShowing());
        type(ask, R.id.editText, "咖啡", R.id.dialog_ok);
        assertFalse(ask.isShowing());
        assertEquals(asList("咖啡", "添加"), tagNames(d).subList(12, 14));
        // The custom tag is appended to the comma-separated out_tagsorts preference, which ends in
        // a comma.
        assertTrue(prefs().getString("out_tagsorts", "").endsWith(",其他,咖啡,"));

        // A long press shows the delete button only on that tile. Its neighbours, including the
        // add tile, stay hidden.
        at(tags, 12).performLongClick();
        idle();
        assertEquals(View.GONE, at(tags, 11).findViewById(R.id.item_del).getVisibility());
        assertEquals(View.VISIBLE, at(tags, 12).findViewById(R.id.item_del).getVisibility());
        assertEquals(View.GONE, at(tags, 13).findViewById(R.id.item_del).getVisibility());
        at(tags, 12).findViewById(R.id.item_del).performClick();
        idle();
        // After the delete the add tile moves back to position 12, and the preference drops the
        // tag.
        assertEquals(asList("其他", "添加"), tagNames(d).subList(11, 13));
        assertEquals(13, tagNames(d).size());
        assertTrue(prefs().getString("out_tagsorts", "").endsWith(",其他,"));
    }

    @Test
    public void booksAreListedAddedSelectedRenamedAndDeleted() throws Exception {
        // Clicking the title toggles the book list open.
        main.titleText.performClick();
        idle();
        assertEquals(View.VISIBLE, main.accountBookList.getVisibility());
        assertEquals(asList(DAILY, "+"), books());
        // Position 1 is the add tile while only the default book exists.
        at(main.accountBookList, 1).performClick();
        idle();
        Dialog add = ShadowDialog.getLatestDialog();
        type(add, R.id.edit_bookname, "", R.id.dialog_sure);
        assertEquals("请输入内容", toast());
        type(add, R.id.edit_bookname, "Trip", R.id.dialog_sure);
        assertFalse(add.isShowing());
        // The new book becomes current and the list closes.
        assertEquals("Trip", text(main.titleText));
        assertEquals(View.GONE, main.accountBookList.getVisibility());
        press(keypad(), "5=");
        assertEquals(asList(today, "-5.0 餐饮"), rows());

        main.titleText.performClick();
        idle();
        assertEquals(asList(DAILY, "Trip", "+"), books());
        at(main.accountBookList, 2).performClick();
        idle();
        Dialog again = ShadowDialog.getLatestDialog();
        type(again, R.id.edit_bookname, "Trip", R.id.dialog_sure);
        assertEquals("账本已存在，请重新命名", toast());
        again.findViewById(R.id.dialog_cancle).performClick();
        // Selecting the default book shows an empty list, because the 5.0 entry went into Trip.
        book(0, R.id.book_top).performClick();
        idle();
        assertEquals(DAILY, text(main.titleText));
        assertEquals(asList(), rows());

        main.titleText.performClick();
        idle();
        book(0, R.id.book_name).performClick();
        assertEquals(DAILY + " 不能修改", toast());
        book(1, R.id.book_name).performClick();
        idle();
        Dialog rename = ShadowDialog.getLatestDialog();
        assertEquals("Trip", text(rename.findViewById(R.id.edit_bookname)));
        type(rename, R.id.edit_bookname, "Travel", R.id.dialog_sure);
        assertEquals("Travel", text(main.titleText));
        // Renaming keeps the book's entries and keeps it current.
        assertEquals(asList(today, "-5.0 餐饮"), rows());

        main.titleText.performClick();
        idle();
        // The default book refuses a long press with a toast. Other books reveal their delete
        // button.
        book(0, R.id.book_top).performLongClick();
        assertEquals(DAILY + "不能删除", toast());
        book(1, R.id.book_top).performLongClick();
        assertEquals(View.VISIBLE, book(1, R.id.delet).getVisibility());
        book(1, R.id.delet).performClick();
        idle();
        // Deleting the current book switches back to the default one. getBookNames then lists
        // nothing, because it never includes the default book.
        assertEquals(DAILY, text(main.titleText));
        assertEquals(View.GONE, main.accountBookList.getVisibility());
        assertEquals(asList(), main.billStore.getBookNames());
        // The deleted book's entries go with it.
        assertEquals(0, entries());
    }

    @Test
    public void keypadArithmeticInNewEntryAndEditKeypads() throws Exception {
        // Worked cases: operators chain left to right (10-3-2 gives 5). C clears the pending input
        // (9C4 gives 4). A second decimal point is ignored (1.5.5 gives 1.55).
        String[] keys = {"10-3=", "10-3-2=", "10-3+2=", "5+3-2=", "9C4=", "5+C4=", "1.5.5=", "1.5+2.5="};
        double[] sums = {7, 5, 9, 6, 4, 4, 1.55, 4};
        for (int i = 0; i < keys.length; i++) {
            press(keypad(), keys[i]);
            assertEquals(keys[i], sums[i], newestMoney(), 1e-9);
        }
        // the edit keypad stores through integerFormat: 1.55 is kept as 2
        keys = new String[]{"10-3=", "10-3-2=", "10-3+2=", "5+3-2=", "9C4=", "1.5.5=", "1.5+2.5="};
        sums = new double[]{7, 5, 9, 6, 4, 2, 4};
        for (int i = 0; i < keys.length; i++) {
            // Each edit rewrites the row at list position 1, which is also the newest row that
            // newestMoney reads.
            press(edit(1), keys[i]);
            assertEquals("edit " + keys[i], sums[i], newestMoney(), 1e-9);
        }
    }

    @Test
    public void keypadShowsAmountsNormalizedAbbreviatedAndSumsRounded() throws Exception {
        Dialog d = keypad();
        // A leading zero is dropped, a bare point shows as 0.5, a trailing point is kept, and
        // digits past two decimals are ignored.
        assertEquals("2", shown(d, "02"));
        assertEquals("0.5", shown(d, "C.5"));
        assertEquals("3.", shown(d, "C3."));
        assertEquals("1.23", shown(d, "C1.234"));
        assertEquals("-5", shown(d, "C-5"));
        // Eleven digits switch the display to E notation with six significant digits, so
        // 12345678901 shows as 1.23457E10.
        assertEquals("1.23457E10", shown(d, "C12345678901"));
        assertEquals("1E10", shown(d, "C10000000000"));
        press(d, "C0.1=");
        press(keypad(), "0.2=");
        press(keypad(), "i12345678.9=");
        // The sum shows 0.3, not the raw double sum of 0.1 and 0.2.
        assertEquals("0.3", text(main.outputMoneyText));
        assertEquals("12345678.9", text(main.inputMoneyText));
        // the edit keypad shows a negative input by its magnitude
        assertEquals("5", shown(edit(1), "-5"));
    }

    @Test
    public void loadBookRecordsHeadsEachDayNewestFirstForOneBookOnly() {
        AccountDatabase store = main.billStore;
        store.createBook("Trip");
        seed("Trip", "false", 3, "餐饮", 5, 1, 9);
        seed("Trip", "false", 7, "交通", 5, 2, 8);
        seed("Trip", "true", 50, "红包", 5, 2, 20);
        seed(DAILY, "false", 9, "餐饮", 5, 2, 12);
        // Expect 5 beans: two headers and three Trip records. The DAILY entry on the same day is
        // excluded.
        List<AccountBean> r = store.loadBookRecords(app, "Trip");
        assertEquals(5, r.size());
        assertEquals("05月02日", r.get(0).day);
        // A header bean carries only day. Records carry an empty day and the month text.
        assertNull(r.get(0).month);
        AccountBean newest = r.get(1);
        assertEquals(asList("", "2024年05月", "Trip", "true", "红包"),
                asList(newest.day, newest.month, newest.bookName, newest.input, newest.sort));
        // Under 05月02日 the 20:00 income comes before the 08:00 expense.
        assertEquals(50.0, newest.money, 0);
        assertEquals(7.0, r.get(2).money, 0);
        assertEquals("05月01日", r.get(3).day);
        assertEquals(3.0, r.get(4).money, 0);
        assertTrue(store.loadBookRecords(app, "Nobody").isEmpty());
    }

    @Test
    public void updateSummaryCountsOnlyTheGivenMonthWithLocaleLabels() {
        seed(DAILY, "true", 120, "工资", 5, 15, 9);
        seed(DAILY, "false", 25, "餐饮", 5, 14, 9);
        seed(DAILY, "false", 99, "购物", 4, 30, 9);
        List<AccountBean> r = main.billStore.loadBookRecords(app, DAILY);
        TextView inTitle = new TextView(main), outTitle = new TextView(main), in = new TextView(main), out = new TextView(main);
        // Only records whose month text equals the label, such as 2024年04月, are counted.
        main.billStore.updateSummary(main, "2024年04月", r, inTitle, outTitle, in, out);
        assertEquals(asList("2024年04月收入", "2024年04月支出", "0.0", "99.0"),
                asList(text(inTitle), text(outTitle), text(in), text(out)));
        // An empty month gives bare labels and zero sums.
        main.billStore.updateSummary(main, "", r, inTitle, outTitle, in, out);
        assertEquals(asList("收入", "0.0", "0.0"),
                asList(text(inTitle), text(in), text(out)));
        RuntimeEnvironment.setQualifiers("+en-rUS");
        // After the locale switch the label suffixes come from the en-rUS resources, while the
        // month text is used as given.
        main.billStore.updateSummary(main, "2024年05月", r, inTitle, outTitle, in, out);
        assertEquals(asList("2024年05月Income in", "2024年05月Paid in ", "120.0", "25.0"),
                asList(text(inTitle), text(outTitle), text(in), text(out)));
    }

    @Test
    public void renameBookRefusesEmptyAndUnchangedNames() {
        AccountDatabase store = main.billStore;
        store.createBook("Trip");
        seed("Trip", "false", 7, "交通", 5, 2, 8);
        // renameBook returns true even when it refuses with a toast, so a refusal shows up only in
        // the toast.
        assertTrue(store.renameBook(app, "Trip", ""));
        assertEquals("请输入内容", toast());
        assertTrue(store.renameBook(app, "Trip", "Trip"));
        assertEquals("账本已存在，请重新命名", toast());
        assertEquals(asList("Trip"), store.getBookNames());
        assertTrue(store.renameBook(app, "Trip", "Travel"));
        assertEquals(asList("Travel"), store.getBookNames());
        // The records move to the new name: one header plus one record.
        assertEquals(2, store.loadBookRecords(app, "Travel").size());
    }

    @Test
    public void reopenedKeypadReadsTheSavedTagOrderBack() throws Exception {
        // The saved order replaces the default expense tags, with the add tile still appended.
        prefs().edit().putString("out_tagsorts", "交通,餐饮,").commit();
        Dialog d = keypad();
        assertEquals(asList("交通", "餐饮", "添加"), tagNames(d));
        at((RecyclerView) d.findViewById(R.id.recyclerview), 2).performClick();
        idle();
        type(ShadowDialog.getLatestDialog(), R.id.editText, "咖啡", R.id.dialog_ok);
        d.cancel();
        idle();
        Dialog again = keypad();
        // A tag added through the dialog is saved and read back when the keypad reopens.
        assertEquals(asList("交通", "餐饮", "咖啡", "添加"), tagNames(again));
        press(again, "i");
        // The income tags come from their own list, untouched by out_tagsorts.
        assertEquals(asList("工资", "奖金", "理财", "兼职", "红包", "报销", "借入", "其他", "添加"), tagNames(again));
    }

    /**
     * The en qualifier makes the tags and saved sorts English.
     */
    @Test
    @Config(qualifiers = "en-w360dp-h640dp")
    public void englishTagsAreSavedAndKeptUnderTheirOwnKeys() throws Exception {
        press(keypad(), "25=");
        try (Cursor c = main.billStore.database.rawQuery("select sort from account order by _time desc", null)) {
            assertTrue(c.moveToFirst());
            // The saved sort is the English tag name of the first tag.
            assertEquals("Food", c.getString(0));
        }
        Dialog d = keypad();
        at((RecyclerView) d.findViewById(R.id.recyclerview), 12).performClick();
        idle();
        type(ShadowDialog.getLatestDialog(), R.id.editText, "Coffee", R.id.dialog_ok);
        d.cancel();
        idle();
        assertEquals(asList("Coffee", "add"), tagNames(keypad()).subList(12, 14));
        // Coffee shows on reopening, yet out_tagsorts stays empty, so English tags are kept under
        // a different key.
        assertEquals("", prefs().getString("out_tagsorts", ""));
    }
}
