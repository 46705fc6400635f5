/*
 * Static helpers for vibration, hiding the keyboard, pinning home-screen shortcuts, and building
 * lists of word tokens that spell out a number. addDigit, addUnit and addSymbol append tokens such
 * as "three", "hundred" or "point" to a caller's list. shouldSpeakDigit and shouldSpeakUnit take a
 * character, its index and the whole number string, so a caller walking the number can decide at
 * each position whether a zero or a unit is appended. Both shortcut methods open MainActivity with
 * an isaccount extra: one through the API 26 ShortcutManager, the other through the launcher
 * install broadcast.
 */
package com.valvovo.calculators.utils;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Vibrator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valvovo.calculators.ShortcutReceiver;
import com.valvovo.calculators.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class InputUtils {
    /**
     * Shared static list, created empty when the class loads.
     */
    public static List<String> words;

    public InputUtils() {
    }

    /**
     * Vibrates for ms milliseconds through the system vibrator service, which needs the vibrate
     * permission.
     */
    public static void vibrate(Context context, long ms) {
        Vibrator myVibrator = (Vibrator)context.getSystemService("vibrator");
        myVibrator.vibrate(ms);
    }

    /**
     * Maps "." to "point" and "-" to "fuhao"; any other symbol appends nothing.
     */
    public static void addSymbol(String symbol, List<String> charList) {
        if (symbol.equals(".")) {
            charList.add("point");
        } else if (symbol.equals("-")) {
            charList.add("fuhao");
        }

    }

    /**
     * A "0" passes only at the fifth or ninth place from the right (size - i == 5 or 9), where the
     * tenthousand and hundredmillion units stand. At the fifth it fails in numbers of 9 or more
     * digits whose three preceding digits are zeros, e.g. "100000000" at i=4. Other digits always
     * pass.
     */
    public static boolean shouldSpeakUnit(String c, int i, String number) {
        int size = number.length();
        if (c.equals("0") && size - i != 5 && size - i != 9) {
            return false;
        } else {
            // The lookbacks are reached only with size at least 9 and i equal to size - 5, so i is
            // at least 4 and i - 3 stays inside the string.
            return !c.equals("0") || size < 9 || size - i != 5 || number.charAt(i - 1) != '0' || number.charAt(i - 2) != '0' || number.charAt(i - 3) != '0';
        }
    }

    /**
     * Asks the launcher to pin a shortcut and does nothing when pinning is unsupported. The
     * broadcast PendingIntent hands the launcher's confirmation to ShortcutReceiver.
     */
    @TargetApi(26)
    public static void createOreoShortcut(Context context, String shortcutId, int isAccount, String shortLabel, int icon) {
        ShortcutManager shortcutManager = (ShortcutManager)context.getSystemService("shortcut");
        if (shortcutManager.isRequestPinShortcutSupported()) {
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.putExtra("isaccount", isAccount);
            // ShortcutInfo requires its intent to have an action; without one, building the
            // shortcut throws.
            mainIntent.setAction("android.intent.action.VIEW");
            ShortcutInfo shortcutInfo = (new ShortcutInfo.Builder(context, shortcutId)).setIcon(Icon.createWithResource(context, icon)).setShortLabel(shortLabel).setIntent(mainIntent).build();
            // Using isAccount as the request code keeps one callback intent per value.
            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, isAccount, new Intent(context, ShortcutReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            shortcutManager.requestPinShortcut(shortcutInfo, shortcutCallbackIntent.getIntentSender());
        }
    }

    /**
     * With afterPoint every digit passes. Otherwise a "0" is dropped when it is the last of several
     * digits, at the fifth place from the right, or followed by another "0": in "1005" only the
     * second zero passes.
     */
    public static boolean shouldSpeakDigit(String c, int i, String number, boolean afterPoint) {
        int size = number.length();
        String pre = null;
        // pre is the next character to the right, or null at the last index.
        if (i + 2 <= number.length()) {
            pre = "" + number.charAt(i + 1);
        }

        if (afterPoint) {
            return true;
        } else if (c.equals("0") && i == size - 1 && size > 1) {
            return false;
        } else if (c.equals("0") && size - i == 5) {
            return false;
        } else {
            return !c.equals("0") || pre == null || !pre.equals("0");
        }
    }

    /**
     * size is a place counted from the right, as in shouldSpeakUnit's size - i: the 3 in "34567"
     * is place 5 and gets "tenthousand". Units repeat every four places up to 12; place 1 and
     * places above 12 add nothing.
     */
    public static void addUnit(int size, List<String> charList) {
        switch(size) {
            case 2:
            case 6:
            case 10:
                charList.add("ten");
                break;
            case 3:
            case 7:
            case 11:
                charList.add("hundred");
                break;
            case 4:
            case 8:
            case 12:
                charList.add("thousand");
                break;
            case 5:
                charList.add("tenthousand");
                break;
            default:
                break;
            case 9:
                charList.add("hundredmillion");
        }

    }

    /**
     * Maps a lone "0" to "9" to its English word and "e" to "e", through a hashCode switch
     * confirmed by equals. Anything else, including longer strings, appends nothing.
     */
    public static void addDigit(String c, List charList) {
        byte index = -1;
        switch(c.hashCode()) {
            case 48:
                if (c.equals("0")) {
                    index = 0;
                }
                break;
            case 49:
                if (c.equals("1")) {
                    index = 1;
                }
                break;
            case 50:
                if (c.equals("2")) {
                    index = 2;
                }
                break;
            case 51:
                if (c.equals("3")) {
                    index = 3;
                }
                break;
            case 52:
                if (c.equals("4")) {
                    index = 4;
                }
                break;
            case 53:
                if (c.equals("5")) {
                    index = 5;
                }
                break;
            case 54:
                if (c.equals("6")) {
                    index = 6;
                }
                break;
            case 55:
                if (c.equals("7")) {
                    index = 7;
                }
                break;
            case 56:
                if (c.equals("8")) {
                    index = 8;
                }
                break;
            case 57:
                if (c.equals("9")) {
                    index = 9;
                }
                break;
            case 101:
                if (c.equals("e")) {
                    index = 10;
                }
        }

        switch(index) {
            case 0:
                charList.add("zero");
                break;
            case 1:
                charList.add("one");
                break;
            case 2:
                charList.add("two");
                break;
            case 3:
                charList.add("three");
                break;
            case 4:
                charList.add("four");
                break;
            case 5:
                charList.add("five");
                break;
            case 6:
                charList.add("six");
                break;
            case 7:
                charList.add("seven");
                break;
            case 8:
                charList.add("eight");
                break;
            case 9:
                charList.add("nine");
                break;
            case 10:
                charList.add("e");
        }

    }

    /**
     * Broadcasts the legacy install-shortcut action with the label, the icon resource and a
     * MainActivity intent carrying isaccount, and puts false under the key flag. sendBroadcast
     * returns nothing, so no success is reported.
     */
    public static void createLegacyShortcut(Context context, String flag, int isAccount, String shortLabel, int icon) {
        Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutintent.putExtra(flag, false);
        Intent mainIntent = new Intent(context, MainActivity.class);
        shortcutintent.putExtra("android.intent.extra.shortcut.NAME", shortLabel);
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context, icon);
        shortcutintent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
        mainIntent.putExtra("isaccount", isAccount);
        shortcutintent.putExtra("android.intent.extra.shortcut.INTENT", mainIntent);
        context.sendBroadcast(shortcutintent);
    }

    /**
     * Hides the soft keyboard for the window holding editText, with no flags.
     */
    public static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager)context.getApplicationContext().getSystemService("input_method");
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    static {
        words = new ArrayList();
    }
}
