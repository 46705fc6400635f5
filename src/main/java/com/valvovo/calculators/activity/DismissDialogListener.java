/*
 * Hides the soft keyboard for the bound input field, then cancels the bound dialog, which runs any
 * cancel listener that dialog has.
 */
package com.valvovo.calculators.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.valvovo.calculators.utils.InputUtils;

public class DismissDialogListener implements View.OnClickListener{

    public final MainActivity.AccountBookCallback owner;
    public final EditText editText;
    public final AlertDialog dialog;

    public DismissDialogListener(MainActivity.AccountBookCallback owner, EditText editText, AlertDialog dialog) {
        this.owner=owner;
        this.editText=editText;
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        // The application context is taken from owner.activity, so the activity must be set on the
        // callback before this runs.
        InputUtils.hideKeyboard(owner.activity.getApplicationContext(),editText);
        dialog.cancel();
    }

}
