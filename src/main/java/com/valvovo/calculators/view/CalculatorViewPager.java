/*
 * A ViewPager whose swipe paging can be switched off. When scrollable is false, both touch hooks
 * return false without calling ViewPager, so swipes are neither taken from child views nor used to
 * change pages. shouldDelayChildPressedState returns false, so child keys show their pressed state
 * at once.
 */
package com.valvovo.calculators.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 计算器专用 ViewPager
 * 自定义ViewPager,可禁止左右滑动
 */
public class CalculatorViewPager extends ViewPager {
    /**
     * 滚动
     */
    public boolean scrollable = true;

    public CalculatorViewPager(@NonNull Context context) {
        super(context);
    }

    public CalculatorViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否可滑动
     *
     * @param scroll 滚动
     */
    public void setIsScrollable(boolean scroll) {
        this.scrollable = scroll;
    }

    /**
     * onInterceptTouchEvent
     * 重写父类两个方法,决定是否滑动
     *
     * @param ev 触摸事件
     * @return boolean
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (scrollable) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Not intercepting leaves every touch to the child views.
            return false;
        }

    }

    /**
     * onTouchEvent
     *
     * @param ev 触摸事件
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (scrollable) {
            return super.onTouchEvent(ev);
        } else {
            // Reports the touch as unhandled, so no paging drag starts.
            return false;
        }

    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Children get their pressed state right away instead of waiting to see if the touch
        // becomes a scroll.
        return false;
    }
}
