/*
 * Hosts a single CalculatorEditTexts filling the frame, set up as one right-aligned line with no
 * background and no soft keyboard. CalculatorController takes it through getEditText and installs
 * its editable factory. show writes text with an optional slide-in, and dispatchKeyEvent handles
 * DEL itself so the deletion goes through the editable.
 */
package com.valvovo.calculators;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.valvovo.calculators.view.CalculatorEditTexts;

/**
 * 计算器的输入框：自己在代码里创建唯一的 EditText，CalculatorController 在它上面装
 * CalculatorEditable 的工厂，按键的规则都在那里执行。
 */
public class CalculatorDisplay extends FrameLayout {

    /**
     * 新文本滑入的方向：UP 从下方滑上来，DOWN 从上方滑下来，NONE 不滑动
     */
    public enum Scroll { UP, DOWN, NONE }

    /**
     * Results are rounded to this many significant digits.
     */
    public int maxDigits = 12;
    public CalculatorEditTexts editText;

    public CalculatorDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built with null attributes, so the frame's own XML attributes are not passed to the
        // EditText.
        editText = new CalculatorEditTexts(context, null);
        editText.setSingleLine();
        editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        editText.setBackground(null);
        // 计算器有自己的键盘，不弹出软键盘
        editText.setShowSoftInputOnFocus(false);
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public int getMaxDigits() {
        return maxDigits;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Sets the text as it is (no input rules) and puts the cursor at its end. scroll may be null.
     */
    public void show(String text, Scroll scroll) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        if (scroll == Scroll.UP || scroll == Scroll.DOWN) {
            // Y deltas are fractions of the view's own height: UP starts one height below, DOWN
            // one height above, and both end in place.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                    Animation.RELATIVE_TO_SELF, scroll == Scroll.UP ? 1.0F : -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            animation.setDuration(200L);
            editText.startAnimation(animation);
        }
    }

    /**
     * DEL deletes the character before the cursor (or the selection) even when the EditText has
     * no focus; the deletion goes through the editable, so CalculatorEditable's rules apply.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys other than DEL get the default handling.
        if (event.getKeyCode() != KeyEvent.KEYCODE_DEL) {
            return super.dispatchKeyEvent(event);
        }
        // Deletes only on ACTION_DOWN; ACTION_UP is still consumed by the return true, so DEL is
        // never passed on.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Editable text = editText.getText();
            int start = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
            int end = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
            if (start < 0) {
                start = text.length();
                end = start;
            }
            // With no selection, one character before the cursor is removed; at position 0 nothing
            // is deleted.
            if (start == end && start > 0) {
                start--;
            }
            if (start < end) {
                text.delete(start, end);
                // Clamped because the editable's rules may have shortened the text further.
                editText.setSelection(Math.min(start, text.length()));
            }
        }
        return true;
    }
}
