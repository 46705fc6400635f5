/*
 * Handles any broadcast by setting the boolean Has80ShortcutPernission to true in the private
 * global_config preferences. The intent's contents are never read.
 */
package com.valvovo.calculators;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valvovo.calculators.utils.PrefsEditorUtils;

/**
 * 动态创建快捷方式 成功时的广播接收者
 */

public class ShortcutReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        PrefsEditorUtils.applyOrCommit(context.getApplicationContext().getSharedPreferences("global_config", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("Has80ShortcutPernission", true));

        Log.e("ca", "8.0creat");
    }
}
