/*
 * Click handler that holds the KeyBroadView passed to it and acts only on that view's dialog.
 */
package com.valvovo.calculators.view;

import android.view.View;

/**
 * Closes the keyboard's dialog without saving anything.
 */
public class EntryDismissListener implements View.OnClickListener {
    public final KeyBroadView keyBroad;
    public EntryDismissListener(KeyBroadView keyBroadView){
        keyBroad = keyBroadView;
    }
    @Override
    public void onClick(View v) {
        keyBroad.dialog.dismiss();
    }
}
