/*
 * An expression input field that turns off input suggestions, opens the context menu on long
 * press, and moves the cursor to the touched character when a finger goes down.
 */
package com.valvovo.calculators.view;

import android.content.Context;
import android.text.InputType;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CalculatorEditTexts extends AppCompatEditText {
    public CalculatorEditTexts(Context context, AttributeSet attrs) {
        super(context, attrs);
        //普通文本输入，不显示输入建议
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }
    /**
     * 长按时显示上下文菜单
     * @return true
     */
    @Override
    public boolean performLongClick() {
        showContextMenu();
        // Returning true reports the long click as handled once the context menu has been shown.
        return true;
    }

    /**
     * 抬起时取消长按；按下时把光标移到触摸位置
     * @param event 事件
     * @return 父类的处理结果
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getActionMasked()){
            // Cancels any pending long press when the finger lifts.
            cancelLongPress();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN){
            // getOffsetForPosition converts the touch coordinates into a character offset, so the
            // cursor is placed there before the default handling runs.
            Selection.setSelection(getText(), getOffsetForPosition(event.getX(), event.getY()));
        }
        return super.onTouchEvent(event);
    }
}
