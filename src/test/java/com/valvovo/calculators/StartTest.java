/*
 * Robolectric tests of the app's start and of several screens: SplashActivity's storage request
 * and Back handling, MainActivity's privacy dialog, ShortcutPermissionActivity's pinned desktop
 * shortcuts, the tab offers and PanelSwitcher's flings. The helpers share state through the one
 * Robolectric application. config() reads the same "global_config" preferences the app writes,
 * pinned() reads the shadow ShortcutManager, and opensMain consumes the started-intent queue, so
 * each activity's queue can be checked only once. Robolectric builds a fresh application for each
 * test, so no test depends on another's grants, preferences or pins.
 */
package com.valvovo.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.valvovo.calculators.activity.MainActivity;
import com.valvovo.calculators.activity.ShortcutPermissionActivity;
import com.valvovo.calculators.split.R;
import com.valvovo.calculators.utils.InputUtils;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The start, the privacy dialog, the desktop shortcuts and PanelSwitcher. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Order matters: the start test compares the requested permissions with this array as ordered
     * lists.
     */
    static final String[] STORAGE = {READ, WRITE};

    /**
     * This is the instance the activities run in, so permissions granted on its shadow are the
     * ones they see.
     */
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Mode 0 is MODE_PRIVATE; the name must match the file the app writes its flags to.
     */
    SharedPreferences config() {
        return app.getSharedPreferences("global_config", 0);
    }

    /**
     * Runs tasks posted to the main looper; Robolectric's paused looper leaves them waiting until
     * this is called, so effects posted after a click (a dismissal, a pin) show only after idle().
     */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the activity started MainActivity and finished (drains the started intents). */
    static boolean opensMain(Activity activity) {
        // Each call removes one recorded intent and gives null when none are left, so intents for
        // other components are skipped and consumed. A splash that started MainActivity but did
        // not finish still gives false.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null
                    && MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                return activity.isFinishing();
            }
        }
        return false;
    }

    /** Start: folders, permissions held, request 111, grant, denial, Back. */
    @Test
    public void startAsksStorageThenOpensMain() {
        // The cast holds because Robolectric creates the application class named in the manifest;
        // these checks expect the folders to exist once the app is created.
        ToolBoxApp toolBox = (ToolBoxApp) app;
        assertTrue(new File(toolBox.rootDir).isDirectory());
        assertTrue(new File(toolBox.iconDir).isDirectory());
        assertTrue(new File(toolBox.downloadDir).isDirectory());
        // iconDir must be the "icon" folder directly under rootDir.
        assertEquals(new File(toolBox.rootDir, "icon"), new File(toolBox.iconDir));

        // The fresh application holds no permissions, so setup() should lead the splash to request
        // both.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(111, request.requestCode);
        assertEquals(List.of(STORAGE), List.of(request.requestedPermissions));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // Back is consumed while the request is pending; the full down and up dispatch that
        // follows must not finish the splash either.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        splash.dispatchKeyEvent(back);
        splash.dispatchKeyEvent(up);
        assertFalse(splash.isFinishing());

        // -1 is PERMISSION_DENIED, and nothing is granted on the shadow yet, so the splash has no
        // reason to go on.
        splash.onRequestPermissionsResult(111, STORAGE, new int[]{-1, -1});
        assertFalse(opensMain(splash));
        assertFalse(splash.isFinishing());
        // after the denial Back is no longer swallowed: it leaves the splash
        splash.dispatchKeyEvent(back);
        splash.dispatchKeyEvent(up);
        assertTrue(splash.isFinishing());

        // Granting on the shadow first makes the held permissions agree with the granted result
        // that follows.
        shadowOf(app).grantPermissions(STORAGE);
        splash.onRequestPermissionsResult(111, STORAGE, new int[]{0, 0});
        assertTrue(opensMain(splash));

        // A second splash on the same application already holds both permissions, so it must not
        // ask again and goes straight to MainActivity.
        SplashActivity held = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(held).getLastRequestedPermission());
        assertTrue(opensMain(held));
    }

    /** A denial goes on only when both permissions turn out to be held. */
    @Test
    public void denialOpensMainOnlyWithBothHeld() {
        // Only READ is granted here, so a denial result must not open MainActivity; once WRITE is
        // granted too, the same all-denied result does, because the held permissions decide and
        // not the grantResults array.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(app).grantPermissions(READ);
        splash.onRequestPermissionsResult(111, STORAGE, new int[]{-1, -1});
        assertFalse(opensMain(splash));
        shadowOf(app).grantPermissions(WRITE);
        splash.onRequestPermissionsResult(111, STORAGE, new int[]{-1, -1});
        assertTrue(opensMain(splash));
    }

    /** The privacy dialog shows while first_running holds; decline keeps it, agree clears it. */
    @Test
    public void privacyDialogUntilAgreed() {
        // The fresh preferences have no first_running key, so the first MainActivity is expected
        // to show the privacy dialog.
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog declined = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(declined.isShowing());
        declined.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(declined.isShowing());
        // Declining leaves the key unset, so the next MainActivity must ask again.
        assertFalse(config().contains("first_running"));

        // The dialog must be a new instance shown by the new activity, not the one just dismissed.
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog agreed = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(agreed != declined && agreed.isShowing());
        agreed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(agreed.isShowing());
        assertFalse(config().getBoolean("first_running", true));

        // The shown-dialog count is taken before the third launch; an unchanged count after it
        // proves that an agreed user sees no dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /**
     * The "isaccount" extra picks the shortcut: true acts on the account keys and the id "778899",
     * false on the scientific ones.
     */
    ActivityController<ShortcutPermissionActivity> shortcutScreen(boolean account) {
        Intent intent = new Intent(app, ShortcutPermissionActivity.class).putExtra("isaccount", account);
        return Robolectric.buildActivity(ShortcutPermissionActivity.class, intent).setup();
    }

    /**
     * The shadow ShortcutManager lists the shortcuts the app asked it to pin.
     */
    List<ShortcutInfo> pinned() {
        return app.getSystemService(ShortcutManager.class).getPinnedShortcuts();
    }

    /** Desktop shortcut: decline, allow through the permission screen, allow at once; the pin callback. */
    @Test
    public void desktopShortcut() {
        ShortcutPermissionActivity declined = shortcutScreen(true).get();
        // noopen records the refusal only under the account's key, finishes the screen and pins
        // nothing.
        declined.findViewById(R.id.noopen).performClick();
        assertFalse(config().getBoolean("calculator_account_first_ok", true));
        assertFalse(config().contains("calculator_science_first_ok"));
        assertTrue(declined.isFinishing());
        assertTrue(pinned().isEmpty());

        ActivityController<ShortcutPermissionActivity> controller = shortcutScreen(true);
        ShortcutPermissionActivity allowed = controller.get();
        // Without Has80ShortcutPernission set, nowopen sends the user to the app's details
        // settings for a result instead of pinning.
        allowed.findViewById(R.id.nowopen).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(allowed).getNextStartedActivityForResult();
        assertEquals(90, settings.requestCode);
        // Robolectric records a startActivityForResult in the plain started queue too, so this
        // gives the same settings intent.
        Intent started = shadowOf(allowed).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        // The data is a "package:" URI whose scheme-specific part is the package name.
        assertEquals(allowed.getPackageName(), started.getData().getSchemeSpecificPart());
        assertTrue(pinned().isEmpty());
        // Return from settings in lifecycle order: stop, deliver the result, then restart.
        // RESULT_CANCELED still leads to a pin, so the result code is not what decides.
        controller.pause().stop();
        shadowOf(allowed).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        controller.restart().resume();
        idle();
        // "778899" is the account shortcut's id.
        assertEquals("778899", pinned().get(0).getId());
        assertTrue(config().getBoolean("calculator_account_Create", false));
        assertFalse(config().contains("calculator_Science_Create"));
        assertTrue(allowed.isFinishing());
        // the launcher's pin callback reaches ShortcutReceiver
        assertTrue(config().getBoolean("Has80ShortcutPernission", false));

        // Has80ShortcutPernission is now true, so the scientific offer pins at once without a
        // detour through settings.
        ShortcutPermissionActivity atOnce = shortcutScreen(false).get();
        atOnce.findViewById(R.id.nowopen).performClick();
        idle();
        assertNull(shadowOf(atOnce).getNextStartedActivity());
        // 2 counts the account shortcut pinned above plus the scientific one.
        assertEquals(2, pinned().size());
        assertTrue(config().getBoolean("calculator_Science_Create", false));
        assertTrue(atOnce.isFinishing());
    }

    /** Each desktop shortcut's own intent opens its page. */
    @Test
    public void shortcutIntentsOpenTheirPage() {
        // Pins both shortcuts directly, without going through the permission screen.
        InputUtils.createOreoShortcut(app, "445566", 0, "science", R.drawable.ic_science);
        InputUtils.createOreoShortcut(app, "778899", 1, "account", R.drawable.ic_account);
        assertEquals(2, pinned().size());
        for (ShortcutInfo shortcut : pinned()) {
            boolean account = shortcut.getId().equals("778899");
            // The account shortcut must show accountView on page 0; the scientific one hides it
            // and opens page 1.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, shortcut.getIntent()).setup().get();
            assertEquals(account ? View.VISIBLE : View.GONE, main.accountView.getVisibility());
            assertEquals(account ? 0 : 1, main.viewPager.getCurrentItem());
        }
    }

    /** The scientific and account tabs offer their shortcut until declined or created. */
    @Test
    public void tabsOfferTheirShortcut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first visit to the advanced tab offers the scientific shortcut (isaccount false).
        main.navView.findViewById(R.id.navigation_advanced).performClick();
        Intent science = shadowOf(main).getNextStartedActivity();
        assertEquals(ShortcutPermissionActivity.class.getName(), science.getComponent().getClassName());
        assertFalse(science.getBooleanExtra("isaccount", true));
        // Declining here should keep the scientific tab from ever offering again.
        Robolectric.buildActivity(ShortcutPermissionActivity.class, science).setup().get()
                .findViewById(R.id.noopen).performClick();
        main.navView.findViewById(R.id.navigation_account).performClick();
        Intent account = shadowOf(main).getNextStartedActivity();
        assertTrue(account.getBooleanExtra("isaccount", false));
        // Setting the flag directly makes nowopen pin the account shortcut at once instead of
        // opening settings.
        config().edit().putBoolean("Has80ShortcutPernission", true).commit();
        Robolectric.buildActivity(ShortcutPermissionActivity.class, account).setup().get()
                .findViewById(R.id.nowopen).performClick();
        idle();
        // One tab is declined and the other created, so revisiting both must start nothing.
        main.navView.findViewById(R.id.navigation_advanced).performClick();
        main.navView.findViewById(R.id.navigation_account).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Only a result for code 90 and a return through onRestart create it. */
    @Test
    public void shortcutWaitsForResultAndReturn() {
        // noResult comes back through onRestart but never receives a result.
        ActivityController<ShortcutPermissionActivity> noResult = shortcutScreen(false);
        noResult.get().findViewById(R.id.nowopen).performClick();
        noResult.pause().stop().restart().resume();
        // otherCode gets a result for code 91 instead of 90, so it must be ignored.
        ActivityController<ShortcutPermissionActivity> otherCode = shortcutScreen(false);
        otherCode.get().findViewById(R.id.nowopen).performClick();
        otherCode.pause().stop();
        otherCode.get().onActivityResult(91, Activity.RESULT_OK, null);
        otherCode.restart().resume();
        // noReturn gets a result for code 90 but only pauses and resumes, so onRestart never runs.
        ActivityController<ShortcutPermissionActivity> noReturn = shortcutScreen(false);
        noReturn.get().findViewById(R.id.nowopen).performClick();
        noReturn.pause();
        noReturn.get().onActivityResult(90, Activity.RESULT_OK, null);
        noReturn.resume();
        idle();
        assertTrue(pinned().isEmpty());
        assertFalse(config().contains("calculator_Science_Create"));
        // None of the three may pin, write the created flag or finish.
        assertFalse(noResult.get().isFinishing() || otherCode.get().isFinishing() || noReturn.get().isFinishing());
    }

    PanelSwitcher switcher() {
        // Built by hand without inflation, so onFinishInflate is called directly once the three
        // children are added; the test expects only the first child visible afterwards.
        PanelSwitcher switcher = new PanelSwitcher(app, null);
        for (int i = 0; i < 3; i++) {
            switcher.addView(new View(app));
        }
        switcher.onFinishInflate();
        // Exactly 400 by 400 pixels, so the fling distances below are measured against a
        // 400-pixel-wide panel.
        int spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        switcher.measure(spec, spec);
        switcher.layout(0, 0, 400, 400);
        return switcher;
    }

    /**
     * A down at the centre, a move halfway and an up at the full offset, 20 ms apart; dx -200 thus
     * covers 200 pixels in 40 ms, or 5000 pixels per second.
     */
    static void fling(PanelSwitcher switcher, int dx, int dy) {
        float x = 200, y = 200;
        switcher.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        switcher.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x + dx / 2f, y + dy / 2f, 0));
        switcher.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * Gives the index of the only visible child, or -1 if none; the inner assert fails if two
     * children are visible.
     */
    static int shown(PanelSwitcher switcher) {
        int visible = -1;
        for (int i = 0; i < switcher.getChildCount(); i++) {
            if (switcher.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertEquals(-1, visible);
                visible = i;
            }
        }
        return visible;
    }

    /** PanelSwitcher: a left fling shows the next panel, a right fling the previous one. */
    @Test
    public void panelSwitcherFlings() {
        PanelSwitcher switcher = switcher();
        assertEquals(0, shown(switcher));
        fling(switcher, -200, 0);
        assertEquals(1, shown(switcher));
        // The panel sliding in from a left fling carries slideInNext; one from a right fling
        // carries slideInPrevious.
        assertSame(switcher.slideInNext, switcher.getChildAt(1).getAnimation());
        fling(switcher, 200, 0);
        assertEquals(0, shown(switcher));
        assertSame(switcher.slideInPrevious, switcher.getChildAt(0).getAnimation());
    }

    /** PanelSwitcher: no second step the same way, short/vertical flings and the ends do nothing. */
    @Test
    public void panelSwitcherRules() {
        PanelSwitcher switcher = switcher();
        // A right fling on the first panel is past the end and does nothing.
        fling(switcher, 200, 0);
        assertEquals(0, shown(switcher));
        // -50 is too short to count, and -100 with -300 is mostly vertical, so neither moves.
        fling(switcher, -50, 0);
        assertEquals(0, shown(switcher));
        fling(switcher, -100, -300);
        assertEquals(0, shown(switcher));
        fling(switcher, -200, 0);
        // A second left fling right after the first is refused, so the panel stays at 1 although
        // child 2 exists.
        fling(switcher, -200, 0);
        assertEquals(1, shown(switcher));
        fling(switcher, 200, 0);
        fling(switcher, 200, 0);
        assertEquals(0, shown(switcher));
        // After a step to the right, a left fling works again, bringing panel 1 back.
        fling(switcher, -200, 0);
        assertEquals(1, shown(switcher));
    }
}
