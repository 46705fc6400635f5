/*
 * Writes settings to the private "global_config" preferences through
 * PrefsEditorUtils.applyOrCommit. The two tag-sort setters prefix their key with "en" unless
 * AccountSettings.isChinese is true, so each language keeps its own string, as in in_tagsorts
 * versus enin_tagsorts. The two boolean setters store their value under calculator_account_Create
 * and calculator_Science_Create.
 */
package com.valvovo.calculators.utils;

import android.content.Context;

import com.valvovo.calculators.account.AccountSettings;

public class PrefsUtils {
    public PrefsUtils(Context context) {
    }

    public static void setInTagSorts(Context context, String sort) {
        PrefsEditorUtils.applyOrCommit(context.getSharedPreferences("global_config", Context.MODE_PRIVATE).edit().putString((AccountSettings.isChinese(context) ? "" : "en") + "in_tagsorts", sort.toString()));
    }

    public static void setOutTagSorts(Context context, String sort) {
        PrefsEditorUtils.applyOrCommit(context.getSharedPreferences("global_config", Context.MODE_PRIVATE).edit().putString((AccountSettings.isChinese(context) ? "" : "en") + "out_tagsorts", sort.toString()));
    }

    public static void setAccountShortcutCreated(Context context, boolean created) {
        PrefsEditorUtils.applyOrCommit(context.getSharedPreferences("global_config", Context.MODE_PRIVATE).edit().putBoolean("calculator_account_Create", created));
    }

    public static void setScienceShortcutCreated(Context context, boolean created) {
        PrefsEditorUtils.applyOrCommit(context.getSharedPreferences("global_config", Context.MODE_PRIVATE).edit().putBoolean("calculator_Science_Create", created));
    }
}
