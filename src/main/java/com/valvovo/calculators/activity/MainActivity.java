/*
 * Runs the calculator screen, its history overlay, a spelled-out-number overlay and a multi-book
 * account ledger inside one window. Key labels from the simple and advanced pads arrive in
 * onResult and are forwarded to CalculatorController. Finished results come back through
 * onCalculationResult, which appends them to the shared historyItems list, caps it at 50, saves it
 * and may start a spoken readout on a background thread. The ledger is driven by updateBillList:
 * it loads the rows of the book whose name is shown in titleText and refreshes the monthly summary
 * from the first visible row. onCreate binds every view and builds the stores before any other
 * method here can run. The layout is resized whenever split-screen mode starts, ends or changes
 * size.
 */
package com.valvovo.calculators.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.gif.API_GIF;
import api.webview.API_WebView;

import com.dotools.privacy.PrivacyDialog;
import com.dotools.umlibrary.UMPostUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valvovo.calculators.BaseActivity;
import com.valvovo.calculators.CalcStore;
import com.valvovo.calculators.CalculatorController;
import com.valvovo.calculators.CalculatorDisplay;
import com.valvovo.calculators.ReviewHistory;
import com.valvovo.calculators.adapter.AccountBookAdapter;
import com.valvovo.calculators.adapter.HistoryAdapter;
import com.valvovo.calculators.adapter.ItemActionListener;
import com.valvovo.calculators.adapter.MyPageAdapter;
import com.valvovo.calculators.adapter.TimeLineRecyclerViewAdapter;
import com.valvovo.calculators.bean.AccountBean;
import com.valvovo.calculators.common.AngleMode;
import com.valvovo.calculators.common.CalcRecord;
import com.valvovo.calculators.split.R;
import com.valvovo.calculators.utils.AccountDatabase;
import com.valvovo.calculators.utils.AppUtils;
import com.valvovo.calculators.utils.EnglishNumberConverter;
import com.valvovo.calculators.utils.InputUtils;
import com.valvovo.calculators.utils.SoundPlayer;
import com.valvovo.calculators.view.AdvancedLayout;
import com.valvovo.calculators.view.CalculatorView;
import com.valvovo.calculators.view.CalculatorViewPager;
import com.valvovo.calculators.view.SimpleLayout;
import com.valvovo.calculators.view.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The activity is the click listener for the function buttons, the controller's result listener
 * and the key callback of both pads, so most user input passes through onClick or onResult.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, CalculatorController.CalculatorListener, StringCallback {
    /**
     * 计算器的窗口、主控制器与其他工具类
     */
    //底部菜单
    public BottomNavigationView navView;
    //窗口布局
    public FrameLayout windowsLayout;
    //计算器布局
    public View calculationView;
    //计算器控件
    public CalculatorViewPager viewPager;
    /**
     * The adapter takes the pages list in insertion order, so page 0 is the simple pad and page 1
     * is the advanced pad; the angle button only acts while page 1 is shown.
     */
    public MyPageAdapter pageAdapter;
    /**
     * Filled in onCreate with the simple pad first and the advanced pad second; that order fixes
     * the page indices used elsewhere.
     */
    public ArrayList<View> pages = new ArrayList<View>();
    public CalculatorView calculatorView;
    public CalculatorDisplay display;
    /**
     * Created in onCreate only after the history has been loaded. Its listener is this activity,
     * which is how onCalculationResult gets called.
     */
    public CalculatorController controller;
    public SimpleLayout simplePad;
    public AdvancedLayout advancedPad;
    public LinearLayout functionLayout;
    public Button moreButton;
    public Button recordButton;
    public Button convertButton;
    public Button copyButton;
    public Button angleButton;
    /**
     * Loaded in onCreate and saved in onPause. The controller's current mode is copied into it
     * just before each save, and onCreate reads it back through getMode.
     */
    public CalcStore calcStore;
    /**
     * The history object owned by calcStore. loadHistoryItems reads its fileName, and the list
     * edited here is written back through its save method.
     */
    public ReviewHistory historyStore;
    public AlertDialog dialog;
    /**
     * 汉字数字显示布局
     */
    public ConstraintLayout chineseNumberLayout;
    public FrameLayout numberShowLayout;
    public TextView chineseNumberShow;
    /**
     * 历史记录布局和列表
     */
    public View historyView;
    public RecyclerView historyList;
    public Button historyClean;
    public Button historyBack;
    /**
     * Replaced with a new list object each time loadHistoryItems runs. onCalculationResult keeps
     * it at no more than 50 records, removing the oldest first.
     */
    public ArrayList<CalcRecord> historyItems = new ArrayList<CalcRecord>();
    public HistoryAdapter historyAdapter;
    /**
     * 账本及其布局
     */
    public View accountView;
    public TimeLineRecyclerViewAdapter timeLineAdapter;
    public AccountBookAdapter accountBookAdapter;
    /**
     * Created lazily by the first updateBillList call and reused after that for queries, deletes,
     * summaries and new books.
     */
    public AccountDatabase billStore;
    /**
     * Rows of the book named in titleText, as returned by loadBookRecords. It is reassigned on
     * every reload.
     */
    public List<AccountBean> billItems = new ArrayList<AccountBean>();

    public LinearLayout noAccountLayout;
    public RecyclerView accountBookList;
    public ImageView addItemButton;
    /**
     * Its text is the name of the current book. It is passed to loadBookRecords and sent to
     * MonthlyBillActivity as the bookname extra.
     */
    public TextView titleText;
    public ImageView liheImage;
    public RecyclerView accountListView;

    public TextView inputMoneyText;
    public TextView outputMoneyText;
    public TextView inputMonthText;
    public TextView outputMonthText;
    /**
     * Index into billItems of the row whose month feeds the summary. It is reset to 0 on every
     * reload and follows the first visible row while scrolling.
     */
    public int currentBillIndex;
    public LinearLayout monthlyBillLayout;
    /**
     * 工具盒布局
     */
    public RelativeLayout toolboxLayout;
    /**
     * 按键音效播放器
     */
    public SoundPlayer soundPlayer = new SoundPlayer(this);
    /**
     * 是否正在朗读计算结果
     */
    public boolean speaking;
    /**
     * The newest readout thread; an older one stops at its next word.
     */
    public volatile Thread speakThread;

    /**
     * Only the GIF API singleton is touched here. Views and stores are not ready until onCreate
     * runs.
     */
    public MainActivity() {
        API_GIF.getInstance();
        speaking = false;
    }


    /**
     * 按键音效播放器
     */
    public final void playKeySound(String str) {
        // The preference is read again on every key press, so turning sound on or off takes effect
        // immediately; with no stored value it defaults to false and nothing plays.
        SharedPreferences sp = getApplicationContext().getSharedPreferences("dotools_config", Context.MODE_PRIVATE);
        boolean sound = sp.getBoolean("calculatorsound", false);
        if (sound) {
            try {
                // Each key label maps to a named sound. The minus, multiply and divide keys arrive
                // as the Unicode signs U+2212, U+00D7 and U+00F7, not as ASCII characters. Any
                // other label, including the empty string that onClick passes, plays "tap".
                switch (str) {
                    case "0":
                        soundPlayer.playKeySound("zero");
                        break;
                    case "1":
                        soundPlayer.playKeySound("one");
                        break;
                    case "2":
                        soundPlayer.playKeySound("two");
                        break;
                    case "3":
                        soundPlayer.playKeySound("three");
                        break;
                    case "4":
                        soundPlayer.playKeySound("four");
                        break;
                    case "5":
                        soundPlayer.playKeySound("five");
                        break;
                    case "6":
                        soundPlayer.playKeySound("six");
                        break;
                    case "7":
                        soundPlayer.playKeySound("seven");
                        break;
                    case "8":
                        soundPlayer.playKeySound("eight");
                        break;
                    case "9":
                        soundPlayer.playKeySound("nine");
                        break;
                    case ".":
                        soundPlayer.playKeySound("point");
                        break;
                    case "+":
                        soundPlayer.playKeySound("plus");
                        break;
                    case "\u2212":
                        soundPlayer.playKeySound("minus");
                        break;
                    case "\u00d7":
                        soundPlayer.playKeySound("multiply");
                        break;
                    case "\u00f7":
                        soundPlayer.playKeySound("divide");
                        break;
                    case "=":
                        soundPlayer.playKeySound("equal");
                        break;
                    case "(":
                        soundPlayer.playKeySound("leftbracket");
                        break;
                    case ")":
                        soundPlayer.playKeySound("rightbracket");
                        break;
                    case "e":
                        soundPlayer.playKeySound("e");
                        break;
                    case "fuhao":
                        soundPlayer.playKeySound("fuhao");
                        break;
                    default:
                        //其余按键统一播放此音频
                        soundPlayer.playKeySound("tap");
                }
            } catch (Exception e) {
                // A failure in playback is printed and swallowed, so a missing sound never
                // interrupts key handling.
                e.printStackTrace();
            }
        }
    }


    /**
     * 读出计算结果的数值
     */
    public final void speakNumber(final String number) {

        // The word list lives in the shared InputUtils.words and is cleared first, so concurrent
        // readouts overwrite each other's words. Assigning speakThread here is what makes any
        // older readout thread quit at its next loop check.
        speakThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // s is shortened below when a sign is stripped, while number stays unchanged for
                // the caller.
                String s = number;
                //清空数字列表
                InputUtils.words.clear();
                //判断字符串里是否有英文的点
                boolean point = false;
                // k stays -1 when there is no point; it is only used in the point branch.
                int k = -1;
                if (s.contains(".")) {
                    point = true;
                    //在获取点所在的位置
                    k = s.indexOf(".");
                }
                //判断是正数还是负数
                boolean i = !s.matches("-?[0-9]+.*[0-9]*");
                // When the string does not match the digit pattern, its first character is treated
                // as a sign and dropped. Removing one character in front shifts the point one
                // place to the left, so k is reduced by one to keep pointing at it.
                if (i) {
                    //如果是负数就去除负号截取后面的字符
                    s = s.substring(1, s.length());
                    //判断是否有点，决定怎么截取小数点的位置
                    if (point) {
                        k -= 1;
                    }
                }
                // The "-" word is queued before any digit, so it is spoken first.
                if (i) {
                    //负号的情况处理
                    InputUtils.addSymbol("-", InputUtils.words);
                }
                // The text is split at k into the part before the point (s1) and the part after it
                // (s2); the point itself is in neither. For "12.5", k is 2, so s1 is "12" and s2
                // is "5".
                if (point) {
                    //字符串中含有点的情况，获取点前面和后面的字符结果片段
                    String s1 = s.substring(0, k);
                    String s2 = s.substring(k + 1, s.length());
                    //点前面进行处理
                    for (int j = 0; j < s1.length(); j++) {
                        String digit = "" + s1.charAt(j);
                        boolean b1 = InputUtils.shouldSpeakDigit(digit, j, s1, false);
                        if (b1) {
                            //每个数字的处理
                            InputUtils.addDigit(digit, InputUtils.words);
                        }
                        // addUnit receives the number of digits from this position to the end of
                        // the integer part. For s1 = "12" that is 2 at the '1' and 1 at the '2';
                        // shouldSpeakUnit decides whether a unit word is actually queued.
                        boolean b2 = InputUtils.shouldSpeakUnit("" + s1.charAt(j), j, s1);
                        if (b2) {
                            //处理个十百千万等
                            InputUtils.addUnit(s1.length() - j, InputUtils.words);
                        }
                    }
                    // The point word sits between the integer and fraction parts. Fraction digits
                    // get no unit words, and shouldSpeakDigit is told through its last argument
                    // that they come after the point.
                    InputUtils.addSymbol(".", InputUtils.words);
                    //点后面进行处理
                    for (int j = 0; j < s2.length(); j++) {
                        String digit = "" + s2.charAt(j);
                        boolean b1 = InputUtils.shouldSpeakDigit(digit, j, s2, true);
                        if (b1) {
                            InputUtils.addDigit(digit, InputUtils.words);
                        }
                    }
                } else {
                    //不含点的处理，和点前面的处理一致
                    for (int j = 0; j < s.length(); j++) {
                        String digit = "" + s.charAt(j);
                        boolean b1 = InputUtils.shouldSpeakDigit(digit, j, s, false);
                        if (b1) {
                            InputUtils.addDigit(digit, InputUtils.words);
                        }
                        boolean b2 = InputUtils.shouldSpeakUnit("" + s.charAt(j), j, s);
                        if (b2) {
                            InputUtils.addUnit(s.length() - j, InputUtils.words);
                        }
                    }
                }
                // A copy, so a later result clearing the shared list cannot break this iteration.
                Iterator<String> stringIterator = new ArrayList<String>(InputUtils.words).iterator();
                // Each queued word plays 350 ms after the previous one for as long as speaking
                // stays true and no newer readout has started. Clearing the flag, as
                // onCalculationResult does for each new result, stops the readout after the
                // current word.
                while (speaking && speakThread == Thread.currentThread()) {
                    // Each word waits 350 ms before it plays, including the first. Together with
                    // the 300 ms post in onCalculationResult, the readout starts about 650 ms
                    // after the result arrives.
                    try {
                        if (stringIterator.hasNext()) {
                            Thread.sleep(350);
                            String num = stringIterator.next();
                            soundPlayer.playKeySound(num);
                        } else {
                            // The thread ends once every queued word has been played.
                            break;
                        }
                    } catch (Exception e) {
                        // An interrupted sleep or a failed sound is printed and the loop goes on
                        // to the next word, as long as the readout is still current.
                        e.printStackTrace();
                    }
                }
            }
        });
        // The previous thread is neither joined nor interrupted; it stops on its own when it sees
        // that speakThread no longer refers to it.
        speakThread.start();

    }

    /**
     * The order matters: views are bound first, then the pads and pager are set up, then calcStore
     * is loaded, because historyStore, loadHistoryItems and the controller all depend on data that
     * calcStore.load provides.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navView = findViewById(R.id.nav_view);
        windowsLayout = findViewById(R.id.activity_main_windows);
        calculationView = findViewById(R.id.calculation_view);
        // These views are looked up inside calculationView, while the overlays below are looked up
        // in the whole content view or in their own container views.
        viewPager = calculationView.findViewById(R.id.viewPager);
        calculatorView = calculationView.findViewById(R.id.cv);
        display = calculationView.findViewById(R.id.display);
        functionLayout = calculationView.findViewById(R.id.function_layout);
        moreButton = calculationView.findViewById(R.id.more_btn);
        copyButton = calculationView.findViewById(R.id.copy_btn);
        convertButton = calculationView.findViewById(R.id.convert_btn);
        recordButton = calculationView.findViewById(R.id.record_btn);
        angleButton = calculationView.findViewById(R.id.angle2radian_btn);
        chineseNumberLayout = findViewById(R.id.chinese_number_layout);
        numberShowLayout = findViewById(R.id.numberShowLayout);
        chineseNumberShow = findViewById(R.id.chinese_number_show_tv);
        historyView = findViewById(R.id.history_view);
        historyList = historyView.findViewById(R.id.history_recyclerView);
        historyClean = historyView.findViewById(R.id.history_clean);
        historyBack = historyView.findViewById(R.id.history_back);
        accountView = findViewById(R.id.account_view);
        noAccountLayout = accountView.findViewById(R.id.no_account_layout);
        addItemButton = accountView.findViewById(R.id.add_item);
        titleText = accountView.findViewById(R.id.text_title);
        liheImage = accountView.findViewById(R.id.lihe_img);
        accountListView = accountView.findViewById(R.id.account_list_view);
        accountBookList = accountView.findViewById(R.id.account_book_list);
        inputMonthText = accountView.findViewById(R.id.input_month);
        outputMonthText = accountView.findViewById(R.id.output_month);
        inputMoneyText = accountView.findViewById(R.id.input_money);
        outputMoneyText = accountView.findViewById(R.id.output_money);
        monthlyBillLayout = accountView.findViewById(R.id.monthlybill_layout);
        toolboxLayout = findViewById(R.id.toolbox_layout);

        // Every button registered here is handled by a case in onClick, which switches on the view
        // id.
        monthlyBillLayout.setOnClickListener(this);
        angleButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        convertButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        //绑定自定义的页面改变监听事件
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        //底部导航栏选择监听
        navView.setOnNavigationItemSelectedListener(new MainNavigationListener(this));
        //绑定普通和科学计算的布局
        simplePad = (SimpleLayout) LayoutInflater.from(this).inflate(R.layout.simple_pad, null);
        // The advanced pad is inflated without a parent. It is attached only when the pager
        // adapter adds it.
        advancedPad = (AdvancedLayout) LayoutInflater.from(this).inflate(R.layout.advanced_pad, null);
        pages.add(simplePad);
        pages.add(advancedPad);
        // Keys are bound before either pad gets this activity as its listener; pressed labels then
        // arrive in onResult.
        simplePad.bindKeys();
        advancedPad.bindButtons();
        simplePad.setKeyClickListener(this);
        advancedPad.setKeyClickListener(this);
        pageAdapter = new MyPageAdapter(pages);
        viewPager.setAdapter(pageAdapter);
        calcStore = new CalcStore(this);
        // This must run before calcStore.history and calcStore.getMode are read in the next lines.
        calcStore.load();
        historyStore = calcStore.history;
        // This needs historyStore to be set already, because it builds the file path from
        // historyStore.fileName.
        loadHistoryItems();
        controller = new CalculatorController(this, historyStore, display, calculatorView);
        controller.listener = this;
        controller.setMode(calcStore.getMode());
        // The controller limits input to the number of digits that the display reports it can
        // hold.
        controller.maxDigits = display.getMaxDigits();
        calculatorView.setWriteViewText("0");
        SharedPreferences sp = getApplicationContext().getSharedPreferences("global_config", Context.MODE_PRIVATE);
        // The flag defaults to true, so the privacy dialog appears on every launch until the flag
        // is stored as false.
        boolean isfirsted = sp.getBoolean("first_running", true);
        if (isfirsted) {
            PrivacyDialog dialog = new PrivacyDialog(this);
            dialog.setOnPrivacyListener(new FirstRunPrivacyCallback(this));
            dialog.showDialog();
        }
        // 初始化账本
        updateBillList();
        // 桌面快捷方式带 isaccount：1 打开账本，0 打开科学计算；普通启动不带它
        if (getIntent().hasExtra("isaccount")) {
            // Any value other than 1 opens the advanced page.
            navView.setSelectedItemId(getIntent().getIntExtra("isaccount", 0) == 1 ? R.id.navigation_account : R.id.navigation_advanced);
        }
        // A launch straight into split-screen forces the advanced page and hides the bottom bar
        // before sizing the layout. Below API 24 this check is skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (this.isInMultiWindowMode()) {
                navView.setSelectedItemId(R.id.navigation_advanced);
                navView.setVisibility(View.GONE);
                adjustLayoutForWindowSize();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The controller is paused and its mode copied into calcStore before saving, so the saved
        // mode is the one in use when the screen was left.
        controller.pause();
        calcStore.setMode(controller.mode);
        calcStore.save();
        UMPostUtils.INSTANCE.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UMPostUtils.INSTANCE.onActivityResume(this);
    }

    /**
     * Each call rebuilds the layout manager and reloads billItems for the book named in titleText.
     * The adapter and scroll listener are created on the first call only; later calls hand the new
     * rows to the existing adapter.
     */
    public final void updateBillList() {
        if (billStore == null) {
            billStore = new AccountDatabase();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        accountListView.setLayoutManager(linearLayoutManager);
        billItems = billStore.loadBookRecords(getApplicationContext(), titleText.getText().toString());
        currentBillIndex = 0;
        if (timeLineAdapter == null) {
            // The timeline adapter receives the same list object as billItems. Both callbacks end
            // in a full reload of the list.
            timeLineAdapter = new TimeLineRecyclerViewAdapter(this, getSupportFragmentManager(), billItems, new ItemActionCallback() {
                @Override
                public void onItemAction(final View item, final String _time) {
                    UMPostUtils.INSTANCE.onEvent(getApplicationContext(),"bill_redit");
                    // Deletes the record keyed by its _time and then reloads the list.
                    billStore.database.delete("account", "_time = ?", new String[]{_time});
                    updateBillList();
                }

                @Override
                public void onItemDismissed() {
                    UMPostUtils.INSTANCE.onEvent(getApplicationContext(),"bill_delete");
                    // A cancelled edit dialog reloads the list just like a delete does.
                    refreshBills(MainActivity.this);
                }
            });
            // This listener is added only when the adapter is first created, so repeated reloads
            // do not stack listeners.
            accountListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        // The summary is updated only when the scroll state changes, not on every
                        // scrolled pixel. The month is taken from the first visible row.
                        int firstVisibleItemPosition = linearManager.findFirstVisibleItemPosition();
                        // An empty book, or a list with no visible row, resets the index to 0 and
                        // leaves the summary as it was.
                        if (firstVisibleItemPosition != RecyclerView.NO_POSITION && billItems.size() != 0) {
                            //曲线救国处理方法
                            currentBillIndex = firstVisibleItemPosition;
                            // Day-header rows have a null month. The summary
                            // then uses the month of the row below.
                            if (billItems.get(firstVisibleItemPosition).month == null) {
                                billStore.updateSummary(getApplicationContext(), billItems.get(firstVisibleItemPosition + 1).month, billItems, inputMonthText, outputMonthText, inputMoneyText, outputMoneyText);
                            } else {
                                billStore.updateSummary(getApplicationContext(), billItems.get(firstVisibleItemPosition).month, billItems, inputMonthText, outputMonthText, inputMoneyText, outputMoneyText);
                            }
                        } else {
                            currentBillIndex = 0;
                        }
                    }
                }
            });
            // The adapter is attached after the scroll listener, both on the first call only.
            accountListView.setAdapter(timeLineAdapter);
        } else {
            // Later reloads reuse the adapter, so its callbacks keep working with the same
            // activity.
            timeLineAdapter.setItems(billItems);
            timeLineAdapter.notifyDataSetChanged();
        }
        // With no bills, the summary is given an empty month and the empty-book layout is shown.
        if (billItems.size() == 0) {
            billStore.updateSummary(getApplicationContext(), "", billItems, inputMonthText, outputMonthText, inputMoneyText, outputMoneyText);
            noAccountLayout.setVisibility(View.VISIBLE);
        } else {
            //监听默认按时间降序，如果第一项是底部记录写按钮，则获取不了下一项时间，后面会有种种可能的bug
            if (billItems.get(currentBillIndex).month == null) {
                // If the first row is a day header with a null month, the summary starts
                // from the second row instead.
                currentBillIndex = currentBillIndex + 1;
            }
            // For example, with rows [day header, record of month M], index 0 holds a null month,
            // so the index moves to 1 and the summary uses M.
            billStore.updateSummary(getApplicationContext(), billItems.get(currentBillIndex).month, billItems, inputMonthText, outputMonthText, inputMoneyText, outputMoneyText);
            noAccountLayout.setVisibility(View.GONE);
        }
        //点击切换账本
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the book list hides the empty-book layout; closing it reloads the bills,
                // which sets that layout's visibility again.
                if (accountBookList.getVisibility() == View.GONE) {
                    accountBookList.setVisibility(View.VISIBLE);
                    noAccountLayout.setVisibility(View.GONE);
                    showAccountBook();
                } else {
                    accountBookList.setVisibility(View.GONE);
                    // A book picked from the list is expected to have changed titleText, so the
                    // reload shows that book's rows.
                    updateBillList();
                }
            }
        });
    }


    /**
     * A static form of updateBillList, used by the timeline dismiss callback.
     */
    public static void refreshBills(MainActivity ctx) {
        ctx.updateBillList();
    }



    /**
     * 显示账本列表
     */
    public void showAccountBook() {
        // The book count is reported only when at least one named book exists, and it is taken
        // before the daily book is added.
        ArrayList<String> Items = billStore.getBookNames();
        if (Items.size() > 0) {
            Map cache = new HashMap();
            cache.put("size",Items.size()+"");
            UMPostUtils.INSTANCE.onEventMap(getApplicationContext(),"account_num",cache);
        }
        // The daily book is inserted at position 0, so it is always the first cell. The same list
        // is given to the callback and used for the duplicate-name check.
        Items.add(0, getString(R.string.Daily_Account));
        accountBookAdapter = new AccountBookAdapter(getApplicationContext(), Items, new AccountBookCallback(this, Items) {
            @Override
            public void onAddBook() {
                //创建dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                //获取自定义视图
                View customView = inflater.inflate(R.layout.account_add_dialog, null);
                // The dialog is shown before its window attributes are changed, because the window
                // parameters are read and set on the live dialog window.
                AlertDialog addAccountBookDialog = builder.create();
                addAccountBookDialog.setView(customView);
                addAccountBookDialog.show();
                WindowManager.LayoutParams params = addAccountBookDialog.getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                addAccountBookDialog.getWindow().setAttributes(params);
                // This call replaces the window content with the layout, and the views below are
                // looked up on the dialog, so the listeners are attached to the views that are
                // actually shown.
                addAccountBookDialog.getWindow().setContentView(R.layout.account_add_dialog);
                final EditText text = addAccountBookDialog.findViewById(R.id.edit_bookname);
                ImageView cancelBn = addAccountBookDialog.findViewById(R.id.dialog_cancle);
                ImageView sureBn = addAccountBookDialog.findViewById(R.id.dialog_sure);
                cancelBn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The keyboard is hidden before the dialog closes, so it does not stay
                        // open over the ledger.
                        InputUtils.hideKeyboard(getApplicationContext(), text);
                        addAccountBookDialog.cancel();
                    }
                });
                sureBn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String s = text.getText().toString();

                        // Only a completely empty entry is refused here. Duplicates are checked on
                        // the trimmed name, except "日常账本", which is let through to createBook.
                        // createBook receives the untrimmed text.
                        if (!s.equals("")) {
                            // For example, " Work " is refused when "Work" is already listed, but
                            // "日常账本" passes this check even though the daily book's cell is in the
                            // list.
                            if (Items.contains(s.trim()) && !(s.trim()).equals("日常账本")) {
                                Toast.makeText(MainActivity.this, "账本已存在，请重新命名", Toast.LENGTH_SHORT).show();
                            } else {
                                boolean Success = billStore.createBook(s);
                                if (Success) {
                                    UMPostUtils.INSTANCE.onEvent(getApplicationContext(),"account_add");
                                    // The title, and with it the current book, changes only if
                                    // createBook reports success. The dialog closes either way.
                                    titleText.setText(s);
                                    updateBillList();
                                }
                                InputUtils.hideKeyboard(getApplicationContext(), text);
                                // After a successful create the book list is closed as well, so
                                // the ledger view shows the new book.
                                accountBookList.setVisibility(View.GONE);
                                addAccountBookDialog.cancel();
                            }
                        } else {
                            // Text made only of spaces is not empty, so it gets past this check
                            // and reaches the duplicate check instead.
                            Toast.makeText(getApplicationContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        // A new horizontal layout manager and a new adapter are created each time the book list
        // opens, built from a fresh copy of the names.
        LinearLayoutManager accounBooktmanger = new LinearLayoutManager(this);
        accounBooktmanger.setOrientation(LinearLayoutManager.HORIZONTAL);
        accountBookList.setLayoutManager(accounBooktmanger);
        accountBookList.setAdapter(accountBookAdapter);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A size change while in split-screen resizes the calculator again.
        this.adjustLayoutForWindowSize();
    }

    /**
     * Nothing happens below API 24. In split-screen the screen height in dp chooses between the
     * compact and the medium sizing; outside it the single-window sizing is used.
     */
    public final void adjustLayoutForWindowSize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (this.isInMultiWindowMode()) {
                Configuration configuration = this.getResources().getConfiguration();
                int multiWindowHeight = configuration.screenHeightDp;
                // Split windows under 300 dp tall get the compact pads. For example, a 260 dp
                // window passes 260 / 2.3 ≈ 113 to dpToPx for the display height, while a 500 dp
                // window uses the normal pads and passes 500 / 3.5 ≈ 143.
                if (multiWindowHeight < 300) {
                    this.simplePad.shrinkKeyText();
                    this.advancedPad.applySmallTextSize();
                    //重新布局参数
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getApplicationContext(), 15f));
                    params.topToBottom = R.id.activity_main_windows;
                    params.setMargins(20, 10, 20, 10);
                    functionLayout.setLayoutParams(params);
                    moreButton.setTextSize(8);
                    recordButton.setTextSize(8);
                    convertButton.setTextSize(8);
                    copyButton.setTextSize(8);
                    angleButton.setTextSize(8);
                    // The same parameters are given to both windowsLayout and numberShowLayout, so
                    // the spelled-out overlay matches the display height.
                    ConstraintLayout.LayoutParams paramss = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getApplicationContext(), multiWindowHeight / 2.3f));
                    windowsLayout.setLayoutParams(paramss);
                    numberShowLayout.setLayoutParams(paramss);
                    calculatorView.applySmallLayout();
                } else {
                    this.simplePad.enlargeKeyText();
                    this.advancedPad.applyLargeTextSize();
                    // The medium row is 20 dp tall, compared with 15 dp for the compact row and 36
                    // dp outside split-screen.
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getApplicationContext(), 20f));
                    params.topToBottom = R.id.activity_main_windows;
                    params.setMargins(20, 10, 20, 10);
                    moreButton.setTextSize(10);
                    recordButton.setTextSize(10);
                    convertButton.setTextSize(10);
                    copyButton.setTextSize(10);
                    angleButton.setTextSize(10);
                    functionLayout.setLayoutParams(params);
                    ConstraintLayout.LayoutParams paramss = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getApplicationContext(), multiWindowHeight / 3.5f));
                    windowsLayout.setLayoutParams(paramss);
                    numberShowLayout.setLayoutParams(paramss);
                    calculatorView.applyMediumLayout();
                }
            } else {
                // Outside split-screen, the full-screen sizing is applied again on each
                // configuration change.
                this.applySingleWindowLayout();
            }

        }
    }

    /**
     * The bottom bar is made visible again and sizes are based on the physical display height. For
     * example, a display 2340 px tall gives windows 2340 / 4.7 ≈ 497 px tall.
     */
    public final void applySingleWindowLayout() {
        this.navView.setVisibility(View.VISIBLE);
        WindowManager manager = (WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        int windowHeight = (int) ((float) metrics.heightPixels / 4.7F);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, windowHeight);
        this.windowsLayout.setLayoutParams(params);
        this.calculatorView.applyLargeLayout();
        this.numberShowLayout.setLayoutParams(params);
        // The function row is 36 dp tall here, converted to pixels for the layout parameters.
        int fBtnHeight = AppUtils.dpToPx(this.getApplicationContext(), 36f);
        params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, fBtnHeight);
        params.topToBottom = R.id.activity_main_windows;
        params.setMargins(20, 10, 20, 10);
        this.functionLayout.setLayoutParams(params);
        this.moreButton.setTextSize(10);
        this.recordButton.setTextSize(10);
        this.convertButton.setTextSize(10);
        this.copyButton.setTextSize(10);
        this.angleButton.setTextSize(10);
        this.simplePad.enlargeKeyText();
        this.advancedPad.applyLargeTextSize();
    }


    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        // Leaving split-screen restores the full layout and the bottom bar. Entering it reports an
        // event, switches to the advanced page and hides the bar.
        if (!isInMultiWindowMode) {
            this.applySingleWindowLayout();
        } else {
            UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "split_screen_num");
            this.navView.setSelectedItemId(R.id.navigation_advanced);
            this.navView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // angle is never changed from the empty string, so every playKeySound call in this method
        // plays the default "tap" sound.
        String angle = "";
        switch (v.getId()) {
            case R.id.more_btn:
                UMPostUtils.INSTANCE.onEvent(this.getApplicationContext(), "more_cal_click");
                // The help page opens in the in-app web view when its API instance exists, and
                // otherwise through AppUtils.openUrl.
                if (API_WebView.getInstance() != null) {
                    API_WebView.getInstance().startWebViewActivity(this, "http://calculator.example");
                } else {
                    AppUtils.openUrl(this, "http://calculator.example");
                }
                break;
            //历史记录
            case R.id.record_btn: {
                //统计
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "history");
                playKeySound(angle);
                //历史记录从顶部滑入
                TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
                animation.setDuration(500L);
                historyView.setAnimation(animation);
                historyView.setVisibility(View.VISIBLE);
                // History is reloaded from the file on every open, and a new adapter is bound to
                // that list further down.
                loadHistoryItems();
                LinearLayoutManager historyManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                historyList.setLayoutManager(historyManager);
                DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
                // 给recylerView加上分割线
                Drawable drawable = new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.common_grey));
                decoration.setDrawable(drawable);
                // The divider is added only once, so opening the overlay again does not stack
                // dividers.
                if (historyList.getItemDecorationCount() == 0) {
                    historyList.addItemDecoration(decoration);
                }

                //清空历史记录
                historyClean.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "delete");
                        // The list is cleared and saved empty before the overlay hides, so the
                        // history file also ends up empty.
                        historyItems.clear();
                        historyStore.save(historyItems, getApplicationContext());
                        historyView.setVisibility(View.GONE);
                        historyView.setAnimation(AppUtils.historyHideAnimation());
                    }
                });
                //关闭历史记录
                historyBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        historyView.setVisibility(View.GONE);
                        historyView.setAnimation(AppUtils.historyHideAnimation());
                    }
                });
                historyAdapter = new HistoryAdapter(historyItems, new HistoryCallback(this));
                historyList.setAdapter(historyAdapter);
                if (historyItems != null) {
                    //历史记录默认显示到最后一条记录
                    historyList.scrollToPosition(historyItems.size() - 1);
                }
            }
            break;
            //拼读按钮
            case R.id.convert_btn: {
                //统计
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "spell_number");
                playKeySound(angle);
                //拼读布局默认隐藏，显示后需绑定隐藏监听，点击另一区域后隐藏
                chineseNumberLayout.setVisibility(View.VISIBLE);
                chineseNumberLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        chineseNumberLayout.setVisibility(View.INVISIBLE);
                        chineseNumberShow.setText("");
                    }
                });
                // The spelled-out text is built from the current write-view text, not from the
                // display.
                String values = calculatorView.getWriteViewText();
                String numberResult;
                TextView textView = this.chineseNumberShow;
                Context context = this.getApplicationContext();
                Configuration configuration = context.getResources().getConfiguration();
                final String country = configuration.locale.getCountry();
                // The converter is picked by locale country. CN and TW/HK both go through
                // toChineseNumerals with false and true respectively, and every other country goes
                // through EnglishNumberConverter.
                if (country.equals("CN")) {
                    numberResult = AppUtils.toChineseNumerals(values, false);
                } else if (country.equals("TW") || country.equals("HK")) {
                    numberResult = AppUtils.toChineseNumerals(values, true);
                } else {
                    numberResult = EnglishNumberConverter.convert(this.getApplicationContext(), values);
                }
                if (numberResult == null) {
                    numberResult = this.getApplicationContext().getString(R.string.illegal_result);
                }
                textView.setText(numberResult);
                // Text that starts with the localized minus word is shown in red; everything else
                // is shown in white.
                if (numberResult.startsWith(this.getApplicationContext().getString(R.string.minus_word))) {
                    textView.setTextColor(Color.RED);
                } else {
                    textView.setTextColor(Color.WHITE);
                }
            }
            break;
            //角度与弧度转化按钮
            case R.id.angle2radian_btn: {
                playKeySound(angle);
                // The mode toggles only while the advanced page (index 1) is shown; on the simple
                // page the click only plays the key sound.
                if (this.viewPager.getCurrentItem() == 1) {
                    AngleMode.isAngle = !AngleMode.isAngle;
                    boolean isAngle = AngleMode.isAngle;
                    //保存当前的角度/弧度模式
                    try {
                        // The mode is written with commit, which saves it synchronously; a failure
                        // is printed and the on-screen toggle still goes ahead.
                        SharedPreferences.Editor editor = this.getApplicationContext().getSharedPreferences("is_angle.xml", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("is_angle", isAngle);
                        editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (AngleMode.isAngle) {
                        this.angleButton.setText(this.getString(R.string.model_angle));
                        Toast.makeText(this.getApplicationContext(), this.getApplicationContext().getString(R.string.chang_to_angle), Toast.LENGTH_SHORT).show();
                        UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "change_to_degree");
                    } else {
                        this.angleButton.setText(this.getString(R.string.model_radian));
                        Toast.makeText(this.getApplicationContext(), this.getApplicationContext().getString(R.string.chang_to_radian), Toast.LENGTH_SHORT).show();
                        UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "change_to_radian");
                    }
                }
            }
            break;
            //复制按钮
            case R.id.copy_btn: {
                //统计
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "copy");
                playKeySound(angle);
                // The confirmation toast is shown near the top before the copy happens.
                Toast toast = Toast.makeText(getApplicationContext(), R.string.copy_success, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
                toast.show();
                String x = calculatorView.getWriteViewText();
                //获取剪切板的实例并把值存放在内存中
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The write-view text is put on the clipboard as plain text.
                clipboardManager.setText(x);
            }
            break;
            //进入账本按钮
            case R.id.monthlybill_layout: {
                //统计
                UMPostUtils.INSTANCE.onEvent(getApplicationContext(), "month_report");
                Intent intent = new Intent(getApplicationContext(), MonthlyBillActivity.class);
                // The monthly report opens for the book currently named in the title.
                intent.putExtra("bookname", titleText.getText().toString());
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Reads the saved calculation records back from the history file; none when it is missing.
     */
    public final void loadHistoryItems() {
        //获取历史记录
        Context appContext = getApplicationContext();
        // Both streams stay null until they are opened, so the finally block closes only the ones
        // that were actually created.
        ObjectInputStream objectStream = null;
        FileInputStream fileStream = null;
        Object saved = null;
        try {
            // The file sits in the app's private files directory, under the name held by
            // historyStore.
            fileStream = new FileInputStream(appContext.getFilesDir() + File.separator + historyStore.fileName);
            objectStream = new ObjectInputStream(fileStream);
            // A missing file, a failed read or a failed deserialization all leave saved as null.
            saved = objectStream.readObject();
        } catch (Exception ignored) {
            // 没有历史文件或读取失败时按空记录处理
        } finally {
            try {
                if (fileStream != null) {
                    fileStream.close();
                }
                if (objectStream != null) {
                    objectStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The unchecked cast relies on the file holding an ArrayList of CalcRecord; a null result
        // becomes an empty list, so historyItems is never null after this method.
        historyItems = (ArrayList<CalcRecord>) saved;
        if (historyItems == null) {
            historyItems = new ArrayList<CalcRecord>();
        }
    }

    @Override
    public void onCalculationResult(String expressionString, String result, ReviewHistory historyStore) {
        // Clearing the flag stops any readout still playing from an earlier result before this one
        // is recorded.
        speaking = false;
        CalcRecord calcRecord = new CalcRecord();
        calcRecord.expression = expressionString;
        calcRecord.result = result;
        if (historyItems == null) {
            historyItems = new ArrayList<CalcRecord>();
        }
        // 记录最多50条
        if (historyItems.size() >= 50) {
            historyItems.remove(0);
        }
        historyItems.add(calcRecord);
        // The whole list is saved on every result, so the history file matches memory after each
        // calculation.
        this.historyStore.save(historyItems, getApplicationContext());
        SharedPreferences sp = getApplicationContext().getSharedPreferences("dotools_config", Context.MODE_PRIVATE);
        boolean sound = sp.getBoolean("calculatorsound", false);
        //如果开关开启，并且结果不是error
        if (sound && !result.equals("error")) {
            calculatorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    speaking = true;
                    speakNumber(result);
                }
            }, 300);
        }
    }

    @Override
    public void onClearRequested() {

    }

    @Override
    public void onResult(String num) {
        SharedPreferences sp = getApplicationContext().getSharedPreferences("dotools_config", Context.MODE_PRIVATE);
        // Vibration defaults to on when no preference has been stored, while key sounds default to
        // off.
        boolean vibrate = sp.getBoolean("calculatorshock", true);
        if (vibrate) {
            InputUtils.vibrate(getApplicationContext(), 40L);
        }
        if (num != null) {
            playKeySound(num);
        }
        // Labels are compared in lower case, so "DEL" and "del" or "C" and "c" are treated the
        // same.
        switch (num.toLowerCase()) {
            case "del":
                //删除最后一个字符，结果状态下则整体清除
                if (!this.controller.getCurrentText().equals(this.controller.lastResult) && !this.controller.resultShown && !this.controller.lastResult.equals("0")) {
                    // The delete key event is also sent to the display, so its own text loses one
                    // character as well.
                    this.controller.display.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    if (this.controller.calculatorView.getWriteViewText().length() > 1) {
                        CalculatorView writeView = this.controller.calculatorView;
                        writeView.setWriteViewText(writeView.getWriteViewText().substring(0, this.controller.calculatorView.getWriteViewText().length() - 1));
                        this.controller.display.show(this.controller.calculatorView.getWriteViewText(), null);
                    } else {
                        this.controller.calculatorView.setWriteViewText("0");
                        this.controller.display.show("0", null);
                    }
                    // Clearing lastResult means later deletes keep taking this editing path.
                    this.controller.lastResult = "";
                } else {
                    this.controller.deleteNumber(false);
                }
                return;
            case "c":
                // In mode 1 the clear is done with the flag set to true; in any other mode with it
                // set to false.
                this.controller.deleteNumber(this.controller.mode == 1);
                return;
            case "=":
                if (this.controller.mode == 1) {
                    //浏览历史时显示当前记录
                    String text = this.controller.history.getCurrentItem().text;
                    // A "?" entry steps back one position, but not below 0, and shows that entry
                    // instead.
                    if ("?".equals(text)) {
                        ReviewHistory history = this.controller.history;
                        int position = history.position;
                        if (position > 0) {
                            history.position = position - 1;
                        }
                        this.controller.showText(this.controller.history.getCurrentItem().text, CalculatorDisplay.Scroll.NONE);
                    } else {
                        this.controller.lastResult = "";
                        this.controller.display.show(text, CalculatorDisplay.Scroll.NONE);
                        this.controller.resultShown = false;
                    }
                } else {
                    // Outside mode 1, "=" shows the current text scrolling up, which leads to
                    // evaluation by the controller.
                    this.controller.showText(this.controller.getCurrentText(), CalculatorDisplay.Scroll.UP);
                }
                return;
            default:
                // Any other label, such as a digit, an operator or a function, is appended to the
                // input.
                this.controller.appendInput(num);
        }
    }

    /**
     * The timeline adapter casts its listener to this: the delete icon calls onItemAction with the
     * row's _time, and a cancelled edit dialog calls onItemDismissed.
     */
    public static abstract class ItemActionCallback implements ItemActionListener {
        /**
         * Here id is the _time value of the row, which updateBillList uses as the delete key.
         */
        public abstract void onItemAction(View item, String id);

        public abstract void onItemDismissed();
    }

    /**
     * The book cells cast their listener to this to reach the activity and the listed names, the
     * daily book first; the add cell calls onAddBook.
     */
    public static abstract class AccountBookCallback implements AccountBookAdapter.BookActionListener {
        /**
         * Kept for casting code that needs the activity behind the listener.
         */
        public MainActivity activity;
        /**
         * The same list the book adapter shows, with the daily book at index 0.
         */
        public ArrayList<String> bookList;

        public AccountBookCallback(MainActivity activity, ArrayList<String> bookList) {
            this.activity = activity;
            this.bookList = bookList;
        }

        public abstract void onAddBook();
    }

    /**
     * HistoryItemClickListener casts its listener to this to reach the activity.
     */
    public static class HistoryCallback implements HistoryAdapter.HistoryItemListener {
        /**
         * The history adapter's click handling reaches the activity through this field.
         */
        public MainActivity activity;

        public HistoryCallback(MainActivity activity) {
            this.activity = activity;
        }
    }
}
