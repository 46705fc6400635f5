/*
 * Static helpers for the account book. They give the default tag names in Chinese or English and
 * the tag colours by list position, clean up keypad text as it is typed, and format amounts for
 * display. All amounts are rounded to two decimals with HALF_UP on their decimal form.
 */
package com.valvovo.calculators.account;

import android.content.Context;
import android.os.Build;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Account book settings: default tags, tag colours and the amount text rules of the keypad and the
 * month sums.
 */
public class AccountSettings {
    // 收入默认分类; RecyclerViewAdapter lets only tags after these be deleted
    public static String[] defaultInTagNames = {"工资", "奖金", "理财", "兼职", "红包", "报销", "借入", "其他"};
    // 支出默认分类
    public static String[] defaultOutTagNames = {"餐饮", "交通", "购物", "日用", "娱乐", "住房", "通讯", "医疗", "教育", "人情", "旅行", "其他"};

    /**
     * Tag colour by list position. The income list takes at most 16 entries with its add tile and
     * the expense list 20, and a new tag takes the colour of the position it is inserted at.
     */
    public static int[] inTagIds = {
            0xff43a047, 0xff00897b, 0xff1e88e5, 0xfffb8c00, 0xffe53935, 0xff8e24aa, 0xff00acc1, 0xff7cb342,
            0xff3949ab, 0xffd81b60, 0xff039be5, 0xff9e9d24, 0xff5e35b1, 0xfff4511e, 0xff6d4c41, 0xfff9a825};
    public static int[] outTagIds = {
            0xffe53935, 0xfffb8c00, 0xffd81b60, 0xff8e24aa, 0xff5e35b1, 0xff3949ab, 0xff1e88e5, 0xff039be5,
            0xff00acc1, 0xff00897b, 0xff43a047, 0xff7cb342, 0xff9e9d24, 0xfff9a825, 0xffffa000, 0xfff4511e,
            0xff6d4c41, 0xffc62828, 0xffad1457, 0xff283593};

    public static boolean isChinese(Context context) {
        // Any Chinese locale counts, whatever its region.
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    public static int getApiLevel(Context context) {
        // The context is not used; the level comes from Build.
        return Build.VERSION.SDK_INT;
    }

    /**
     * The default tag orders {income, expense} as comma-joined names, in English when asked. The
     * English lists have as many names as defaultInTagNames and defaultOutTagNames.
     */
    public static String[] defaultTagNames(boolean english) {
        if (english) {
            return new String[]{"Salary,Bonus,Investment,Part-time,Red packet,Refund,Borrowed,Other",
                    "Food,Transport,Shopping,Daily,Fun,Housing,Phone,Medical,Education,Gifts,Travel,Other"};
        }
        return new String[]{String.join(",", defaultInTagNames), String.join(",", defaultOutTagNames)};
    }

    /**
     * The pending keypad input after a key: the sign is kept, superfluous leading zeros go
     * ("02" -> "2", "-05" -> "-5", "00" -> "0"), a leading point gets a zero (".5" -> "0.5"), a
     * trailing point stays ("3.") and only two decimals are kept ("1.234" -> "1.23"). Text with a
     * digit always parses.
     */
    public static String normalizeInput(String input) {
        // Only a leading "-" counts as the sign. Text with no digit and no point, such as "" or
        // "-", comes back as it is.
        String sign = input.startsWith("-") ? "-" : "";
        String number = input.substring(sign.length());
        int point = number.indexOf('.');
        // Zeros are stripped only when a digit follows, so "007" becomes "7" while "0" and "0.5"
        // keep their zero.
        String whole = (point < 0 ? number : number.substring(0, point)).replaceFirst("^0+(?=\\d)", "");
        // Keeps the point and at most two digits after it: for "1.234" the point is at 1, and
        // substring(1, 4) is ".23".
        String decimals = point < 0 ? "" : number.substring(point, Math.min(number.length(), point + 3));
        if (whole.isEmpty() && point >= 0) {
            whole = "0";
        }
        return sign + whole + decimals;
    }

    /**
     * An amount rounded to two decimals in plain digits, without trailing zeros: 5.0 -> "5",
     * 2.50 -> "2.5", 1.2E10 -> "12000000000".
     */
    public static String formatAmount(double amount) {
        return BigDecimal.valueOf(roundAmount(amount)).stripTrailingZeros().toPlainString();
    }

    public static String formatAmount(String amount) {
        // Throws NumberFormatException for text that is not a number.
        return formatAmount(Double.parseDouble(amount));
    }

    public static String addMinusSign(String amount) {
        return "-" + amount;
    }

    /**
     * A number text over 10 characters in scientific notation with as many digits as fit in 10,
     * e.g. "12345678901" -> "1.23457E10", "10000000000" -> "1E10". The result still parses as a
     * double, since the keypad reads its display back.
     */
    public static String abbreviate(String number) {
        if (number.length() <= 10) {
            return number;
        }
        BigDecimal value = new BigDecimal(number);
        String text = "";
        for (int decimals = 8; decimals >= 0; decimals--) {
            // Each width is tried from 8 decimals down, and the regex drops the exponent's '+' and
            // leading zeros. For 12345678901, 6 decimals give "1.234568E10" (11 characters) and 5
            // give "1.23457E10", which fits.
            text = String.format(Locale.US, "%." + decimals + "E", value).replaceFirst("E\\+?(-?)0*(\\d)", "E$1$2");
            if (text.length() <= 10) {
                break;
            }
        }
        // Trailing zeros and a bare point go: "1.00000E10" becomes "1E10".
        return text.replaceFirst("\\.?0+E", "E");
    }

    public static double roundAmount(double amount) {
        // valueOf works from the double's decimal text, so 2.675 rounds to 2.68.
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
