/*
 * Handles a long press on one account book row. The daily book cannot be removed, so it only gets
 * a short toast, in Chinese or English as AccountSettings.isChinese decides. Any other book
 * reveals the row's delete view and arms it. A tap on that view then deletes every row of the
 * "account" table with that book name and hides the book list. If the title showed that book, the
 * title falls back to the daily book and updateBillList runs.
 */
package com.valvovo.calculators.adapter;

import android.view.View;
import android.widget.Toast;

import com.dotools.umlibrary.UMPostUtils;
import com.valvovo.calculators.account.AccountSettings;
import com.valvovo.calculators.activity.MainActivity;
import com.valvovo.calculators.activity.MainActivity.AccountBookCallback;
import com.valvovo.calculators.split.R;
import com.valvovo.calculators.utils.AccountDatabase;

public class BookItemLongClickListener implements View.OnLongClickListener {
    public final AccountBookAdapter adapter;
    public final AccountBookAdapter.BookItemViewHolder holder;
    /**
     * Fixed when the listener is built; it indexes both adapter.books and callback.bookList, so
     * the two lists must be in the same order.
     */
    public final int position;

    public BookItemLongClickListener(AccountBookAdapter accountBookAdapter, int i, AccountBookAdapter.BookItemViewHolder bookItemViewHolder) {
        this.adapter = accountBookAdapter;
        this.position = i;
        this.holder = bookItemViewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        if (this.adapter.books.get(this.position).equals(this.adapter.context.getApplicationContext().getString(R.string.Daily_Account))) {
            if (AccountSettings.isChinese(this.adapter.context.getApplicationContext())) {
                Toast.makeText(this.adapter.context.getApplicationContext(), this.adapter.context.getApplicationContext().getString(R.string.Daily_Account) + "不能删除", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.adapter.context.getApplicationContext(), this.adapter.context.getApplicationContext().getString(R.string.Daily_Account) + " is couldn't delet", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Each long press installs a new click listener that replaces the previous one.
            this.holder.deleteView.setVisibility(View.VISIBLE);
            this.holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view2) {
                    AccountBookCallback callback = (AccountBookCallback) BookItemLongClickListener.this.adapter.listener;
                    int bookPosition = BookItemLongClickListener.this.position;
                    AccountDatabase database = callback.activity.billStore;
                    String bookName = callback.bookList.get(bookPosition);
                    // delete returns the number of rows removed; zero means no row had that book
                    // name, which leads to the failure toast.
                    if (database.database.delete("account", "bookname = ?", new String[]{bookName}) > 0) {
                        UMPostUtils.INSTANCE.onEvent(callback.activity.getApplicationContext(), "account_delete");
                        callback.activity.accountBookList.setVisibility(View.GONE);
                        // Fall back to the daily book when the shown book was deleted
                        if (callback.activity.titleText.getText().toString().equals(callback.bookList.get(bookPosition))) {
                            MainActivity activity = callback.activity;
                            activity.titleText.setText(activity.getString(R.string.Daily_Account));
                            callback.activity.updateBillList();
                        }
                    } else {
                        Toast.makeText(callback.activity.getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
