/*
 * Forwards a click to the add-book action of the listener held by the given book adapter; that
 * listener must be an AccountBookCallback or the cast throws.
 */
package com.valvovo.calculators.adapter;

import android.view.View;

import com.valvovo.calculators.activity.MainActivity.AccountBookCallback;

public class AddBookClickListener implements View.OnClickListener {
    public final AccountBookAdapter adapter;

    public AddBookClickListener(AccountBookAdapter accountBookAdapter) {
        this.adapter = accountBookAdapter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ((AccountBookCallback) this.adapter.listener).onAddBook();
    }
}
