/*
 * Lists calculation history in a RecyclerView, one row per CalcRecord, with the expression
 * followed by "=" and the result in separate text views. Every row shares one layout, so the
 * adapter callbacks simply delegate to createItemViewHolder and bindItem. Tapping a row goes to a
 * HistoryItemClickListener built from the adapter and the row's holder.
 */
package com.valvovo.calculators.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvovo.calculators.common.CalcRecord;
import com.valvovo.calculators.split.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter {
    public HistoryItemListener historyItemListener;
    public ArrayList<CalcRecord> records;

    public interface HistoryItemListener {
    }

    public HistoryAdapter(ArrayList<CalcRecord> records, HistoryItemListener historyItemListener) {
        this.records = records;
        this.historyItemListener = historyItemListener;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup root) {
        View itemView = LayoutInflater.from(root.getContext()).inflate(R.layout.history_item, root, false);
        return new ItemViewHolder(itemView);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // A null record list counts as empty, so the list shows no rows instead of failing.
        ArrayList<CalcRecord> arrayList = this.records;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @SuppressLint({"SetTextI18n"})
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        bindItem((ItemViewHolder) holder);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }

    @SuppressLint({"SetTextI18n"})
    public void bindItem(final ItemViewHolder itemViewHolder) {
        // The position comes from the holder at bind time; a record with expression "3+4" and
        // result "7" shows "3+4=" in operateText and "7" in resultText.
        itemViewHolder.operateText.setText(this.records.get(itemViewHolder.getAdapterPosition()).expression + "=");
        itemViewHolder.resultText.setText(this.records.get(itemViewHolder.getAdapterPosition()).result);
        // The click listener receives the holder itself rather than a fixed index.
        itemViewHolder.itemView.setOnClickListener(new HistoryItemClickListener(this, itemViewHolder));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView operateText;
        public TextView resultText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.resultText = itemView.findViewById(R.id.review_record_result_text);
            this.operateText = itemView.findViewById(R.id.review_record_operate_text);
        }
    }
}
