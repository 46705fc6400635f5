package com.valvovo.calculators.view;

import android.view.View;

/**
 * Closes the keyboard's dialog without saving anything.
 */
public class DismissDialogListener2 implements View.OnClickListener {
    public final KeyBroadView keyBroad;
    public DismissDialogListener2(KeyBroadView keyBroadView){
        keyBroad = keyBroadView;
    }
    @Override
    public void onClick(View v) {
        keyBroad.dialog.dismiss();
    }
}
