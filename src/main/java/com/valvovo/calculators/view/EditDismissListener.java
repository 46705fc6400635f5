/*
 * Click handler that keeps the KeyBroadView it was given and closes that view's dialog on every
 * click.
 */
package com.valvovo.calculators.view;

import android.view.View;

public class EditDismissListener implements View.OnClickListener {
    public final KeyBroadView keyBoard;

    public EditDismissListener(KeyBroadView keyBoard){
        this.keyBoard = keyBoard;
    }
    @Override
    public void onClick(View v) {
        // Closes the dialog without resetting any keyboard entry state.
        keyBoard.dialog.dismiss();
    }
}
