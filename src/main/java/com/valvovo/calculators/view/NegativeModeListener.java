package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

import com.valvovo.calculators.split.R;

/**
 * Selects the "false" mode and recolours the two labels opposite to PositiveModeListener.
 */
public class NegativeModeListener implements View.OnClickListener {
    public final KeyBroadView keyBroad;
    public final TextView positiveLabel;
    public final TextView negativeLabel;
    public NegativeModeListener(KeyBroadView keyBroadView, TextView positiveLabel, TextView negativeLabelView) {
        keyBroad = keyBroadView;
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabelView;
    }
    @Override
    public void onClick(View v) {
        positiveLabel.setTextColor(keyBroad.getResources().getColor(R.color.zi2));
        negativeLabel.setTextColor(keyBroad.getResources().getColor(R.color.zi1));
        // The mode is kept as a string, and EditAccountListener stores it in the "input" column as
        // is.
        keyBroad.incomeMode = "false";
        keyBroad.loadTags(false);
    }
}
