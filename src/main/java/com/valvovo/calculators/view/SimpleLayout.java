/*
 * Lays out a calculator keypad whose eighteen buttons all report their label text to one
 * StringCallback. bindKeys must run once the child buttons exist: it finds each id in keyIds,
 * stores the button in the matching slot of keyButtons and registers this layout as its click
 * listener. Until then keyButtons[0] is null, so enlargeKeyText and shrinkKeyText do nothing, and
 * clicks only reach keyListener once setKeyClickListener has set it.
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

public class SimpleLayout extends LinearLayout implements View.OnClickListener {
    public SimpleLayout(Context context) {
        super(context);
    }



    public void bindKeys() {
        this.licaiButton = findViewById(R.id.licai);
        // The first slot marks whether binding is done, so repeated calls do not look the keys up
        // again; the licai button is still looked up each time.
        if (this.keyButtons[0] == null) {
            for (int i = 0; i < this.keyIds.length; i++) {
                this.keyButtons[i] = findViewById(this.keyIds[i]);
                this.keyButtons[i].setOnClickListener(this);
            }
        }

    }

    public void enlargeKeyText() {
        if (this.keyButtons[0] != null) {
            for (Button btn : this.keyButtons) {
                // The size passes through AppUtils.dpToPx before setTextSize; shrinkKeyText does
                // the same with 4 instead of 7.
                btn.setTextSize(AppUtils.dpToPx(getContext(), 7.0f));
            }
        }
    }

    public void shrinkKeyText() {
        if (this.keyButtons[0] != null) {
            for (Button btn : this.keyButtons) {
                btn.setTextSize(AppUtils.dpToPx(getContext(), 4.0f));
            }
        }
    }




    public Button getLicai() {
        return licaiButton;
    }

    @Override
    public void onClick(View view) {
        if (this.keyListener != null) {
            // Each bound view is a Button, so the cast holds; the label, such as "7" on the seven
            // key, is what the listener receives.
            this.keyListener.onResult(((Button) view).getText().toString());
        }
    }

    public void setKeyClickListener(StringCallback listener) {
        this.keyListener = listener;
    }

    /**
     * Field initializers run in order, so keyIds must stay above keyButtons, whose length is taken
     * from it; ids and button slots match by index.
     */
    public int[] keyIds = {R.id.clear, R.id.del, R.id.div, R.id.digit7, R.id.digit8, R.id.digit9, R.id.mul, R.id.digit4, R.id.digit5, R.id.digit6, R.id.minus, R.id.digit1, R.id.digit2, R.id.digit3, R.id.plus, R.id.digit0, R.id.dot, R.id.equal};
    public Button[] keyButtons = new Button[this.keyIds.length];

    public Button licaiButton;
    public StringCallback keyListener;

    public SimpleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
