/*
 * A FrameLayout that shows one child view at a time and slides to the neighbouring child on a
 * horizontal fling. onFinishInflate collects the children into panels and hides all but
 * currentIndex. onSizeChanged builds the four slide animations from the current width. The
 * GestureDetector, fed from both touch hooks, calls showNext or showPrevious. These update
 * currentIndex and the shared direction flag.
 */
package com.valvovo.calculators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

public class PanelSwitcher extends FrameLayout implements Animation.AnimationListener {
    public GestureDetector gestureDetector;

    /**
     * Empty until onFinishInflate fills it, so the show methods do nothing before inflation.
     */
    public View[] panels = new View[0];
    public int currentIndex = 0;
    public int panelWidth;
    /**
     * Last switch direction: 1 after showNext, 2 after showPrevious, 0 before any switch.
     */
    public int direction;

    public TranslateAnimation slideInNext;
    public TranslateAnimation slideOutNext;
    public TranslateAnimation slideInPrevious;
    public TranslateAnimation slideOutPrevious;

    public PanelSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                // A fling counts only if it moves more than 60 px horizontally and is faster along
                // x than along y. A rightward fling (positive velocityX) goes back one panel.
                int distance = (int) (e2.getX() - e1.getX());
                if (Math.abs(distance) > 60 && Math.abs(velocityX) > Math.abs(velocityY)) {
                    if (velocityX > 0) {
                        showPrevious();
                    } else {
                        showNext();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void showNext() {
        // Refuses to go past the last panel, and refuses a second showNext in a row until
        // showPrevious has run. For example, with three panels, two forward flings stop at index
        // 1.
        if (currentIndex < panels.length - 1 && direction != 1) {
            panels[currentIndex + 1].setVisibility(View.VISIBLE);
            panels[currentIndex + 1].startAnimation(this.slideInNext);
            panels[currentIndex].startAnimation(this.slideOutNext);
            // The outgoing panel is hidden at once while its slide-out animation runs.
            panels[currentIndex].setVisibility(View.GONE);
            currentIndex++;
            direction = 1;
        }
    }

    public void showPrevious() {
        if (currentIndex > 0 && direction != 2) {
            panels[currentIndex - 1].setVisibility(View.VISIBLE);
            panels[currentIndex - 1].startAnimation(this.slideInPrevious);
            panels[currentIndex].startAnimation(this.slideOutPrevious);
            panels[currentIndex].setVisibility(View.GONE);
            currentIndex--;
            direction = 2;
        }
    }

    @Override
    public void onFinishInflate() {
        int count = getChildCount();
        panels = new View[count];
        for (int i = 0; i < count; i++)
            panels[i] = getChildAt(i);
        // Only the panel at currentIndex stays visible; every other child is set to GONE.
        for (int i = panels.length; --i >= 0; ) {
            panels[i].setVisibility(i == this.currentIndex ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Steals the touch stream from the children only when the detector reports a handled
        // fling.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        this.panelWidth = width;

        // Animation offsets are in pixels of the current width, so they are rebuilt on every size
        // change. Only the slide-in animations report to this listener.
        this.slideInNext = new TranslateAnimation(this.panelWidth, 0, 0, 0);
        this.slideInNext.setAnimationListener(this);
        this.slideOutNext = new TranslateAnimation(0, -this.panelWidth, 0, 0);
        this.slideInPrevious = new TranslateAnimation(-this.panelWidth, 0, 0, 0);
        this.slideInPrevious.setAnimationListener(this);
        this.slideOutPrevious = new TranslateAnimation(0, this.panelWidth, 0, 0);

        this.slideInNext.setDuration(400);
        this.slideOutNext.setDuration(400);
        this.slideInPrevious.setDuration(400);
        this.slideOutPrevious.setDuration(400);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning true keeps later events of the gesture coming here so the detector sees a
        // whole fling.
        return true;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
