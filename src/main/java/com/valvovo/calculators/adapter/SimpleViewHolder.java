/*
 * Holds a recycler row's title text and delete button, found in the item layout, and turns the
 * title text gray once when the holder is created.
 */
package com.valvovo.calculators.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvovo.calculators.split.R;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
    public TextView deleteButton;
    public TextView titleView;

    public SimpleViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.item_recyclerview);
        this.deleteButton = view.findViewById(R.id.item_del);
        this.titleView.setTextColor(Color.GRAY);
    }
}
