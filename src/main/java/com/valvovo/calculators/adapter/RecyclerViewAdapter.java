/*
 * Binds tag names from TagBean items into a RecyclerView used by the account keyboard. The
 * selected row is drawn using its item's id as the colour, other rows use fixed colours, and in
 * edit mode removable rows show a delete button. Clicks go straight into KeyBroadView by casting
 * the listener fields to KeyBroadView's handler classes. A tap on the last row calls addTag while
 * the tag list is under its cap, a tap on any other row records that tag's name and id, a long
 * press calls updateEditMode, and delete calls updateTagList.
 */
package com.valvovo.calculators.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvovo.calculators.account.AccountSettings;
import com.valvovo.calculators.bean.TagBean;
import com.valvovo.calculators.split.R;
import com.valvovo.calculators.view.KeyBroadView;
import com.valvovo.calculators.view.KeyBroadView.KeyBroadViewDeleteHandler;
import com.valvovo.calculators.view.KeyBroadView.KeyBroadViewItemClickHandler;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter {
    public ItemActionListener actionListener;
    public boolean editMode;
    public ItemClickListener itemListener;
    public List<TagBean> items;
    public LayoutInflater layoutInflater;
    /**
     * The default of 0 highlights the first tag until another one is chosen.
     */
    public int selectedPosition = 0;
    /**
     * Rows with an index below this value never show the delete button.
     */
    public int visibleFrom;
    /**
     * The string "true" selects the income numbering, which marks position 15; any other value
     * marks position 19.
     */
    public String tagFlag;

    public interface ItemActionListener {
    }

    public interface ItemClickListener {
    }

    public RecyclerViewAdapter(Context context, List<TagBean> items, int visibleFrom,String tagFlag) {
        this.items = items;
        this.visibleFrom = visibleFrom;
        this.tagFlag=tagFlag;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setEditMode(boolean isEditing) {
        this.editMode = isEditing;
    }

    public void bindItem(final SimpleViewHolder holder) {
        int position = holder.getPosition();
        holder.titleView.setText(this.items.get(position).name);
        // The selected row passes its TagBean id to applyTagColor as the colour.
        if (this.selectedPosition == position) {
            applyTagColor(holder.titleView, this.items.get(position).id);
        } else if(tagFlag.equals("true")) {
            // Among unselected rows, position 15 (with tagFlag "true") or position 19 (otherwise)
            // gets its own fixed colour; every other row shares a second one.
            if (position == 15) {
                applyTagColor(holder.titleView, 1434682243);
            } else {
                applyTagColor(holder.titleView, -8355712);
            }
        }else {
            if (position == 19) {
                applyTagColor(holder.titleView, 1434682243);
            } else {
                applyTagColor(holder.titleView, -8355712);
            }
        }
        if (this.editMode) {
            // The last row and rows below visibleFrom never show delete. For example, with
            // visibleFrom 5 and 12 items, only rows 5 to 10 show it.
            if (this.items.size() - 1 == position || position < this.visibleFrom) {
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
        // All three listeners are attached only when itemListener is set; without it, rows and
        // delete buttons do nothing on tap.
        if (this.itemListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    // The selection is taken from the holder at tap time, then read back as
                    // clickedPosition.
                    RecyclerViewAdapter.this.selectedPosition = holder.getPosition();
                    RecyclerViewAdapter adapter = RecyclerViewAdapter.this;
                    ItemClickListener listener = adapter.itemListener;
                    int clickedPosition = adapter.selectedPosition;
                    // itemListener must be a KeyBroadViewItemClickHandler, or this cast throws
                    // ClassCastException.
                    KeyBroadViewItemClickHandler handler = (KeyBroadViewItemClickHandler) listener;
                    if (handler.keyBroadView.incomeMode.equals("true")) {
                        // A tap on the last row adds a tag only while the list is under its cap,
                        // 16 for income and 20 for expense; with 16 income tags, a tap on index 15
                        // does nothing.
                        if (handler.keyBroadView.incomeTags.size() - 1 == clickedPosition) {
                            if (handler.keyBroadView.incomeTags.size() < 16) {
                                handler.keyBroadView.addTag();
                            }
                        } else {
                            KeyBroadView keyBroadView = handler.keyBroadView;
                            keyBroadView.currenttagname = keyBroadView.incomeTags.get(clickedPosition).name;
                            // The id comes from inTagIds at the tapped index, so that array
                            // needs an entry for every selectable position.
                            handler.keyBroadView.currenttagid = String.valueOf(AccountSettings.inTagIds[clickedPosition]);
                            // Redraws KeyBroadView's myadapter so the newly recorded tag shows as
                            // selected.
                            handler.keyBroadView.myadapter.notifyDataSetChanged();
                        }
                    } else if (handler.keyBroadView.expenseTags.size() - 1 == clickedPosition) {
                        if (handler.keyBroadView.expenseTags.size() < 20) {
                            handler.keyBroadView.addTag();
                        }
                    } else {
                        KeyBroadView keyBroadView = handler.keyBroadView;
                        keyBroadView.currenttagname = keyBroadView.expenseTags.get(clickedPosition).name;
                        // The expense branch indexes outTagIds by the tapped position, under the
                        // same rule as inTagIds above.
                        handler.keyBroadView.currenttagid = String.valueOf(AccountSettings.outTagIds[clickedPosition]);
                        handler.keyBroadView.myadapter.notifyDataSetChanged();
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(View v) {
                    ItemClickListener listener = RecyclerViewAdapter.this.itemListener;
                    KeyBroadView.updateEditMode(((KeyBroadViewItemClickHandler) listener).keyBroadView);
                    // Returning false leaves the long press unconsumed by this listener.
                    return false;
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View v) {
                    ItemActionListener listener = RecyclerViewAdapter.this.actionListener;
                    int position2 = holder.getPosition();
                    // actionListener must be a KeyBroadViewDeleteHandler, or this cast throws
                    // ClassCastException.
                    KeyBroadViewDeleteHandler keyBroadViewDeleteHandler = (KeyBroadViewDeleteHandler) listener;
                    // The tag at the holder's current position is removed first, and only then is
                    // updateEditMode called.
                    KeyBroadView.updateTagList(keyBroadViewDeleteHandler.keyBroadView, true, position2, null);
                    KeyBroadView.updateEditMode(keyBroadViewDeleteHandler.keyBroadView);
                }
            });
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItemHolder((SimpleViewHolder) viewHolder);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup);
    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public SimpleViewHolder createItemViewHolder(ViewGroup parent) {
        View v = this.layoutInflater.inflate(R.layout.tag_recyclerview_item, parent, false);
        return new SimpleViewHolder(v);
    }

    /**
     * Any change of selection redraws every row, so both the old and the new highlight update.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void bindItemHolder(SimpleViewHolder holder) {
        bindItem(holder);
    }

    public void applyTagColor(TextView textView, int color) {
        textView.setTextColor(color);
        // The text view's background must be a GradientDrawable, or the cast throws. The stroke is
        // 3 px wide and uses the same colour as the text.
        GradientDrawable backgroundDrawable =  (GradientDrawable)textView.getBackground();
        backgroundDrawable.setStroke(3, color);
        backgroundDrawable.setCornerRadius(60.0f);
    }
}
