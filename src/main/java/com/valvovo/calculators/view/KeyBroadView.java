/*
 * Drives a dialog keypad for entering a new account record or editing an existing one: amount
 * keys, an income/expense switch, a date label and a grid of category tags. The constructor taking
 * an AccountBean fills the display, date and type from that record and calls loadTags(true); the
 * constructor taking a title shows today's date and calls loadTags(false). loadTags reads the
 * comma-separated tag names for the current language from the "global_config" preferences, seeding
 * defaults when empty, and builds both lists with an add tile at the end. setTag then binds the
 * list for the current type and picks the current tag, and addTag, updateTagList and
 * isTagNameUnique change the lists and write the names back.
 */
package com.valvovo.calculators.view;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valvovo.calculators.account.AccountDbHelper;
import com.valvovo.calculators.account.AccountSettings;
import com.valvovo.calculators.adapter.RecyclerViewAdapter;
import com.valvovo.calculators.bean.AccountBean;
import com.valvovo.calculators.bean.TagBean;
import com.valvovo.calculators.split.R;
import com.valvovo.calculators.utils.AppUtils;
import com.valvovo.calculators.utils.InputUtils;
import com.valvovo.calculators.utils.PrefsEditorUtils;
import com.valvovo.calculators.utils.PrefsUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class KeyBroadView extends LinearLayout {
    public ImageView cancel;
    public String operand;
    public String pickedTime = "";
    public Context context;
    public boolean expanded = false;
    public boolean addPending = false;
    public boolean negated = false;
    public boolean freshInput = true;
    public double amount = 0.0;
    public boolean timePicked = false;
    public String inputText = "";
    public String dateLabel = "";
    // "true" for income, "false" for expense
    public String incomeMode = "false";
    /**
     * Name and id of the selected tag, set by setTag and addTag and cleared by reset; ids come
     * from AccountSettings.inTagIds or outTagIds at the tag's list position.
     */
    public String currenttagname = "";
    public String currenttagid = "";
    public RecyclerViewAdapter myadapter;
    public boolean edit = false;
    public AlertDialog dialog;

    public List<TagBean> incomeTags = new ArrayList<>();
    public List<TagBean> expenseTags = new ArrayList<>();
    public RecyclerView tagList;

    public AccountBean accountBean;
    /**
     * Formats with at least one integer digit and no fraction digits, so a value such as 12.0
     * prints as "12".
     */
    public DecimalFormat integerFormat = new DecimalFormat("############0");

    public SQLiteDatabase database;
    public SQLiteOpenHelper dbHelper;

    public KeyBroadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Edit mode: the dialog is prefilled from ab, so ab must not be null here, since its time,
     * input and money are read at once.
     */
    public KeyBroadView(final Context context, final FragmentManager fragmentmgr, final AccountBean ab, AlertDialog dialog) {
        super(context);
        this.context = context;
        dbHelper = new AccountDbHelper(context);
        // Opens the account database while the view is built, so it is ready before any key is
        // pressed.
        database = dbHelper.getWritableDatabase();

        LayoutInflater.from(context).inflate(R.layout.account_keybroad, this);
        this.accountBean = ab;
        this.dialog = dialog;
        // ab.time is read as epoch milliseconds and only shown; the date label here gets no
        // picker.
        final long date = ab.time;
        this.incomeMode = ab.input;
        this.cancel = this.findViewById(R.id.txt_cancle);
        final TextView et = this.findViewById(R.id.txt_show);
        et.setText(ab.money + "");
        TextView tv = this.findViewById(R.id.txt_date);
        tv.setBackgroundResource(R.drawable.date_img);

        tv.setTextColor(Color.parseColor("#b8b8b8"));
        if (AccountSettings.isChinese(context)){
            // The Chinese pattern gives month and day with their suffix characters; the English
            // pattern always appends "th.", so the first of March shows as "Mar 01th.".
            tv.setText(new SimpleDateFormat("MM月dd日")
                    .format(new Date(date)));
        }else {
            tv.setText(new SimpleDateFormat("MMM dd", Locale.ENGLISH)
                    .format(new Date(date)) + "th.");
        }

        final TextView tvin = this.findViewById(R.id.txt_input);
        final TextView tvout = this.findViewById(R.id.txt_output);
        // The two type labels swap between zi1 and zi2, so the record's own type is drawn in zi1.
        if (this.incomeMode.equals("true")) {
            tvin.setTextColor(context.getResources().getColor(R.color.zi1));
            tvout.setTextColor(context.getResources().getColor(R.color.zi2));
        } else {
            tvin.setTextColor(context.getResources().getColor(R.color.zi2));
            tvout.setTextColor(context.getResources().getColor(R.color.zi1));
        }


        this.cancel.setOnClickListener(new EditDismissListener(this));
        tvin.setOnClickListener(new EditIncomeListener(this, tvin, tvout));
        tvout.setOnClickListener(new EditExpenseListener(this, tvin, tvout));
        // Unlike the entry constructor, the date label gets no DatePickListener, so an edited
        // record keeps its date.
        tv.setOnClickListener(new NoOpListener(this));

        // Each key listener gets this view and the amount display, so the typed state lives in
        // this view's public fields.
        this.findViewById(R.id.txt_0).setOnClickListener(new EditDigit0Listener(this, et));
        this.findViewById(R.id.txt_1)
                .setOnClickListener(new EditDigit1Listener(this, et));
        this.findViewById(R.id.txt_2).setOnClickListener(new EditDigit2Listener(this, et));
        this.findViewById(R.id.txt_3).setOnClickListener(new EditDigit3Listener(this, et));
        this.findViewById(R.id.txt_4).setOnClickListener(new EditDigit4Listener(this, et));
        this.findViewById(R.id.txt_5).setOnClickListener(new EditDigit5Listener(this, et));
        this.findViewById(R.id.txt_6).setOnClickListener(new EditDigit6Listener(this, et));
        this.findViewById(R.id.txt_7).setOnClickListener(new EditDigit7Listener(this, et));
        this.findViewById(R.id.txt_8).setOnClickListener(new EditDigit8Listener(this, et));
        this.findViewById(R.id.txt_9).setOnClickListener(new EditDigit9Listener(this, et));
        this.findViewById(R.id.txt_c).setOnClickListener(new EditClearListener(this, et));
        this.findViewById(R.id.txt_dian).setOnClickListener(new EditDecimalPointListener(this, et));
        this.findViewById(R.id.txt_jia).setOnClickListener(new EditAddOperatorListener(this, et));
        this.findViewById(R.id.txt_jian).setOnClickListener(new EditSubtractOperatorListener(this, et));
        this.findViewById(R.id.txt_ok).setOnClickListener(new EditAccountListener(this, et));

        // true makes setTag look up accountBean.sort instead of falling back to the first default
        // tag.
        this.loadTags(true);

    }

    /**
     * Builds the adapter for the list of the current type and chooses the current tag; tagList
     * must already be found, which loadTags does just before calling this.
     */
    private void setTag(boolean editflag) {
        final boolean isEditing = editflag;

        boolean b = this.incomeMode.equals("true");
        int pos = 0;
        if (b) {
            // The adapter is given the number of default names, so it can tell built-in tags from
            // ones the user added.
            this.myadapter = new RecyclerViewAdapter(this.context,
                    this.incomeTags,
                    AccountSettings.defaultInTagNames.length, this.incomeMode);

            this.tagList.setAdapter(this.myadapter);
            // When editing, the record's stored category name is looked up by name in the list.
            if (this.accountBean != null && isEditing) {

                if (this.accountBean.sort != null && isEditing) {
                    this.currenttagname = this.accountBean.sort;
                    // Linear search by name: on a match the position is selected and its id taken
                    // from inTagIds at the same index; if no name matches, nothing is selected and
                    // currenttagid keeps its earlier value.
                    while (pos < this.incomeTags.size()) {
                        if (this.currenttagname.equals(this.incomeTags.get(pos).name)) {
                            this.myadapter.setSelectedPosition(pos);
                            this.currenttagid = AccountSettings.inTagIds[pos] + "";
                            break;
                        }
                        pos++;
                    }

                } else {
                    // Record has no tag: fall back to the first income tag.
                    this.currenttagname = this.incomeTags.get(0).name;
                    this.currenttagid = AccountSettings.inTagIds[0] + "";
                }

            } else {
                // New entry: the first tag is current; get(0) always exists because loadTags puts
                // at least the add tile in each list.
                this.currenttagname = this.incomeTags.get(0).name;
                this.currenttagid = AccountSettings.inTagIds[0] + "";
            }
        } else {
            this.myadapter = new RecyclerViewAdapter(this.context,
                    this.expenseTags,
                    AccountSettings.defaultOutTagNames.length, this.incomeMode);

            this.tagList.setAdapter(this.myadapter);
            if (this.accountBean != null && isEditing) {
                if (this.accountBean.sort != null) {
                    this.currenttagname = this.accountBean.sort;
                    while (pos < this.expenseTags.size()) {
                        if (this.currenttagname.equals(this.expenseTags.get(pos).name)) {
                            this.myadapter.setSelectedPosition(pos);
                            this.currenttagid = AccountSettings.outTagIds[pos] + "";
                            break;
                        }
                        pos++;
                    }
                } else {
                    this.currenttagname = this.expenseTags.get(0).name;
                    this.currenttagid = AccountSettings.outTagIds[0] + "";
                }
            } else {
                this.currenttagname = this.expenseTags.get(0).name;
                this.currenttagid = AccountSettings.outTagIds[0] + "";
            }

        }

        // Four tags per row, scrolling vertically.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        this.tagList.setLayoutManager(manager);
        this.tagList.setItemAnimator(new DefaultItemAnimator());

        // A click on a tag makes it the current one, and a click on the add tile opens addTag,
        // which makes the new tag current. The adapter does this work through the handlers.
        this.myadapter.setItemListener(new KeyBroadViewItemClickHandler(this));
        // Removal is by position in the list for the current type.
        myadapter.setActionListener(new KeyBroadViewDeleteHandler(this));

    }

    /**
     * Rebuilds both tag lists from preferences and rebinds the grid; each call starts from cleared
     * lists, so it can be run again after a type switch.
     */
    public final void loadTags(boolean editflag) {

        this.incomeTags.clear();
        this.expenseTags.clear();

        final boolean isEditing = editflag;

        TagBean temptag = new TagBean();
        // One shared tile object ends both lists and stands for "add a tag".
        temptag.id = 0xff808080;
        String in_tagsorts, out_tagsorts;
        if (AccountSettings.isChinese(context)) {
            temptag.name = "添加";
            // defaultTagNames returns the income names at index 0 and the expense names at index
            // 1, each one comma-separated string.
            String[] tagStr = AccountSettings.defaultTagNames(false);
            String sorts = this.context.getSharedPreferences("global_config",
                    Context.MODE_PRIVATE).getString("in_tagsorts", "");
            // Empty stored names are replaced by the defaults, so a first run shows the built-in
            // tags.
            if (sorts.equals("")) {
                PrefsUtils.setInTagSorts(context, tagStr[0]);
            }

            sorts = this.context.getSharedPreferences("global_config",
                    Context.MODE_PRIVATE).getString("out_tagsorts", "");
            if (sorts.equals("")) {
                PrefsUtils.setOutTagSorts(context, tagStr[1]);
            }

            in_tagsorts = this.context.getSharedPreferences("global_config",
                    Context.MODE_PRIVATE).getString("in_tagsorts", "");
            out_tagsorts = this.context.getSharedPreferences("global_config",
                    Context.MODE_PRIVATE).getString("out_tagsorts", "");


        } else {
            temptag.name = "add";
            String[] tagStr = AccountSettings.defaultTagNames(true);
            String sorts = this.context.getSharedPreferences("global_config",
                    Context.MODE_PRIVATE).getString("enin_tagsorts", "");
            if (sorts.equals("")) {

                PrefsEditorUtils.applyOrCommit(this.context.getSharedPreferences("global_config", Context.MODE_PRIVATE).edit().putString("enin_tagsorts", tagStr[0]));

            }
            sorts = this.context.getSharedPreferences("global_config",
                    Context.MODE_PRIVATE).getString("enout_tagsorts", "");
            if (sorts.equals("")) {

                PrefsEditorUtils.applyOrCommit(this.context.getSharedPreferences("global_config", Context.MODE_PRIVATE).edit().putString("enout_tagsorts", tagStr[1]));

            }
            in_tagsorts = this.context.getSharedPreferences("global_config",
                    Context.MODE_PRIVATE).getString("enin_tagsorts", "");
            out_tagsorts = this.context.getSharedPreferences("global_config",
                    Context.MODE_PRIVATE).getString("enout_tagsorts", "");

        }

        // Names are paired by position with inTagIds, so there must be no more stored names than
        // ids. A trailing comma adds no entry: "Food,Bus," splits into two names.
        String[] in_tagstrs = in_tagsorts.split(",");
        TagBean temptag1;
        for (int i = 0; i < in_tagstrs.length; i++) {
            temptag1 = new TagBean();
            temptag1.id = AccountSettings.inTagIds[i];
            temptag1.name = in_tagstrs[i];
            this.incomeTags.add(temptag1);


        }
        // The add tile goes after all real tags, so its index equals the count of real tags.
        this.incomeTags.add(temptag);
        String[] out_tagstrs = out_tagsorts.split(",");
        for (int i = 0; i < out_tagstrs.length; i++) {
            temptag1 = new TagBean();
            temptag1.id = AccountSettings.outTagIds[i];
            temptag1.name = out_tagstrs[i];
            this.expenseTags.add(temptag1);
        }
        this.expenseTags.add(temptag);


        // The grid is looked up here, after inflation, and setTag depends on it.
        this.tagList = this.findViewById(R.id.recyclerview);
        this.setTag(isEditing);


        System.gc();
    }

    public boolean isEditMode() {

        return edit;
    }

    /**
     * Shows a small dialog for naming a new tag of the current type; on success the tag is
     * inserted just before the add tile, stored and made current.
     */
    public final void addTag() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        View dialogview = LayoutInflater.from(this.context).inflate(R.layout.addtag_dialog, null);
        final AlertDialog adialog = builder.create();

        adialog.setView(dialogview);
        adialog.show();
        WindowManager.LayoutParams params = adialog.getWindow().getAttributes();
        params.height = LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.width = LayoutParams.WRAP_CONTENT;
        // Size and gravity are set after show, and the layout is then set again as window content,
        // so the views below are found in that last content.
        adialog.getWindow().setAttributes(params);
        adialog.getWindow().setContentView(R.layout.addtag_dialog);
        final EditText ed = adialog.findViewById(R.id.editText);

        ImageView dialog_cancle = adialog.findViewById(R.id.dialog_cancle);

        ImageView dialog_ok = adialog.findViewById(R.id.dialog_ok);
        dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputUtils.hideKeyboard(KeyBroadView.this.context, ed);
                adialog.cancel();
            }
        });

        dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputUtils.hideKeyboard(KeyBroadView.this.context, ed);
                String newtagname = ed.getText().toString();
                final TagBean tagBean = new TagBean();
                // An empty name shows a toast and keeps the dialog open.
                if (!newtagname.equals("")) {
                    tagBean.name = newtagname;
                    if (KeyBroadView.this.incomeMode.equals("true")) {
                        if (isTagNameUnique(KeyBroadView.this, newtagname)) {
                            // size - 1 is the add tile's index, which is the number of real tags:
                            // with five names the list has six entries, so the new tag gets
                            // inTagIds[5] and is inserted at position 5, before the add tile.
                            currenttagid = AccountSettings.inTagIds[incomeTags.size() - 1] + "";
                            tagBean.id = AccountSettings.inTagIds[incomeTags.size() - 1];
                            updateTagList(KeyBroadView.this, false, incomeTags.size() - 1, tagBean);
                            currenttagname = newtagname;
                            myadapter.notifyDataSetChanged();
                            // The dialog closes only after a successful add; a duplicate leaves it
                            // open after the toast from isTagNameUnique.
                            adialog.cancel();
                        }

                    } else {
                        if (isTagNameUnique(KeyBroadView.this, newtagname)) {
                            currenttagid = AccountSettings.outTagIds[expenseTags.size() - 1] + "";
                            tagBean.id = AccountSettings.outTagIds[expenseTags.size() - 1];
                            updateTagList(KeyBroadView.this, false, expenseTags.size() - 1, tagBean);
                            currenttagname = newtagname;
                            myadapter.notifyDataSetChanged();
                            adialog.cancel();
                        }

                    }

                } else {
                    Toast.makeText(context, "请输入名称", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Inserts bean at position, or removes the entry at position, in the list of the current type,
     * then stores the names of every entry but the last, the add tile.
     */
    public static void updateTagList(KeyBroadView view, boolean isDelete, int position, TagBean bean) {
        String tags = "";
        if (view.incomeMode.equals("true")) {

            if (isDelete) {
                view.incomeTags.remove(position);
            } else {
                view.incomeTags.add(position, bean);
            }
            // Every kept name is followed by a comma: ["Food","Bus",add] is written as
            // "Food,Bus,", which loadTags splits back into two names.
            for (int i = 0; i < view.incomeTags.size() - 1; i++) {

                if (view.incomeTags.size() == i) {
                    tags = tags + view.incomeTags.get(i).name;
                } else {
                    tags = tags + view.incomeTags.get(i).name + ",";
                }
            }

            PrefsUtils.setInTagSorts(view.context, tags);

        } else {
            if (isDelete) {
                view.expenseTags.remove(position);
            } else {
                view.expenseTags.add(position, bean);
            }

            for (int i = 0; i < view.expenseTags.size() - 1; i++) {

                if (view.expenseTags.size() == i) {
                    tags = tags + view.expenseTags.get(i).name;
                } else {
                    tags = tags + view.expenseTags.get(i).name + ",";
                }
            }

            PrefsUtils.setOutTagSorts(view.context, tags);
        }

    }

    /**
     * Scans the list of the current type, add tile included, so a name equal to that tile's name
     * is also refused; the first match shows a toast and returns false.
     */
    public static boolean isTagNameUnique(KeyBroadView view, String tagname) {
        if (view.incomeMode.equals("true")) {
            for (int i = 0; i < view.incomeTags.size(); i++) {
                if (tagname.equals(view.incomeTags.get(i).name)) {
                    // The toast language follows AppUtils.languageTag(), not
                    // AccountSettings.isChinese.
                    if ("zh-CN".equals(AppUtils.languageTag())) {
                        Toast.makeText(view.context, "请不要添加相同的分类", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        Toast.makeText(view.context, "Don't add the same category", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                }
            }
        } else {
            for (int i = 0; i < view.expenseTags.size(); i++) {
                if (tagname.equals(view.expenseTags.get(i).name)) {
                    if ("zh-CN".equals(AppUtils.languageTag())) {
                        Toast.makeText(view.context, "请不要添加相同的分类", Toast.LENGTH_SHORT).show();
                        return false;
                    } else {
                        Toast.makeText(view.context, "Don't add the same category", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                }
            }
        }

        return true;
    }

    /**
     * Pushes the flag to the adapter and redraws so the tiles change how they look.
     */
    public void setedit(boolean edit) {

        this.edit = edit;

        this.myadapter.setEditMode(edit);
        this.myadapter.notifyDataSetChanged();
    }


    public String dialogTitle;

    /**
     * Turns edit mode on only when user-added tags exist: with 8 default names and 10 entries, 10
     * - 1 = 9 > 8 gives true.
     */
    public static void updateEditMode(KeyBroadView view) {
        if (view.incomeMode.equals("true")) {
            if (view.incomeTags.size() - 1 > AccountSettings.defaultInTagNames.length) {
                view.edit = true;
            } else {
                view.edit = false;
            }
        } else {
            if (view.expenseTags.size() - 1 > AccountSettings.defaultOutTagNames.length) {
                view.edit = true;
            } else {
                view.edit = false;
            }
        }

        view.myadapter.setEditMode(view.edit);
        view.myadapter.notifyDataSetChanged();

    }


    /**
     * Entry-mode state, restored to true and false by reset and the constructor defaults.
     */
    public boolean firstInput = true;
    public boolean editing = false;
    /**
     * Entry mode: no AccountBean is kept, so setTag takes the default branch and selects the first
     * expense tag, since incomeMode starts as "false".
     */
    public KeyBroadView(final Context context, FragmentManager mgr, AlertDialog dialog, String dialogTitle) {
        super(context);
        this.context = context;
        dbHelper = new AccountDbHelper(context);
        database = dbHelper.getWritableDatabase();

        LayoutInflater.from(context).inflate(R.layout.account_keybroad, this);

        this.dialog = dialog;
        this.dialogTitle = dialogTitle;
        this.cancel = this.findViewById(R.id.txt_cancle);
        final TextView et = this.findViewById(R.id.txt_show);
        TextView tv = this.findViewById(R.id.txt_date);
        if (AccountSettings.isChinese(context)){
            tv.setText(new SimpleDateFormat("MM月dd日")
                    .format(new Date()));
        }else {
            tv.setText(new SimpleDateFormat("MMM dd", Locale.ENGLISH)
                    .format(new Date()) + "th.");
        }

        final TextView tvin = this.findViewById(R.id.txt_input);
        final TextView tvout = this.findViewById(R.id.txt_output);

        this.cancel.setOnClickListener(new EntryDismissListener(this));
        tvin.setOnClickListener(new EntryIncomeListener(this, tvin, tvout));
        tvout.setOnClickListener(new EntryExpenseListener(this, tvin, tvout));

        // The picker starts from the current time taken when the view is built.
        tv.setOnClickListener(new DatePickListener(this, tv, Calendar.getInstance()));

        this.findViewById(R.id.txt_0)
                .setOnClickListener(new EntryDigit0Listener(this, et));
        this.findViewById(R.id.txt_1)
                .setOnClickListener(new EntryDigit1Listener(this, et));
        this.findViewById(R.id.txt_2)
                .setOnClickListener(new EntryDigit2Listener(this, et));
        this.findViewById(R.id.txt_3)
                .setOnClickListener(new EntryDigit3Listener(this, et));
        this.findViewById(R.id.txt_4)
                .setOnClickListener(new EntryDigit4Listener(this, et));
        this.findViewById(R.id.txt_5)
                .setOnClickListener(new EntryDigit5Listener(this, et));
        this.findViewById(R.id.txt_6)
                .setOnClickListener(new EntryDigit6Listener(this, et));
        this.findViewById(R.id.txt_7)
                .setOnClickListener(new EntryDigit7Listener(this, et));
        this.findViewById(R.id.txt_8)
                .setOnClickListener(new EntryDigit8Listener(this, et));

        this.findViewById(R.id.txt_9)
                .setOnClickListener(new EntryDigit9Listener(this, et));

        this.findViewById(R.id.txt_c)
                .setOnClickListener(new EntryClearListener(this, et));

        this.findViewById(R.id.txt_dian)
                .setOnClickListener(new EntryDecimalPointListener(this, et));

        this.findViewById(R.id.txt_jia)
                .setOnClickListener(new EntryAddOperatorListener(this, et));
        this.findViewById(R.id.txt_jian)
                .setOnClickListener(new EntrySubtractOperatorListener(this, et));
        this.findViewById(R.id.txt_ok)
                .setOnClickListener(new SubmitEntryListener(this, et));

        this.loadTags(false);

    }


    /**
     * Returns the keypad to a blank expense entry; the tag lists, edit flag, accountBean,
     * timePicked and expanded are left as they are.
     */
    public void reset() {
        this.incomeMode = "false";
        this.operand = "";
        this.inputText = "";
        this.pickedTime = "";
        this.currenttagname = "";
        this.currenttagid = "";
        this.amount = 0;
        this.firstInput = true;
        this.negated = false;
        this.addPending = false;
        this.freshInput = true;
    }




    /**
     * The tag adapter casts its click listener to this and selects or adds tags on keyBroadView.
     */
    public static class KeyBroadViewItemClickHandler implements RecyclerViewAdapter.ItemClickListener {
        public KeyBroadView keyBroadView;

        public KeyBroadViewItemClickHandler(KeyBroadView keyBroadView) {
            this.keyBroadView = keyBroadView;
        }
    }

    /**
     * The tag adapter casts its delete listener to this and removes tags from keyBroadView.
     */
    public static class KeyBroadViewDeleteHandler implements RecyclerViewAdapter.ItemActionListener {
        public KeyBroadView keyBroadView;

        public KeyBroadViewDeleteHandler(KeyBroadView keyBroadView) {
            this.keyBroadView = keyBroadView;
        }
    }
}
