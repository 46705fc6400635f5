/*
 * Shows a two-line calculator display. showView holds the previous expression and writeView holds
 * the current input. The constructor creates both, gives them fixed ids, white single-line text
 * aligned bottom-right, and unclickable status, then adds showView first. The apply*Layout methods
 * change text sizes and writeView's top margin. pushInput moves the current input, followed by
 * "=", into showView before writing the new input. The view intercepts every touch and hands it to
 * a gesture detector whose listener only uses the default callbacks, so no gesture has any effect
 * and the two text views never receive touches. setLogic and setPullListener have empty bodies.
 */
package com.valvovo.calculators.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovo.calculators.CalculatorController;
import com.valvovo.calculators.utils.AppUtils;

/**
 * 自定义计算器显示框
 * 上方显示上一条表达式，下方显示当前输入
 */
public class CalculatorView extends LinearLayout {
    public PullListener pullListener;
    public TextView showView;
    public TextView writeView;
    /**
     * The constructor and applyLargeLayout give showView this id.
     */
    public static int SHOW_VIEW_ID = 10001;
    /**
     * Evaluates to 10002, one above SHOW_VIEW_ID.
     */
    public static int WRITE_VIEW_ID = SHOW_VIEW_ID + 1 ;
    public Context context;

    public GestureDetector gestureDetector = new GestureDetector(new GestureListener());

    public CalculatorView(Context context) {
        this(context,null);
    }

    public CalculatorView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CalculatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Both fields are still null while the constructor runs, so each TextView is created here.
        if (null == showView){
            showView = new TextView(this.context);
        }
        if (null == writeView){
            writeView = new TextView(this.context);
        }

        setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        showView.setTextColor(Color.parseColor("#ffffff"));
        writeView.setTextColor(Color.parseColor("#ffffff"));

        showView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        writeView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

        showView.setId(SHOW_VIEW_ID);
        writeView.setId(WRITE_VIEW_ID);

        showView.setTextSize(30);
        writeView.setTextSize(30);

        showView.setSingleLine();
        writeView.setSingleLine();

        //定义控件排版
        LinearLayout.LayoutParams writeViewLayout = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        writeView.setLayoutParams(writeViewLayout);

        LinearLayout.LayoutParams showViewLayout = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Density is a float, so this is float division, and the cast then truncates toward zero.
        // At density 2.0 the result is -1425 + 0.5 = -1424.5, which becomes -1424, a large
        // negative left margin on showView.
        showViewLayout.leftMargin = (int)(-2850 / this.getContext().getResources().getDisplayMetrics().density + 0.5f);

        showView.setLayoutParams(showViewLayout);

        //两个文本框都不可点击
        showView.setClickable(false);
        writeView.setClickable(false);

        // Added in this order, so showView comes before writeView among the children.
        addView(showView);
        addView(writeView);
    }

    /**
     * Resets the same attributes the constructor sets and adds a 20 dp top margin on writeView;
     * showView's layout params, including its negative left margin, are left as they are.
     */
    public void applyLargeLayout(){
        showView.setTextColor(Color.parseColor("#ffffff"));
        writeView.setTextColor(Color.parseColor("#ffffff"));

        showView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        writeView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);

        showView.setId(SHOW_VIEW_ID);
        writeView.setId(WRITE_VIEW_ID);

        showView.setTextSize(30);
        writeView.setTextSize(30);

        LinearLayout.LayoutParams writeViewLayout = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        writeViewLayout.topMargin = AppUtils.dpToPx(context, 20.0F);
        writeView.setLayoutParams(writeViewLayout);

        showView.setSingleLine();
        writeView.setSingleLine();

        showView.setClickable(false);
        writeView.setClickable(false);
    }

    public void applyMediumLayout(){
        // Replaces writeView's params with fresh ones, which removes any top margin set by
        // applyLargeLayout.
        LinearLayout.LayoutParams writeViewLayout2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        writeViewLayout2.topMargin = 0;
        writeView.setLayoutParams(writeViewLayout2);
        showView.setTextSize(25);
        writeView.setTextSize(25);
    }

    public void applySmallLayout(){
        LinearLayout.LayoutParams writeViewLayout2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        writeViewLayout2.topMargin = 0;
        writeView.setLayoutParams(writeViewLayout2);
        // Uses the 4 dp value after pixel conversion as the text size, unlike the fixed 25 and 30
        // used by the other layouts.
        showView.setTextSize(AppUtils.dpToPx(getContext(), 4.0F));
        writeView.setTextSize(AppUtils.dpToPx(getContext(), 4.0F));
    }

    /**
     * Empty body: the controller passed in is neither stored nor used.
     */
    public void setLogic(CalculatorController logic) {
    }



    /**
     * 注册拉动监听器，目前不做任何处理
     * @param pullListener 拉动监听器
     */
    public void setPullListener(PullListener pullListener) {
    }
	
    /**
     * 获取显示框的文本
     */
    public String getShowViewText() {
        // Gives "" when showView is null.
        return showView != null ? showView.getText().toString() : "";
    }


    public String getWriteViewText() {
        return writeView != null ? writeView.getText().toString() : "";
    }

    /**
     * 把触摸事件交给手势检测器处理
     * @param event 事件控制
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //把手势交给 GestureDetector 处理
        gestureDetector.onTouchEvent(event);
        //让所有的事件都统一返回true , 但是其实是没有消费的
        return true;
    }
    /**
     * 拦截所有触摸事件
     *
     * @param ev 事件
     * @return true
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every touch to this view's own onTouchEvent, so showView and
        // writeView never see them.
        return true;
    }

    /**
     * 设置显示框文本并重绘
     *
     * @param writeViewText 输出
     */
    public void setShowViewText(String writeViewText) {
        if(showView != null){
            showView.setText(writeViewText);
        }
        // Requests a redraw of the whole display after the text changes.
        postInvalidate();
    }

    /**
     * 设置输入框文本
     *
     * @param writeViewText 输入
     */
    public void setWriteViewText(String writeViewText) {
        if(writeView != null){
            writeView.setText(writeViewText);
        }
    }

    /**
     * 把当前输入（非空且不为 "0"）连同 "=" 移到显示框，再写入新文本
     * @param s 新的输入文本
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void pushInput(String s){
        // Empty input is not moved. For example, if writeView shows "1+2", pushInput("3") leaves
        // showView as "1+2=" and writeView as "3"; if writeView is empty, showView keeps its old
        // text.
        if (!TextUtils.isEmpty(writeView.getText()) && !writeView.getText().equals("0")) {
            String tmp = "" + writeView.getText().toString();
            showView.setText((tmp + "="));
        }
        writeView.setText(s);
    }

    /**
     *  拉动监听器
     */
    public interface PullListener{
    }

    /**
     * 简易的捕获按压手势
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Each override returns the SimpleOnGestureListener default, so no gesture starts any
         * action.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }
    }
}
