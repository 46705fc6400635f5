/*
 * A scrollable single-choice column whose scroll position maps straight to the chosen index:
 * scrollY is index * itemHeight. Items are fixed-height TextViews inside one vertical
 * LinearLayout, padded by blank rows. When a touch ends, SettleCheck starts polling; once
 * scrolling stops it calls setSelection, which scrolls, recolours the rows and tells the listener.
 * The text size and offset are read only when rows are built, so their setters must run before
 * setItems or setItemsWithIndex.
 */
package com.valvovo.calculators.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-of-many vertical wheel: offset blank rows above and below the items, so the chosen item
 * sits in the middle row between two lines. A scroll or fling settles on the nearest row and
 * chooses it; setSelection chooses a row from code. Either way the listener hears of it.
 */
public class WheelView extends ScrollView {

    /**
     * The index counts items only, never the blank rows. Only setSelection calls this.
     */
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * Checks every 50 ms whether a scroll has stopped, then chooses the row nearest the middle.
     */
    public static class SettleCheck implements Runnable {
        public final WheelView wheelView;
        /**
         * The scroll position at the previous poll. Two equal readings 50 ms apart count as
         * stopped.
         */
        public int lastScrollY;

        public SettleCheck(WheelView wheel) {
            wheelView = wheel;
        }

        /**
         * Polling restarts from the current position. Removing any earlier post first keeps only
         * one check pending, even when touches end several times.
         */
        public void start() {
            lastScrollY = wheelView.getScrollY();
            wheelView.removeCallbacks(this);
            wheelView.postDelayed(this, 50);
        }

        @Override
        public void run() {
            // Example: with itemHeight 72, a stop at scrollY 100 gives round(1.39) = 1. Item 1 is
            // chosen, and setSelection glides the scroll from 100 to 72.
            if (wheelView.getScrollY() == lastScrollY) {
                wheelView.setSelection(wheelView.rowAt(lastScrollY));
            } else {
                start();
            }
        }
    }

    /**
     * Holds only the real items. In itemsLayout the child for item i sits at offset + i.
     */
    public List<String> items = new ArrayList<>();
    public LinearLayout itemsLayout;
    public OnWheelViewListener listener;
    public SettleCheck settleCheck = new SettleCheck(this);
    /**
     * Applied again as a scroll on every layout pass, so it decides where the wheel rests after
     * rows are rebuilt.
     */
    public int selectedIndex;
    /**
     * The number of blank rows on each side. It also makes the measured height 2 * offset + 1
     * rows.
     */
    public int offset = 1;
    /**
     * Row height in pixels, twice the text size.
     */
    public int itemHeight;
    /**
     * In sp.
     */
    public float textSize = 18;
    public int textColorNormal = 0xFFAAAAAA;
    public int textColorFocus = 0xFF000000;
    public boolean lineVisible = true;
    public Paint linePaint = new Paint();

    public WheelView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Makes sure onDraw runs, so the two lines around the middle row get drawn.
        setWillNotDraw(false);
        // A ScrollView holds a single child, so every row, blank or real, goes into this one
        // vertical layout.
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemsLayout);
    }

    /**
     * Only rows and itemHeight built by a later setItems call use the new size.
     */
    public void setTextSize(float size) {
        textSize = size;
    }

    public void setTextColors(int normal, int focus) {
        textColorNormal = normal;
        textColorFocus = focus;
    }

    public void setLineVisible(boolean visible) {
        lineVisible = visible;
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    /**
     * Takes effect at the next setItems call, which adds the blank rows.
     */
    public void setOffset(int rows) {
        offset = rows;
    }

    /**
     * Starts at item 0 and does not notify the listener.
     */
    public void setItems(List<String> list) {
        setItemsWithIndex(list, 0);
    }

    /**
     * Shows a copy of the list with the given row chosen, without telling the listener.
     */
    public void setItemsWithIndex(List<String> list, int index) {
        // The list is copied, so later changes to the caller's list do not reach the wheel.
        items = new ArrayList<>(list);
        // Example: 18 sp at a scaled density of 2 is 36 px, so each row is 72 px tall.
        itemHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()) * 2);
        // The old rows are cleared first, so repeated fills never stack up.
        itemsLayout.removeAllViews();
        // These leading blanks let item 0 reach the middle row at scroll 0.
        for (int i = 0; i < offset; i++) {
            addRow("");
        }
        for (String item : items) {
            addRow(item);
        }
        for (int i = 0; i < offset; i++) {
            addRow("");
        }
        // No scroll happens here. onLayout applies selectedIndex * itemHeight once the new rows
        // are laid out.
        selectedIndex = index;
        colorRows(index);
    }

    public void setOnWheelViewListener(OnWheelViewListener wheelViewListener) {
        listener = wheelViewListener;
    }

    /**
     * Chooses the row, scrolls it to the middle and tells the listener.
     */
    public void setSelection(int index) {
        selectedIndex = index;
        // The leading blank rows already fill the space above item 0, so the target is just index
        // * itemHeight. Example: with offset 1, height 72 and index 3, scrolling to 216 puts child
        // 4 (offset + 3) in the middle row.
        smoothScrollTo(0, index * itemHeight);
        colorRows(index);
        if (listener != null) {
            listener.onSelected(index, items.get(index));
        }
    }

    public void addRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(textSize);
        row.setGravity(Gravity.CENTER);
        row.setPadding(itemHeight / 2, 0, itemHeight / 2, 0);
        // Every row has the fixed height itemHeight, so rowAt and the scroll targets line up with
        // the rows.
        itemsLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
    }

    /**
     * The item whose row is in the middle at that scroll position.
     */
    public int rowAt(int scrollY) {
        // Rounds to the nearest row and clamps to 0..size-1, so overscrolls and long flings still
        // land on a real item.
        return Math.max(0, Math.min(items.size() - 1, Math.round((float) scrollY / itemHeight)));
    }

    /**
     * The item at index takes the focus colour, the others the normal one.
     */
    public void colorRows(int index) {
        // Starts at child offset, skipping the leading blank rows.
        for (int i = 0; i < items.size(); i++) {
            ((TextView) itemsLayout.getChildAt(offset + i)).setTextColor(i == index ? textColorFocus : textColorNormal);
        }
    }

    /**
     * The parent's height is ignored. Before the first fill itemHeight is 0, so the wheel measures
     * zero high.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the middle row and offset rows above and below it.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Before the first layout a scroll is clipped to nothing, so the chosen row is scrolled
        // to here.
        scrollTo(0, selectedIndex * itemHeight);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scroll callbacks can come before the first fill sets itemHeight. This check keeps rowAt
        // from dividing by zero, and otherwise the colours follow the scroll live.
        if (itemHeight > 0) {
            colorRows(rowAt(t));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only lifting the finger or a cancel starts settling. A fling that follows keeps changing
        // scrollY, so SettleCheck keeps polling until the fling ends.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            settleCheck.start();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineVisible) {
            // The canvas moves with the scroll, so the lines are drawn at the scroll position to
            // stay round the middle row.
            float top = getScrollY() + offset * itemHeight;
            // Example: with offset 1, itemHeight 72 and scrollY 144, the lines are drawn at 216
            // and 288.
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }
}
