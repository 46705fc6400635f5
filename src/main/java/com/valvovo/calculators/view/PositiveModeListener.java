package com.valvovo.calculators.view;

import android.view.View;
import android.widget.TextView;

import com.valvovo.calculators.split.R;

/**
 * Selects income mode and recolours the two labels opposite to NegativeModeListener.
 */
public class PositiveModeListener implements View.OnClickListener {
    public final KeyBroadView keyBroad;
    public final TextView negativeLabel;
    public final TextView positiveLabel;
    public PositiveModeListener(KeyBroadView keyBroadView, TextView negativeLabel, TextView positiveLabelView){
        keyBroad = keyBroadView;
        this.negativeLabel = negativeLabel;
        this.positiveLabel = positiveLabelView;
    }

    @Override
    public void onClick(View v) {
        negativeLabel.setTextColor(keyBroad.getResources().getColor(R.color.zi1));
        positiveLabel.setTextColor(keyBroad.getResources().getColor(R.color.zi2));
        // The mode is kept as the string "true", and EditAccountListener writes it unchanged into
        // the "input" column.
        keyBroad.incomeMode = "true";
        keyBroad.loadTags(false);
    }
}
