package com.valvovo.calculators.adapter;

import android.view.View;

import com.valvovo.calculators.activity.MainActivity.HistoryCallback;
import com.valvovo.calculators.common.CalcRecord;
import com.valvovo.calculators.CalculatorController;
import com.valvovo.calculators.utils.AppUtils;

/**
 * Loads a history record's expression back into the calculator.
 */
public class HistoryItemClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final HistoryAdapter.ItemViewHolder holder;

    public HistoryItemClickListener(HistoryAdapter historyAdapter, HistoryAdapter.ItemViewHolder itemViewHolder) {
        this.adapter = historyAdapter;
        this.holder = itemViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        HistoryAdapter.HistoryItemListener historyItemListener = this.adapter.historyItemListener;
        if (historyItemListener != null) {
            // The position is read at click time and indexes activity.historyItems, so the adapter
            // order must match that list.
            int adapterPosition = this.holder.getAdapterPosition();
            HistoryCallback callback = (HistoryCallback) historyItemListener;
            callback.activity.historyView.setVisibility(View.GONE);
            callback.activity.historyView.setAnimation(AppUtils.historyHideAnimation());
            CalcRecord record = callback.activity.historyItems.get(adapterPosition);
            CalculatorController calculator = callback.activity.controller;
            // deleteNumber runs before appendInput, so the record's expression is entered into a
            // cleared calculator.
            calculator.deleteNumber(calculator.mode == 1);
            callback.activity.controller.appendInput(record.expression);
        }
    }
}
