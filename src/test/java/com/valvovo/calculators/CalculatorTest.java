/*
 * Drives the calculator's main activity under Robolectric by clicking its real key buttons. It
 * then checks the written and shown lines, the saved history file, the spell-out and read-out
 * panels, shared-preference settings, toasts, navigation and the window-size layouts. Every test
 * starts from start(), which marks the app as already run, resets the static angle flag to degrees
 * and builds a fresh activity. Tests therefore share no activity, but they do share static state
 * such as AngleMode.isAngle and InputUtils.words. Key presses go through press(), which idles the
 * main looper so posted work finishes before any assertion. The later rule tests call the
 * controller, evaluator, converters and ReviewHistory directly instead of the pad.
 */
package com.valvovo.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.idoabout.body.AboutActivity;
import com.valvovo.calculators.activity.MainActivity;
import com.valvovo.calculators.common.AngleMode;
import com.valvovo.calculators.common.CalcRecord;
import com.valvovo.calculators.split.R;
import com.valvovo.calculators.utils.AppUtils;
import com.valvovo.calculators.utils.EnglishNumberConverter;
import com.valvovo.calculators.utils.InputUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    Application app;
    /**
     * Kept so tests can drive the lifecycle (pause, stop, destroy, configuration change) of
     * whichever activity open() built last.
     */
    ActivityController<MainActivity> ac;
    MainActivity main;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // Written before open() so the activity is built with first_running already false;
        // commit() writes synchronously, so the value is in place before onCreate runs.
        app.getSharedPreferences("global_config", 0).edit().putBoolean("first_running", false).commit();
        // AngleMode.isAngle is static and outlives each test, and evaluatorRules sets it to false,
        // so it is reset here to make degrees the starting mode of every test.
        AngleMode.isAngle = true;
        main = open();
    }

    MainActivity open() {
        // setup() runs create, start, resume and visible, so the returned activity is fully laid
        // out; ac is overwritten, so only the newest activity can be driven through it.
        ac = Robolectric.buildActivity(MainActivity.class).setup();
        return ac.get();
    }

    void idle() {
        // Runs every task already queued on the main looper, such as posted view updates, so the
        // assertions see their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the keys, by their labels, on the pad the pager shows. */
    void press(String... keys) {
        // Page 0 of the pager is the simple pad and any other page the advanced pad; the pad is
        // chosen once per call, so a single call must not switch pages midway.
        Button[] pad = main.viewPager.getCurrentItem() == 0 ? main.simplePad.keyButtons : main.advancedPad.buttons;
        for (String key : keys) {
            // The loop keeps the last button whose label matches; if none matches, hit stays null
            // and the click fails the test with a NullPointerException.
            Button hit = null;
            for (Button b : pad) {
                if (b.getText().toString().equals(key)) {
                    hit = b;
                }
            }
            hit.performClick();
        }
        // The looper is idled once after all keys of the call, not after each key.
        idle();
    }

    /**
     * The written line holds the input being typed or, after '=', the result.
     */
    String write() {
        return main.calculatorView.getWriteViewText();
    }

    /**
     * The shown line holds the finished expression with a trailing '=' (12+3×4=), and is empty
     * while typing.
     */
    String shown() {
        return main.calculatorView.getShowViewText();
    }

    /** The history file, read as the record_btn handler reads it. */
    @SuppressWarnings("unchecked")
    List<CalcRecord> savedRecords() throws Exception {
        // Reads the whole history file as one serialized List<CalcRecord>; a file that was never
        // written throws, so callers need at least one saved result or a cleared history first.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(app.getFilesDir(), "review_items")))) {
            return (List<CalcRecord>) in.readObject();
        }
    }

    String row(int i) {
        RecyclerView list = main.historyList;
        // A RecyclerView only creates child views once measured and laid out, so an exact 720 by
        // 1200 pixel pass is forced before getChildAt; rows that fall outside that area would
        // still be absent.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        View v = list.getChildAt(i);
        // The operation and result texts are joined with nothing added between them, so the
        // expected strings in historyPanel carry whatever '=' the row itself shows.
        return ((TextView) v.findViewById(R.id.review_record_operate_text)).getText() + "" + ((TextView) v.findViewById(R.id.review_record_result_text)).getText();
    }

    String spelled() {
        // Clicking the convert button fills chineseNumberShow for the current number; trim()
        // removes any surrounding spaces so comparisons ignore them.
        main.convertButton.performClick();
        return main.chineseNumberShow.getText().toString().trim();
    }

    // Simple pad
    @Test
    public void simplePadEvaluatesAndRecords() throws Exception {
        press("1", "2", "+", "3", "×", "4");
        assertEquals("12+3×4", write());
        // After '=' the expression moves to the shown line with '=' appended and the result
        // replaces it: 12+3×4 gives 24, not 60, so × binds tighter than +.
        press("=");
        assertEquals("12+3×4=", shown());
        assertEquals("24", write());
        // A second '=' leaves both lines unchanged and adds no record, as the size check of 1
        // below confirms.
        press("=");
        assertEquals("12+3×4=", shown());
        List<CalcRecord> saved = savedRecords();
        assertEquals(1, saved.size());
        assertEquals("12+3×4", saved.get(0).expression);
        assertEquals("24", saved.get(0).result);
        // after a restart the next record is appended to the saved ones
        ac.pause().stop().destroy();
        main = open();
        press("2", "+", "2", "=");
        assertEquals(2, savedRecords().size());
    }

    // Scientific pad
    @Test
    public void scientificPadInDegrees() {
        // Degrees are set both in the stored preference and, through start(), in the static flag.
        app.getSharedPreferences("is_angle.xml", 0).edit().putBoolean("is_angle", true).commit();
        main.navView.setSelectedItemId(R.id.navigation_advanced);
        idle();
        // sin(30) in degrees is 0.5; the closing bracket is typed explicitly.
        press("sin", "3", "0", ")", "=");
        assertEquals("sin(30)=", shown());
        assertEquals("0.5", write());
        // A lone '(' cannot be evaluated, and the written line shows the word error.
        press("(", "=");
        assertEquals("error", write());
    }

    // Angle/radian toggle
    @Test
    public void angleToggleOnlyOnScientificPage() {
        // On the simple page the angle button does nothing: the flag, the preference and the toast
        // all stay untouched.
        main.angleButton.performClick();
        assertTrue(AngleMode.isAngle);
        assertFalse(app.getSharedPreferences("is_angle.xml", 0).contains("is_angle"));
        assertNull(ShadowToast.getTextOfLatestToast());
        main.navView.setSelectedItemId(R.id.navigation_advanced);
        idle();
        assertEquals("RAD", main.angleButton.getText().toString());
        // The first click on the scientific page keeps degrees, stores true and relabels DEG; the
        // second turns to radians, stores false and relabels RAD, each click with its own toast.
        main.angleButton.performClick();
        assertTrue(AngleMode.isAngle);
        assertTrue(app.getSharedPreferences("is_angle.xml", 0).getBoolean("is_angle", false));
        assertEquals("DEG", main.angleButton.getText().toString());
        assertEquals("Switched to degrees", ShadowToast.getTextOfLatestToast());
        main.angleButton.performClick();
        assertFalse(AngleMode.isAngle);
        assertFalse(app.getSharedPreferences("is_angle.xml", 0).getBoolean("is_angle", true));
        assertEquals("RAD", main.angleButton.getText().toString());
        assertEquals("Switched to radians", ShadowToast.getTextOfLatestToast());
    }

    // DEL and C
    @Test
    public void delAndClear() {
        // DEL removes one character at a time; removing the last one leaves 0 rather than an empty
        // line.
        press("1", "2", "3", "DEL");
        assertEquals("12", write());
        press("DEL", "DEL");
        assertEquals("0", write());
        press("7", "+", "2", "=");
        assertEquals("9", write());
        // DEL right after '=' clears both the result and the shown expression instead of trimming
        // one digit of 9.
        press("DEL");
        assertEquals("0", write());
        assertEquals("", shown());
        // C clears the written line, the shown line and the controller's text, even when typed
        // after a result.
        press("4", "+", "1", "=", "5", "C");
        assertEquals("0", write());
        assertEquals("", shown());
        assertEquals("", main.controller.getCurrentText());
    }

    // DEL after an operator that continued a result keeps the result
    @Test
    public void delAfterContinuedResult() {
        // The '+' after the result 9 continues from it as 9+; DEL removes only the '+', so 5 is
        // appended to 9 and 95= evaluates to 95.
        press("7", "+", "2", "=", "+", "DEL", "5", "=");
        assertEquals("95", write());
    }

    // History panel
    @Test
    public void historyPanel() throws Exception {
        // Two results give two records, listed oldest first.
        press("1", "+", "1", "=", "2", "×", "3", "=");
        main.recordButton.performClick();
        idle();
        assertEquals(View.VISIBLE, main.historyView.getVisibility());
        assertEquals("1+1=2", row(0));
        assertEquals("2×3=6", row(1));
        // Clicking a row closes the panel and loads that row's expression, not its result, into
        // the written line, with the shown line cleared.
        main.historyList.getChildAt(0).performClick();
        assertEquals(View.GONE, main.historyView.getVisibility());
        assertEquals("1+1", write());
        assertEquals("", shown());
        main.recordButton.performClick();
        main.historyBack.performClick();
        assertEquals(View.GONE, main.historyView.getVisibility());
        main.recordButton.performClick();
        // Clean empties the adapter, closes the panel and rewrites the history file as an empty
        // list.
        main.historyClean.performClick();
        assertEquals(View.GONE, main.historyView.getVisibility());
        assertEquals(0, main.historyList.getAdapter().getItemCount());
        assertTrue(savedRecords().isEmpty());
    }

    // Spell-out panel in English
    @Test
    public void spellOutInEnglish() {
        // 123 is spelled before any evaluation, with 'and' after the hundreds.
        press("1", "2", "3");
        assertEquals("one hundred and twenty-three", spelled());
        assertEquals(View.VISIBLE, main.chineseNumberLayout.getVisibility());
        // A non-negative number is drawn white and a negative one red.
        assertEquals(Color.WHITE, main.chineseNumberShow.getCurrentTextColor());
        // Clicking the panel hides it as INVISIBLE, not GONE, and empties its text.
        main.chineseNumberLayout.performClick();
        assertEquals(View.INVISIBLE, main.chineseNumberLayout.getVisibility());
        assertEquals("", main.chineseNumberShow.getText().toString());
        // 5−8 gives −3, spelled minus three.
        press("C", "5", "−", "8", "=");
        assertEquals("minus three", spelled());
        assertEquals(Color.RED, main.chineseNumberShow.getCurrentTextColor());
        // 5÷0 gives error, which the panel reports as not a number.
        press("5", "÷", "0", "=");
        assertEquals("Not a number", spelled());
    }

    // Spell-out panel in Chinese numerals: simplified in CN, traditional in TW/HK
    @Test
    @Config(qualifiers = "zh-rCN")
    public void spellOutInChinese() {
        // The zh-rCN qualifier selects simplified numerals; setQualifiers later switches to TW and
        // HK without rebuilding the activity, and traditional characters follow.
        press("1", "2", "3");
        assertEquals("一百二十三", spelled());
        press("C", "5", "−", "8", "=");
        assertEquals("负三", spelled());
        assertEquals(Color.RED, main.chineseNumberShow.getCurrentTextColor());
        press("5", "÷", "0", "=");
        assertEquals("不是有效的数字", spelled());
        RuntimeEnvironment.setQualifiers("zh-rTW");
        // Inner zeros collapse to a single zero character: 10005 reads as one ten-thousand, zero,
        // five.
        press("1", "0", "0", "0", "5");
        assertEquals("一萬零五", spelled());
        RuntimeEnvironment.setQualifiers("zh-rHK");
        press("C", "−", "2", "=");
        assertEquals("負二", spelled());
    }

    // Copy
    @Test
    public void copyPutsWrittenTextOnClipboard() {
        press("1", "2", "+", "3");
        // Copy takes the written line exactly as typed, not an evaluated result.
        main.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("12+3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    // More
    @Test
    public void moreOpensThePage() {
        // The more button starts an ACTION_VIEW intent for a fixed web address; shadowOf records
        // it without opening anything.
        main.moreButton.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://calculator.example", page.getDataString());
    }

    DataSource sound(int raw) {
        // Builds the android.resource URI of a raw clip, the same data source a player gets when
        // opened from that resource, so registered media info and data-source checks match.
        return DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + raw));
    }

    /** Waits (bounded) for the read-out thread to queue the words, and checks they stay. */
    void assertWords(List<String> expected) throws Exception {
        // Polls every 10 ms for up to 200 rounds, about 2 s, until the read-out thread's queue
        // matches; each check copies the shared list before comparing.
        for (int i = 0; i < 200 && !expected.equals(new ArrayList<>(InputUtils.words)); i++) {
            Thread.sleep(10);
        }
        // A further 20 ms lets any extra queued word show up before the final comparison.
        Thread.sleep(20);
        assertEquals(expected, new ArrayList<>(InputUtils.words));
    }

    // Sound and vibration
    @Test
    public void keySoundsReadOutAndVibration() throws Exception {
        // With sound off a key press never replaces the player.
        MediaPlayer silent = main.soundPlayer.player;
        press("1");
        assertSame(silent, main.soundPlayer.player);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // The key press still vibrates, for 40 ms, with sound off.
        assertEquals(40, shadowOf(vibrator).getMilliseconds());

        // Turning calculatorsound on makes later key presses play raw clips.
        app.getSharedPreferences("dotools_config", 0).edit().putBoolean("calculatorsound", true).commit();
        for (int raw : new int[]{R.raw.one, R.raw.two, R.raw.five, R.raw.plus, R.raw.divide, R.raw.zero, R.raw.equal, R.raw.tap, R.raw.ten}) {
            // Each clip is registered as 300 ms long with no preparation delay, so shadow players
            // can prepare and finish within the 300 ms looper idles below.
            ShadowMediaPlayer.addMediaInfo(sound(raw), new ShadowMediaPlayer.MediaInfo(300, 0));
        }
        press("C", "5", "÷", "0", "=");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The error result from 5÷0 is not read out, so speaking stays false.
        assertFalse(main.speaking);
        press("1");
        assertNotSame(silent, main.soundPlayer.player);
        // Pressing 1 plays the clip one through a new player.
        assertEquals(sound(R.raw.one), shadowOf(main.soundPlayer.player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(main.soundPlayer.player).getState());
        // With the 1 already typed this evaluates 12+3 = 15, read as one, ten, five.
        press("2", "+", "3", "=");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(main.speaking);
        assertWords(Arrays.asList("one", "ten", "five"));
        // Reset by hand, as assertSpoken also does before each read-out.
        main.speaking = false;

        // a newer result's readout stops the older one at its next word
        press("C", "1", "1", "1", "1", "=");
        // The real sleep lets the 1111 read-out thread start playing before the newer result
        // arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(400);
        press("C", "2", "+", "3", "=");
        AtomicInteger players = new AtomicInteger();
        // Counts only players created from here on, during the new 2+3 read-out.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.incrementAndGet());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Thread.sleep(1500);
        // If the older read-out kept going, its remaining words would add players beyond the two
        // allowed.
        assertTrue(players.get() + " words played", players.get() <= 2);
        main.speaking = false;
    }

    // Navigation
    @Test
    public void navigationKeepsPagerAndTabsInStep() {
        // Clicking a tab moves the pager and moving the pager selects the tab back; the angle
        // button shows only on the scientific page, the more button only on the simple page.
        main.navView.findViewById(R.id.navigation_advanced).performClick();
        idle();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, main.angleButton.getVisibility());
        assertEquals(View.GONE, main.moreButton.getVisibility());
        main.viewPager.setCurrentItem(0);
        idle();
        assertEquals(R.id.navigation_simple, main.navView.getSelectedItemId());
        assertEquals(View.VISIBLE, main.moreButton.getVisibility());
        // The account tab swaps the calculator view for the account view.
        main.navView.findViewById(R.id.navigation_account).performClick();
        idle();
        assertEquals(View.VISIBLE, main.accountView.getVisibility());
        assertEquals(View.GONE, main.calculationView.getVisibility());
        // The toolbox tab starts AboutActivity and leaves the account tab and view selected.
        main.navView.findViewById(R.id.navigation_toolbox).performClick();
        idle();
        assertEquals(AboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.navigation_account, main.navView.getSelectedItemId());
        assertEquals(View.VISIBLE, main.accountView.getVisibility());
    }

    float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, main.getResources().getDisplayMetrics());
    }

    int dp(float size) {
        // Converts dp to pixels rounded half up, the same rounding the layout heights are compared
        // against.
        return (int) (size * main.getResources().getDisplayMetrics().density + 0.5f);
    }

    // Window sizes
    @Test
    public void windowSizesPickTheLayout() {
        // Multi-window mode hides the bottom navigation and moves to the scientific page.
        shadowOf(main).setInMultiWindowMode(true);
        main.onMultiWindowModeChanged(true, main.getResources().getConfiguration());
        assertEquals(View.GONE, main.navView.getVisibility());
        assertEquals(1, main.viewPager.getCurrentItem());
        RuntimeEnvironment.setQualifiers("+h250dp");
        ac.configurationChange();
        // In a multi-window the display panel is the window height over 2.3 when short and over
        // 3.5 when taller: 250 dp gives about 108.7 dp, 500 dp about 142.9 dp, and the more button
        // text grows from 8 sp to 10 sp.
        assertEquals(dp(250 / 2.3f), main.windowsLayout.getLayoutParams().height);
        assertEquals(sp(8), main.moreButton.getTextSize(), 0.01);
        RuntimeEnvironment.setQualifiers("+h500dp");
        ac.configurationChange();
        assertEquals(dp(500 / 3.5f), main.windowsLayout.getLayoutParams().height);
        assertEquals(sp(10), main.moreButton.getTextSize(), 0.01);
        shadowOf(main).setInMultiWindowMode(false);
        main.onMultiWindowModeChanged(false, main.getResources().getConfiguration());
        assertEquals(View.VISIBLE, main.navView.getVisibility());
        // Back in full screen the panel is heightPixels divided by 4.7, truncated to whole pixels.
        assertEquals((int) (main.getResources().getDisplayMetrics().heightPixels / 4.7f), main.windowsLayout.getLayoutParams().height);
    }

    // Calculator state
    @Test
    public void stateSavedOnPauseAndReadBack() {
        // Evaluating 1+1 and typing 7×8 leaves two review entries, with mode set to 1 by hand.
        press("1", "+", "1", "=", "7", "×", "8");
        main.controller.setMode(1);
        // Pausing saves the controller mode and review history, and the next activity reads them
        // back.
        ac.pause().stop().destroy();
        MainActivity next = open();
        assertEquals(1, next.controller.mode);
        // items holds 1+1 and the unfinished 7×8, and position points at the latter.
        assertEquals("[1+1, 7×8]", next.historyStore.items.toString());
        assertEquals(1, next.historyStore.position);
    }

    // Rules: a damaged state file starts empty in mode 0
    @Test
    public void damagedStateStartsEmpty() throws Exception {
        ac.pause().stop().destroy();
        // Overwritten after the activity is gone, so the next one reads these damaged bytes at
        // start-up.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), CalcStore.FILE_NAME))) {
            out.write(new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 9});
        }
        MainActivity next = open();
        // A read that fails falls back to mode 0, no items and position 0 instead of crashing.
        assertEquals(0, next.controller.mode);
        assertEquals("[]", next.historyStore.items.toString());
        assertEquals(0, next.historyStore.position);
    }

    // Rules: CalculatorEditable's input rules, typed on the pad
    @Test
    public void inputRules() {
        // A second point in one number is ignored; each operand may have its own point.
        press("1", ".", ".", "2", "+", "3", ".", "4");
        assertEquals("1.2+3.4", write());
        // A new operator replaces the previous one, except that − may follow × or ÷ as a sign;
        // only one such sign is kept, and any other operator replaces both.
        press("C", "5", "×", "+");
        assertEquals("5+", write());
        press("×", "−", "−");
        assertEquals("5×−", write());
        press("+");
        assertEquals("5+", write());
        // Operators on an empty line are dropped, while − starts a negative number.
        press("C", "×", "÷", "+");
        assertEquals("", main.controller.getCurrentText());
        press("−", "2");
        assertEquals("−2", write());
        // A digit after a result starts afresh, while an operator continues from it: 4+3 gives 7,
        // then + and 1 make 7+1.
        press("C", "2", "+", "3", "=", "4");
        assertEquals("4", write());
        press("+", "3", "=", "+", "1");
        assertEquals("7+1", write());
        // After an error a digit starts afresh, and an operator is dropped, leaving the line
        // empty.
        press("C", "5", "÷", "0", "=", "7");
        assertEquals("7", write());
        press("C", "5", "÷", "0", "=", "×");
        assertEquals("", main.controller.getCurrentText());
    }

    void assertEval(String... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            // Takes expression and expected pairs; the expression serves as the failure message,
            // so a mismatch names its input.
            assertEquals(pairs[i], pairs[i + 1], main.controller.evaluate(pairs[i]));
        }
    }

    // Rules: the evaluator
    @Test
    public void evaluatorRules() {
        // Covers precedence, left-to-right − and ÷ (2−3−4 = −5), right-to-left ^ (2^3^2 = 2^9 =
        // 512), ^ binding tighter than a leading minus (−2^2 = −4), an unclosed bracket, results
        // cut to 12 significant digits, and error for undefined or out-of-range input such as
        // 171!.
        assertEval("2+3×4", "14", "(2+3)×4", "20", "2−3−4", "−5", "8÷4÷2", "1", "2^3^2", "512", "−2^2", "−4",
                "2^−1", "0.5", "√16", "4", "5!", "120", "π", "3.14159265359", "e", "2.71828182846", "2π", "6.28318530718",
                "ln(e)", "1", "log(1000)", "3", "sin(30", "0.5", "cos(60)", "0.5", "tan(45)", "1", "1÷3", "0.333333333333",
                "0.1+0.2", "0.3", "5÷0", "error", "(", "error", "2+", "error", "tan(90)", "error", "ln(0)", "error",
                "√(−4)", "error", "3.5!", "error", "171!", "error");
        // In radians, sin(30) treats 30 as radians.
        AngleMode.isAngle = false;
        assertEval("sin(0)", "0", "sin(π÷2)", "1", "cos(π)", "−1", "sin(30)", "−0.988031624093");
        // Beyond maxDigits (12) places the result takes the e form, which evaluates again
        assertEval("10^11", "100000000000", "2^40", "1.09951162778e12", "−2^50", "−1.12589990684e15",
                "170!", "7.25741561531e306", "2^−40", "9.09494701773e-13", "9.09494701773e-13×2", "1.81898940355e-12",
                "7.25741561531e306÷1e306", "7.25741561531", "2e−3", "2.43656365692");
    }

    String en(String number) {
        // trim() removes any surrounding spaces so the comparisons ignore them.
        return EnglishNumberConverter.convert(app, number).trim();
    }

    // Rules: the English spell-out
    @Test
    public void englishWords() {
        // Tens are hyphenated, 'and' follows hundreds only when a remainder does, fractions go
        // digit by digit cut to two places with trailing zeros dropped, and e form is expanded
        // (1.5e3 = 1500).
        assertEquals("fifteen", en("15"));
        assertEquals("forty", en("40"));
        assertEquals("forty-five", en("45"));
        assertEquals("three hundred and five", en("305"));
        assertEquals("three hundred", en("300"));
        assertEquals("one million", en("1000000"));
        assertEquals("one million two hundred and thirty-four thousand five hundred and sixty-seven", en("1234567"));
        assertEquals("three point one four", en("3.14159"));
        assertEquals("zero point zero five", en("0.05"));
        assertEquals("two point five", en("2.50"));
        assertEquals("minus seven", en("−7"));
        assertEquals("one thousand five hundred", en("1.5e3"));
        // Fourteen digits overflow, an expression is not a number, and empty or null input is not
        // a valid number.
        assertEquals("Overflow", en("12345678901234"));
        assertEquals("Not a number", en("12+3"));
        assertEquals("Not a valid number", en(""));
        assertEquals("Not a valid number", en(null));
    }

    // Rules: the Chinese numerals
    @Test
    public void chineseNumerals() {
        // A leading ten drops its one (10, 100000), inner zero runs become one 零, units step by 万
        // and 亿 with 万亿 for 10^12, leading zeros drop, the flag picks traditional characters, and
        // non-numbers, empty and null give null.
        assertEquals("十", AppUtils.toChineseNumerals("10", false));
        assertEquals("一百一十", AppUtils.toChineseNumerals("110", false));
        assertEquals("一千零一", AppUtils.toChineseNumerals("1001", false));
        assertEquals("二万零一十", AppUtils.toChineseNumerals("20010", false));
        assertEquals("十万", AppUtils.toChineseNumerals("100000", false));
        assertEquals("一亿零一万", AppUtils.toChineseNumerals("100010000", false));
        assertEquals("十亿", AppUtils.toChineseNumerals("1000000000", false));
        assertEquals("一万亿", AppUtils.toChineseNumerals("1000000000000", false));
        assertEquals("零点五", AppUtils.toChineseNumerals("0.5", false));
        assertEquals("七", AppUtils.toChineseNumerals("007", false));
        assertEquals("负三点五", AppUtils.toChineseNumerals("−3.5", false));
        assertEquals("一億零一萬", AppUtils.toChineseNumerals("100010000", true));
        assertEquals("負三點五", AppUtils.toChineseNumerals("−3.5", true));
        assertNull(AppUtils.toChineseNumerals("abc", false));
        assertNull(AppUtils.toChineseNumerals("1+2", false));
        assertNull(AppUtils.toChineseNumerals("", false));
        assertNull(AppUtils.toChineseNumerals(null, true));
    }

    void assertSpoken(String number, String... words) throws Exception {
        // Cleared before each call, as the sound test also does after a read-out.
        main.speaking = false;
        main.speakNumber(number);
        assertWords(Arrays.asList(words));
    }

    // Rules: the read-out words (digits, place units, zeros, sign and point)
    @Test
    public void readOutWords() throws Exception {
        // Digits are followed by place units ten, hundred, tenthousand and hundredmillion: 100000
        // is one, ten, tenthousand. A run of zeros before a later digit is one zero, the minus
        // sign is fuhao, and decimals go digit by digit after point.
        assertSpoken("15", "one", "ten", "five");
        assertSpoken("100", "one", "hundred");
        assertSpoken("105", "one", "hundred", "zero", "five");
        assertSpoken("10005", "one", "tenthousand", "zero", "five");
        assertSpoken("100000", "one", "ten", "tenthousand");
        assertSpoken("100000000", "one", "hundredmillion");
        assertSpoken("1000000000", "one", "ten", "hundredmillion");
        assertSpoken("0.5", "zero", "point", "five");
        assertSpoken("−3.05", "fuhao", "three", "point", "zero", "five");
    }

    // Rules: the history file keeps 50 records; the review history drops repeats and keeps 100
    @Test
    public void historyCaps() throws Exception {
        for (int i = 1; i <= 51; i++) {
            // split("") types each digit of i separately, then +1= records i+1.
            press(String.valueOf(i).split(""));
            press("+", "1", "=");
        }
        List<CalcRecord> saved = savedRecords();
        // Only the newest 50 survive: 1+1 is dropped, leaving 2+1 through 51+1 = 52.
        assertEquals(50, saved.size());
        assertEquals("2+1", saved.get(0).expression);
        assertEquals("52", saved.get(49).result);
        // ReviewHistory is driven directly here, outside the activity.
        ReviewHistory review = new ReviewHistory();
        review.addItem("1+1");
        // A repeat of the newest entry is not added again, and the list ends with an empty item.
        review.addItem("1+1");
        assertEquals("[1+1, ]", review.items.toString());
        for (int i = 0; i < 150; i++) {
            review.addItem(i + "×2");
        }
        // After 150 more entries only 100 items remain: 149×2 at index 98, the empty item at 99,
        // with position on it.
        assertEquals(100, review.items.size());
        assertEquals("149×2", review.items.get(98).text);
        assertEquals(99, review.position);
    }
}
