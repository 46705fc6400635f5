/*
 * Records that the user accepted the privacy terms by writing false under "first_running" in the
 * "global_config" preferences. Declining writes nothing, so the flag keeps whatever value it had.
 */
package com.valvovo.calculators.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.dotools.privacy.dialog.PrivacyCallback;
import com.valvovo.calculators.utils.PrefsEditorUtils;

public class FirstRunPrivacyCallback implements PrivacyCallback {

    public final MainActivity activity;

    public FirstRunPrivacyCallback(MainActivity a) {
        this.activity=a;
    }
    @Override
    public void onPrivacyAgreed() {
        // The edit is built in one chain and written through PrefsEditorUtils.applyOrCommit rather
        // than by calling apply or commit here.
        SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences("global_config", Context.MODE_PRIVATE).edit().putBoolean("first_running",false);
        PrefsEditorUtils.applyOrCommit(editor);
    }

    @Override
    public void onPrivacyDeclined() {

    }
}
