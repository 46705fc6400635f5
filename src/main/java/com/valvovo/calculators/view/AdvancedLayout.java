/*
 * Holds the scientific keypad and reports each key press as an input token. bindButtons looks up a
 * fixed grid of 30 button ids among this layout's children and registers the layout as their click
 * listener. It must run after those children exist, and before the text-size methods, which do
 * nothing while buttons[0] is still null. onClick turns the pressed button's label into a token
 * and passes it to keyClickListener. While no listener is set, clicks are ignored.
 */
package com.valvovo.calculators.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.valvovo.calculators.split.R;
import com.valvovo.calculators.utils.AppUtils;

public class AdvancedLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Receives every token produced by onClick; while it is null, key presses produce nothing.
     */
    public StringCallback keyClickListener;

    public AdvancedLayout(Context context) {
        super(context);
    }

    public AdvancedLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The order is row by row, six rows of five, as the row notes below describe; buttons[i] is
     * bound to buttonIds[i].
     */
    public int[] buttonIds = {
            R.id.factorial,R.id.power,R.id.sqrt,R.id.pi,R.id.clear,
            R.id.sin,R.id.leftParen,R.id.rightParen,R.id.e,R.id.del,
            R.id.cos,R.id.digit7,R.id.digit8,R.id.digit9,R.id.div,
            R.id.tan,R.id.digit4,R.id.digit5,R.id.digit6,R.id.mul,
            R.id.ln,R.id.digit1,R.id.digit2,R.id.digit3,R.id.minus,
            R.id.lg,R.id.digit0,R.id.dot,R.id.equal,R.id.plus
                //第一行：阶乘，指数，开根号，圆周率，AC，
                //第二行：正弦，左括号，右括号，自然底数，删除
                //第三行：余弦，7，8，9，除法
                //第四行：正切，4，5，6，乘法
                //第五行：自然对数，1，2，3，减法
                //第六行：lg，0，.，=，加法
    };

    /**
     * Sized from buttonIds, which is declared above and already set when this initializer runs.
     * Every slot stays null until bindButtons fills it.
     */
    public Button[] buttons = new Button[this.buttonIds.length];

    /**
     * 绑定按钮
     */
    public void bindButtons(){
        // 要确保此方法只执行一次
        if(null == buttons[0]){
            // A null first slot means binding has not happened yet, so each id is looked up and
            // wired only once.
            int size = this.buttonIds.length;
            for (int i = 0; i < size; i++) {

                this.buttons[i] = this.findViewById(this.buttonIds[i]);
                buttons[i].setOnClickListener(this);
            }
        }
    }
    /**
     * 应用大的文本尺寸
     */
    public void applyLargeTextSize(){
        if (buttons[0] != null){
            for (Button btn : buttons) {
                // The 7 dp value is converted to pixels through AppUtils and applied to every
                // bound button.
                btn.setTextSize(AppUtils.dpToPx(getContext(), 7.0F));
            }

        }
    }
    /**
     * 应用小的文本尺寸
     */
    public void applySmallTextSize(){
        if (buttons[0] != null){
            for (Button btn : buttons) {
                // Same as applyLargeTextSize, but with a 4 dp value.
                btn.setTextSize(AppUtils.dpToPx(getContext(), 4.0F));
            }

        }
    }

    /**
     * 响应按钮点击，把按键对应的输入传给监听器
     */
    @Override
    public void onClick(View v) {
        if (keyClickListener != null){
            Button clickedBtn = (Button)v;
            String btnText = clickedBtn.getText().toString();
            // The label is matched as displayed, before lowercasing, so only the exact strings in
            // these cases are special.
            switch (btnText) {
                case "n!":{
                    // The "n!" key emits just "!".
                    keyClickListener.onResult("!");
                    break;
                }
                case "sin":
                case "cos":
                case "tan":
                case "ln":
                case "log":{
                    // Function keys emit their name with an opening bracket, for example "sin"
                    // gives "sin(" and "ln" gives "ln(".
                    keyClickListener.onResult(clickedBtn.getText().toString().toLowerCase() + "(");
                    break;
                }
                default:{
                    // Every other label is passed through lowercased, for example "7" gives "7"
                    // and "AC" gives "ac".
                    keyClickListener.onResult(clickedBtn.getText().toString().toLowerCase());
                }
            }
        }
    }

    public void setKeyClickListener(StringCallback keyClickListener) {
        this.keyClickListener = keyClickListener;
    }
}
