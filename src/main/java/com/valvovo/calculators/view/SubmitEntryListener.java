/*
 * Commits the number on the display as one ledger entry when clicked. It first combines the typed
 * value with the keyboard's running amount according to its pending-add and negated flags, shows
 * the result, and resets the input state. If the result is not zero, it inserts a row into the
 * keyboard database's "account" table and reports events through UMPostUtils. It uses the picked
 * time if one was set, and otherwise the current time. All state is read from and written back to
 * the shared KeyBroadView fields.
 */
package com.valvovo.calculators.view;

import android.content.ContentValues;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dotools.umlibrary.UMPostUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SubmitEntryListener implements View.OnClickListener {
    /**
     * Shared keyboard state that this listener reads and mutates.
     */
    public final KeyBroadView keyBoard;
    public final TextView display;

    public SubmitEntryListener(KeyBroadView keyBoard, TextView display){
        this.keyBoard = keyBoard;
        this.display = display;
    }

    @Override
    public void onClick(View view) {
        double amt = 0;
        // An empty display or "0" leaves amt at 0 and skips parsing.
        if (!display.getText().toString().equals("") && !display.getText().toString().equals("0")) {
            // A lone sign or decimal point would fail Double.parseDouble, so it is replaced by "0"
            // and parses to 0.
            if (display.getText().toString().equals("-") || display.getText().toString().equals("+") || display.getText().toString().equals(".")) {
                display.setText("0");
            }

            // Math.abs drops a typed minus sign; the sign comes only from the negated flag below.
            amt = Math.abs(Double.parseDouble(display.getText().toString()));
        }


        // Example: amount 3 with display "5" gives 8 when addPending is set, and -3 - 5 = -8 when
        // negated and not yet editing.
        if (keyBoard.addPending) {
            //simply add it
            keyBoard.amount += amt;
        } else if (keyBoard.negated) {
            //if editing, subtract current
            if (keyBoard.editing) {
                keyBoard.amount -= amt;
                //if not editing, start new sequence
            } else {
                keyBoard.amount = keyBoard.amount * -1 - amt;
                keyBoard.editing = true;
            }
        } else {
            keyBoard.amount = amt;
        }
        keyBoard.inputText = "" + keyBoard.amount;
        display.setText(keyBoard.inputText);

        //reset input
        keyBoard.inputText = "";
        keyBoard.amount = 0;
        keyBoard.addPending = false;
        keyBoard.negated = false;
        keyBoard.freshInput=true;

        // add data to database
        keyBoard.operand = display.getText().toString();
        // Each failed check shows the same toast, and nothing is inserted.
        if (!keyBoard.operand.equals("")) {
            if (!keyBoard.operand.equals("0")) {
                if (!keyBoard.operand.equals("0.0")) {

                    final Calendar today = Calendar.getInstance();
                    today.setTimeInMillis(System.currentTimeMillis());

                    Long time = System.currentTimeMillis();
                    String ftime = keyBoard.pickedTime;
                    final Calendar calendar = Calendar.getInstance();

                    ContentValues values = new ContentValues();

                    // the stored time string replaces the current time once
                    if (keyBoard.timePicked) {
                        keyBoard.timePicked = false;
                        try {
                            // pickedTime must match this 14-digit pattern; otherwise
                            // ParseException skips the insert and leaves the dialog open.
                            SimpleDateFormat toBeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                            calendar.setTime(toBeFormat.parse(ftime));
                            values.put("_time", calendar.getTimeInMillis());
                            values.put("bookname", keyBoard.dialogTitle);
                            // The amount is formatted with integerFormat and parsed back, so the
                            // stored value takes that format's precision.
                            values.put("money", Double.parseDouble(keyBoard.integerFormat.format(Double.parseDouble(keyBoard.operand))));
                            values.put("input", keyBoard.incomeMode);
                            values.put("sort", keyBoard.currenttagname);
                            values.put("color", keyBoard.currenttagid);

                            // A returned row id above 0 counts as success.
                            if (keyBoard.database.insert("account", null, values) > 0) {
                                UMPostUtils.INSTANCE.onEvent(keyBoard.context, "bill_add");
                                if (keyBoard.incomeMode.equals("true")) {
                                    UMPostUtils.INSTANCE.onEvent(keyBoard.context, "bill_in");
                                } else if (keyBoard.incomeMode.equals("false")) {
                                    UMPostUtils.INSTANCE.onEvent(keyBoard.context, "bill_out");
                                }
                                keyBoard.currenttagname="";keyBoard.currenttagid="";
                                keyBoard.expanded = false;
                                // In this branch the dialog closes only after a successful insert.
                                keyBoard.dialog.cancel();
                                keyBoard.incomeMode = "false";
                            } else {
                                Toast.makeText(keyBoard.context, "添加失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {

                        values.put("_time", time);
                        values.put("bookname", keyBoard.dialogTitle);
                        values.put("money", Double.parseDouble(keyBoard.operand));
                        values.put("input", keyBoard.incomeMode);
                        values.put("sort", keyBoard.currenttagname);
                        values.put("color", keyBoard.currenttagid);

                        if (keyBoard.database.insert("account", null, values) > 0) {
                            keyBoard.currenttagname = "";
                            UMPostUtils.INSTANCE.onEvent( keyBoard.context, "bill_add");
                            
                            if (keyBoard.incomeMode.equals("true")) {
                                UMPostUtils.INSTANCE.onEvent(keyBoard.context, "bill_in");
                            } else if (keyBoard.incomeMode.equals("false")) {
                                UMPostUtils.INSTANCE.onEvent(keyBoard.context, "bill_out");
                            }

                        } else {
                            Toast.makeText(keyBoard.context, "添加失败", Toast.LENGTH_SHORT).show();
                        }

                        // Here the dialog closes whether or not the insert succeeded.
                        keyBoard.dialog.cancel();
                        keyBoard.incomeMode = "false";
                    }

                } else {
                    Toast.makeText(keyBoard.context, "请输入金额", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(keyBoard.context, "请输入金额", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(keyBoard.context, "请输入金额", Toast.LENGTH_SHORT).show();
        }

        //reset defaults; incomeMode only where the dialog closed above, so a retry keeps the type
        keyBoard.editing = false;
        // These resets run on every click, including the empty-amount paths.
        keyBoard.addPending = false;
        keyBoard.negated = false;
        keyBoard.firstInput = true;
        keyBoard.amount = 0;
    }
}
