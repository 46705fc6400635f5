/*
 * Switches the shown account book when a row is tapped. It writes that book's name into the title,
 * hides the book list and then calls updateBillList.
 */
package com.valvovo.calculators.adapter;

import android.view.View;

import com.valvovo.calculators.activity.MainActivity.AccountBookCallback;

public class SelectBookClickListener implements View.OnClickListener {
    public final AccountBookAdapter adapter;
    /**
     * Row index fixed when the listener is made; it indexes callback.bookList.
     */
    public final int position;

    public SelectBookClickListener(AccountBookAdapter accountBookAdapter, int i) {
        this.adapter = accountBookAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AccountBookCallback callback = (AccountBookCallback) this.adapter.listener;
        callback.activity.titleText.setText(callback.bookList.get(this.position));
        // The name is set before updateBillList is called.
        callback.activity.accountBookList.setVisibility(View.GONE);
        callback.activity.updateBillList();
    }
}
