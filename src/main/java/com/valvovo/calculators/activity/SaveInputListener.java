/*
 * Saves a new name for the account book stored under key when the save button is clicked. The name
 * is taken from the input field and written through billStore.renameBook. The listener then shows
 * the name as the title, hides the book list, refreshes the bills and cancels the dialog.
 */
package com.valvovo.calculators.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.valvovo.calculators.utils.InputUtils;

public class SaveInputListener implements View.OnClickListener {

    public final MainActivity.AccountBookCallback owner;
    public final EditText editText;
    public final String key;
    public final AlertDialog dialog;

    public SaveInputListener(final MainActivity.AccountBookCallback owner, final EditText input, String key, AlertDialog dialog) {
        this.owner=owner;
        this.editText=input;
        this.key=key;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        // The text is used exactly as typed, with no trimming or emptiness check.
        String s = editText.getText().toString();
        owner.activity.billStore.renameBook(owner.activity.getApplicationContext(), key, s);
        InputUtils.hideKeyboard(owner.activity.getApplicationContext(), editText);
        // The title is set before updateBillList runs, so the refresh sees the renamed book's
        // title.
        owner.activity.titleText.setText(s);
        owner.activity.accountBookList.setVisibility(View.GONE);
        owner.activity.updateBillList();
        dialog.cancel();
    }
}
