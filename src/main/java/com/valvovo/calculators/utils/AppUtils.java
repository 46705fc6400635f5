/*
 * Stateless static helpers for screen units, intents, an animation, the locale tag and
 * connectivity, plus a Chinese number speller. toChineseNumerals checks and splits a decimal
 * string. It then hands the integer part to chineseInteger, which reads it in four-digit groups,
 * and spells the fraction digits one by one. Both use the two constant tables.
 */
package com.valvovo.calculators.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Locale;

/**
 * 应用的工具类：dp 换算、打开网页、intent 能否打开、
 * 历史面板的收起动画、中文数字、语言标记与网络状态。
 */
public class AppUtils {
    public static final String CHINESE_DIGITS = "零一二三四五六七八九";
    public static final String[] CHINESE_PLACES = {"", "十", "百", "千"};

    /**
     * dp 转 px
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5f before the cast rounds to the nearest pixel instead of truncating: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5 rather than 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 用浏览器打开网页
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the call work from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can view the URL, the error is only logged and nothing opens.
            e.printStackTrace();
        }
    }

    /**
     * 是否有页面能响应这个 intent
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits the match to activities with CATEGORY_DEFAULT, the ones an
        // implicit startActivity can reach.
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    /**
     * 历史记录面板向上滑出的动画（与打开时从顶部滑入相反）
     */
    public static Animation historyHideAnimation() {
        // Only the Y delta moves, from 0 to -1.0 of the view's own height, so the panel slides up
        // by exactly its height.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
        animation.setDuration(500L);
        return animation;
    }

    /**
     * 把数字写成中文数字：简体（万、亿、点、负）或繁体（萬、億、點、負）。
     * "123" 为 "一百二十三"，"10005" 为 "一万零五"，"−3.5" 为 "负三点五"；不是数字时返回 null。
     */
    public static String toChineseNumerals(String number, boolean traditional) {
        // Allows an optional ASCII or U+2212 minus, then digits with an optional fraction, or a
        // point and digits: "1." and ".5" pass, while "." and "1e3" give null.
        if (number == null || !number.matches("[-\u2212]?([0-9]+(\\.[0-9]*)?|\\.[0-9]+)")) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (number.charAt(0) == '-' || number.charAt(0) == '\u2212') {
            sb.append(traditional ? "負" : "负");
            number = number.substring(1);
        }
        int point = number.indexOf('.');
        // ".5" leaves an empty integer part, which chineseInteger reads as 零, giving 零点五.
        String integer = point < 0 ? number : number.substring(0, point);
        String fraction = point < 0 ? "" : number.substring(point + 1);
        sb.append(chineseInteger(integer, traditional));
        if (!fraction.isEmpty()) {
            sb.append(traditional ? "點" : "点");
            for (int i = 0; i < fraction.length(); i++) {
                // Fraction digits get no place words: "05" gives 零五.
                sb.append(CHINESE_DIGITS.charAt(fraction.charAt(i) - '0'));
            }
        }
        return sb.toString();
    }

    /**
     * 整数部分按四位一组读：组内用十百千，组后用万、亿、万亿……；中间的零只读一个"零"，
     * 开头的"一十"读作"十"。
     */
    public static String chineseInteger(String digits, boolean traditional) {
        // "007" is read as "7", and an all-zero part becomes empty and returns 零.
        digits = digits.replaceFirst("^0+", "");
        if (digits.isEmpty()) {
            return "零";
        }
        String wan = traditional ? "萬" : "万";
        String yi = traditional ? "億" : "亿";
        StringBuilder sb = new StringBuilder();
        // Pending zeros write a single 零 only when a nonzero digit follows, so the trailing zeros
        // of "100" write nothing.
        boolean zero = false;
        boolean groupHasDigit = false;
        int length = digits.length();
        for (int i = 0; i < length; i++) {
            int digit = digits.charAt(i) - '0';
            // For "10005" the 1 has place 4, inGroup 0 and group 1, so it gets 万. The 5 after
            // three zeros gets 零, giving 一万零五.
            int place = length - 1 - i;
            int inGroup = place % 4;
            int group = place / 4;
            if (digit == 0) {
                zero = true;
            } else {
                if (zero) {
                    sb.append('零');
                }
                zero = false;
                groupHasDigit = true;
                // "15" gives 十五, while "115" keeps 一百一十五.
                if (!(digit == 1 && inGroup == 1 && sb.length() == 0)) {
                    sb.append(CHINESE_DIGITS.charAt(digit));
                }
                sb.append(CHINESE_PLACES[inGroup]);
            }
            // An odd group adds 万, and every two groups add one 亿: group 2 gives 亿, group 3 gives
            // 万亿. A group of four zeros adds neither.
            if (inGroup == 0 && group > 0 && groupHasDigit) {
                if (group % 2 == 1) {
                    sb.append(wan);
                }
                for (int k = 0; k < group / 2; k++) {
                    sb.append(yi);
                }
            }
            if (inGroup == 0) {
                groupHasDigit = false;
            }
        }
        return sb.toString();
    }

    /**
     * 当前语言标记，如 "zh-CN"（没有国家时只有语言）
     */
    public static String languageTag() {
        Locale locale = Locale.getDefault();
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * 网络是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // No active network also gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
