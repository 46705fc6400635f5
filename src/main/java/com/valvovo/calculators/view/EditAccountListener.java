/*
 * Saves an edited bill. On click it settles the pending keypad arithmetic held in the shared
 * KeyBroadView and shows the result in amountView. If that result is non-zero, it updates the
 * account row whose _time matches accountBean.time. The addPending, negated and editing flags
 * decide how the typed value combines with the running amount, and they are cleared after each
 * click.
 */
package com.valvovo.calculators.view;

import android.content.ContentValues;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovo.calculators.split.R;

public class EditAccountListener implements View.OnClickListener {
    public final KeyBroadView keyBroad;
    public final TextView amountView;
    public EditAccountListener(KeyBroadView keyBroadView,
                        TextView amountTV){
        keyBroad = keyBroadView;
        amountView = amountTV;
    }

    @Override
    public void onClick(View v) {
        // A lone sign or dot cannot be parsed by Double.parseDouble, so it counts as zero; any
        // other text that is not a number still throws NumberFormatException.
        if (amountView.getText().toString().equals("-") || amountView.getText().toString().equals("+") || amountView.getText().toString().equals(".")) {
            amountView.setText("0");
        }
        double currentAmount;
        String currentinputString = amountView.getText().toString();
        if (currentinputString.equals("")) {
            currentinputString = "0";
        }
        currentAmount = Double.parseDouble(currentinputString);
        if (keyBroad.addPending) {
            keyBroad.amount += currentAmount;
        } else if (keyBroad.negated) {
            if (keyBroad.editing) {
                keyBroad.amount -= currentAmount;
            } else {
                keyBroad.amount = keyBroad.amount * -1 - currentAmount;
                keyBroad.editing = true;
            }
        } else {
            keyBroad.amount = currentAmount;
        }

        // Concatenating a double always gives decimal form such as "8.0", which is why "0.0" is
        // also refused below.
        keyBroad.inputText = "" + keyBroad.amount;
        amountView.setText(keyBroad.inputText);
        keyBroad.inputText = "";
        keyBroad.amount = 0;
        keyBroad.freshInput = true;
        keyBroad.addPending = false;
        keyBroad.negated = false;

        // The operand is read back from the view, so it is the text just written there.
        keyBroad.operand = amountView.getText().toString();

        if (keyBroad.operand.equals("") || keyBroad.operand.equals("0") || keyBroad.operand.equals("0.0")) {
            Toast.makeText(keyBroad.context, "请输入金额", Toast.LENGTH_SHORT).show();

        } else {
            ContentValues cv = new ContentValues();
            cv.put("_time", keyBroad.accountBean.time);
            cv.put("bookname", keyBroad.accountBean.bookName);
            System.out.println(keyBroad.integerFormat.format(Double.parseDouble(keyBroad.operand)));
            // The value is formatted with integerFormat and parsed back, so the stored money has
            // that format's precision.
            cv.put("money", Double.parseDouble(keyBroad.integerFormat.format(Double.parseDouble(keyBroad.operand))));
            cv.put("input", keyBroad.incomeMode);
            cv.put("sort", keyBroad.currenttagname);
            cv.put("color", keyBroad.currenttagid);
            // Only a positive row count counts as success; on success the tag, picked time and
            // expanded state are cleared before the dialog closes.
            if (keyBroad.database.update("account", cv, "_time = ?", new String[]{"" + keyBroad.accountBean.time}) > 0) {
                Toast.makeText(keyBroad.context, keyBroad.context.getString(R.string.edit_success), Toast.LENGTH_SHORT).show();
                keyBroad.pickedTime = "";
                keyBroad.currenttagname = "";
                keyBroad.currenttagid = "";
                keyBroad.expanded = false;
                keyBroad.dialog.cancel();
                keyBroad.incomeMode = "false";
            } else {
                Toast.makeText(keyBroad.context, "修改失败", Toast.LENGTH_SHORT).show();
            }
        }

        // This reset runs whether the save succeeded, failed or was refused; incomeMode returns
        // to "false" only with the dialog closed above, so a retry keeps the shown type.
        keyBroad.editing = false;
        keyBroad.addPending = false;
        keyBroad.negated = false;
        keyBroad.firstInput = true;
        keyBroad.amount = 0;
    }
}
