/*
 * A calculator key that draws its own label, centred, with the button's paint. The paint colour
 * comes from the keyTextColor attribute and is white when that is unset. computeTextPosition
 * recomputes textX and textY whenever the size or text changes. onDraw then draws the normalised
 * label at that point without calling the parent's onDraw. Releasing the key while it is still
 * pressed stores pressTime, and onDraw keeps scheduling redraws every 10 ms until 350 ms have
 * passed, then sets pressTime back to -1.
 */
package com.valvovo.calculators.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 计算器按键控件
 * 用画布把文字绘制在控件中央，抬起时有短暂的按压特效
 */
public class ColorButton extends AppCompatButton {
    /**
     * 按键文字的颜色
     */
    public int color;

    /**
     * 描边画笔
     */
    public Paint strokePaint;
    /**
     * 文本的绘制位置
     */
    public float textX, textY;
    /**
     * 按压特效的开始时间，-1 表示没有特效
     */
    public long pressTime;

    public ColorButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The key text colour defaults to white when unset. The TypedArray must be recycled after
        // reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.valvovo.calculators.R.styleable.ColorButton);
        color = typedArray.getColor(com.valvovo.calculators.R.styleable.ColorButton_keyTextColor,Color.WHITE);
        typedArray.recycle();




        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.0F);

        //设置按键文字的颜色
        getPaint().setColor(color);

        pressTime = -1;
    }

    /**
     * 规范化文本
     *
     * @param text 按键文本
     */
    public final String normalizeLabel(CharSequence text) {

        // Only two labels are rewritten: "√" becomes "√x" and "!" becomes "n!"; every other label
        // is returned unchanged.
        String btnText = text.toString();
        if (btnText.equals("√"))
            btnText = "√x";
        else if (btnText.equals("!"))
            btnText = "n!";

        return btnText;
    }

    /**
     * 计算文本的开始坐标，使文本在控件中居中
     */
    public final void computeTextPosition() {
        final Paint paint = getPaint();

        // The label is measured after normalising, so it matches the drawn text. For example,
        // width 200 and a text width of 40 give textX = 80.
        textX = (getWidth() - paint.measureText(normalizeLabel(getText()).toString())) / 2;//居中
        // ascent is negative, so subtracting it adds the text height. With height 100, ascent -30
        // and descent 8, the baseline is (100 + 30 - 8) / 2 = 61, which centres the glyphs
        // vertically.
        textY = (getHeight() - paint.ascent() - paint.descent()) / 2;//居中
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (pressTime != -1) {//按下时[特效]
            // d is the time in milliseconds since the release that started the flash.
            int d = (int) (System.currentTimeMillis() - pressTime);
            if (d >= 350) {
                pressTime = -1;
            } else {//350ms 内持续重绘
                // Schedules the next frame 10 ms later, so redraws keep coming until 350 ms have
                // passed.
                postInvalidateDelayed(10);
            }
        }
        CharSequence text = normalizeLabel(getText());
        canvas.drawText(text, 0, text.length(), textX, textY, getPaint());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        computeTextPosition();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        computeTextPosition();
    }

    /**
     * 按下、取消时重绘；抬起且仍处于按下状态时开始按压特效
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The parent handles the touch first, for clicks and pressed state, and its result is
        // returned unchanged.
        boolean valueOf = super.onTouchEvent(event);

        //获取事件类型,处理点击事件[特效]
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Only a release while the button still counts as pressed starts the flash;
                // otherwise the button is just redrawn.
                if (isPressed()) {
                    //ACTION_UP且当前处于按下-设置特效播放时间
                    startPressFlash();
                }else {
                    //已不处于按下状态，只重绘
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                invalidate();
                break;
            default:
                break;
        }
        return valueOf;
    }

    /**
     * 特效开始
     */
    public void startPressFlash() {
        // Starts the 350 ms timing window that onDraw checks, and requests the first redraw.
        pressTime = System.currentTimeMillis();
        invalidate();
    }
}
