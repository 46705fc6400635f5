/*
 * Opens a rename dialog for one account book row, and refuses the daily book with a toast instead.
 * The dialog's text field starts with the book's current name. Its cancel button gets a
 * DismissDialogListener, and its confirm button gets a SaveInputListener that also receives the
 * old name, so the saved change can be matched to the book being renamed.
 */
package com.valvovo.calculators.adapter;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.valvovo.calculators.activity.DismissDialogListener;
import com.valvovo.calculators.activity.MainActivity.AccountBookCallback;
import com.valvovo.calculators.activity.SaveInputListener;
import com.valvovo.calculators.split.R;

public class EditBookClickListener implements View.OnClickListener {
    public final AccountBookAdapter adapter;
    public final int position;

    public EditBookClickListener(AccountBookAdapter accountBookAdapter, int i) {
        this.adapter = accountBookAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The daily-book check reads adapter.books, while the name below comes from
        // callback.bookList at the same position.
        if (this.adapter.books.get(this.position).equals(this.adapter.context.getApplicationContext().getString(R.string.Daily_Account))) {
            Toast.makeText(this.adapter.context.getApplicationContext(), this.adapter.context.getApplicationContext().getString(R.string.Daily_Account) + " 不能修改", Toast.LENGTH_SHORT).show();
            return;
        }
        AccountBookCallback callback = (AccountBookCallback) this.adapter.listener;
        String bookName = callback.bookList.get(this.position);
        AlertDialog.Builder builder = new AlertDialog.Builder(callback.activity);
        View dialogView = LayoutInflater.from(callback.activity).inflate(R.layout.account_add_dialog, null);
        AlertDialog dialog = builder.create();
        dialog.setView(dialogView);
        // The dialog is shown before its window is touched; the window's attributes are then
        // changed and its content replaced.
        dialog.show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Wrap-content size with center gravity sizes the dialog to its layout in the middle of
        // the screen.
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(attributes);
        // The window content becomes a fresh copy of the same layout, so the fields found below
        // come from that copy, not from dialogView.
        dialog.getWindow().setContentView(R.layout.account_add_dialog);
        EditText bookNameEdit = dialog.findViewById(R.id.edit_bookname);
        bookNameEdit.setText(bookName);
        ImageView cancelButton = dialog.findViewById(R.id.dialog_cancle);
        ImageView sureButton = dialog.findViewById(R.id.dialog_sure);
        cancelButton.setOnClickListener(new DismissDialogListener(callback, bookNameEdit, dialog));
        sureButton.setOnClickListener(new SaveInputListener(callback, bookNameEdit, bookName, dialog));
    }
}
