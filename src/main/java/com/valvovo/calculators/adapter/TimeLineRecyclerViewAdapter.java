/*
 * Shows account entries as a timeline in a RecyclerView with two row kinds, chosen per entry. An
 * entry with a non-empty day becomes a date header row; any other entry becomes an income or
 * expense row. Binding fills one side of an entry row and clears the other side, because holders
 * are reused. Tapping an entry's icon toggles its delete and edit icons. Delete passes the entry's
 * time string to the listener. Edit opens a full-screen dialog holding a KeyBroadView for that
 * entry, and the listener is told when that dialog is cancelled.
 */
package com.valvovo.calculators.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valvovo.calculators.account.AccountSettings;
import com.valvovo.calculators.activity.MainActivity.ItemActionCallback;
import com.valvovo.calculators.bean.AccountBean;
import com.valvovo.calculators.split.R;
import com.valvovo.calculators.view.KeyBroadView;

import java.util.List;

public class TimeLineRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * ITEM1 marks day header rows and ITEM2 entry rows; their ordinals are the view type numbers
     * passed from getItemViewType to onCreateViewHolder.
     */
    public enum ViewType {
        ITEM1,
        ITEM2;
    }

    public LayoutInflater inflater;
    /**
     * The most recent edit dialog; it is replaced each time an edit icon is tapped.
     */
    public android.app.AlertDialog dialog;
    public List<AccountBean> items;
    /**
     * Cast to ItemActionCallback before each call, so an implementation of any other type fails at
     * click time.
     */
    public ItemActionListener listener;
    public Context context;
    public FragmentManager fragmentManager;


    /**
     * Shrinks the width from full to zero, pivoting on the horizontal center and bottom edge of
     * the view, and leaves the height unchanged.
     */
    public ScaleAnimation collapseAnimation = new ScaleAnimation(
            1.0f, 0.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 1.0f);

    /**
     * Mirror of collapseAnimation: grows the width from zero to full around the same pivot.
     */
    public ScaleAnimation expandAnimation = new ScaleAnimation(0.0f, 1.0f,
            1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 1.0f);

    public TimeLineRecyclerViewAdapter(Context context,
                                       FragmentManager mFragmentManager, List<AccountBean> items,
                                       ItemActionListener listener) {

        this.fragmentManager = mFragmentManager;
        this.items = items;
        this.listener = listener;
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list reference; no notify call is made here, so the caller must trigger the
     * refresh.
     */
    public void setItems(List<AccountBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Entries with a day label are section headers
        if (!items.get(position).day.equals("")) {
            // For example, an entry with a day label gets 0 (ITEM1), and one with an empty day
            // gets 1 (ITEM2); a null day throws on equals.
            return ViewType.ITEM1.ordinal();
        } else {
            return ViewType.ITEM2.ordinal();

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof DayViewHolder) {
            DayViewHolder viewHolder = (DayViewHolder) holder;
            viewHolder.dayText.setText(items.get(position).day);
        } else if (holder instanceof TimelineItemViewHolder) {

            // input is compared with the string "true"; any other value, "false" included, is
            // shown as an expense, and a null value throws.
            if (items.get(position).input.equals("true")) {
                ((TimelineItemViewHolder) holder).imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.account_input_selector));
                ((TimelineItemViewHolder) holder).inputMoney.setText(items.get(position).money + "");
                // With a city the income side reads "(city) sort"; without one it reads just the
                // sort.
                if (items.get(position).city == null) {
                    ((TimelineItemViewHolder) holder).inputSort.setText(items.get(position).sort + "");
                } else {
                    ((TimelineItemViewHolder) holder).inputSort.setText("(" + items.get(position).city + ") " + items.get(position).sort);
                }

                ((TimelineItemViewHolder) holder).outputMoney.setText("");
                ((TimelineItemViewHolder) holder).outputSort.setText("");
            } else {
                ((TimelineItemViewHolder) holder).imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.account_output_selector));
                ((TimelineItemViewHolder) holder).outputMoney.setText(items.get(position).money + "");
                // The expense side puts the city after the sort instead, as "sort (city)".
                if (items.get(position).city == null) {
                    ((TimelineItemViewHolder) holder).outputSort.setText(items.get(position).sort + "");
                } else {
                    ((TimelineItemViewHolder) holder).outputSort.setText(items.get(position).sort + " (" + items.get(position).city + ")");
                }
                ((TimelineItemViewHolder) holder).inputMoney.setText("");
                ((TimelineItemViewHolder) holder).inputSort.setText("");
            }
            // A recycled holder may still show its icons expanded from an earlier entry, so they
            // are hidden again here without animation.
            if (((TimelineItemViewHolder) holder).deleteIcon.getVisibility() == View.VISIBLE) {
                ((TimelineItemViewHolder) holder).deleteIcon.setVisibility(View.GONE);
                ((TimelineItemViewHolder) holder).editIcon.setVisibility(View.GONE);
            }


            ((TimelineItemViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // GONE means collapsed, so the tap expands with animation; otherwise it
                    // collapses, animating only when AccountSettings.getApiLevel reports above 12.
                    if (((TimelineItemViewHolder) holder).deleteIcon.getVisibility() == View.GONE) {

                        ((TimelineItemViewHolder) holder).deleteIcon.startAnimation(expandAnimation);
                        ((TimelineItemViewHolder) holder).editIcon.startAnimation(expandAnimation);

                        ((TimelineItemViewHolder) holder).deleteIcon.setVisibility(View.VISIBLE);
                        ((TimelineItemViewHolder) holder).editIcon.setVisibility(View.VISIBLE);
                    } else {
                        if (AccountSettings.getApiLevel(context) > 12) {
                            ((TimelineItemViewHolder) holder).deleteIcon.startAnimation(collapseAnimation);
                            ((TimelineItemViewHolder) holder).editIcon.startAnimation(collapseAnimation);

                        }
                        ((TimelineItemViewHolder) holder).deleteIcon.setVisibility(View.GONE);
                        ((TimelineItemViewHolder) holder).editIcon.setVisibility(View.GONE);


                    }

                }
            });


            ((TimelineItemViewHolder) holder).deleteIcon.setTag(items.get(position).time + "");

            ((TimelineItemViewHolder) holder).deleteIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag is reset at every bind to the entry's time, so the click reports the
                    // entry bound most recently to this row.
                    final String id = (String) v.getTag();
                    if (listener != null) {
                        ((ItemActionCallback) listener).onItemAction(v, id);
                    }
                }
            });

            ((TimelineItemViewHolder) holder).editIcon.setTag(items.get(position));
            ((TimelineItemViewHolder) holder).editIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag holds the AccountBean bound most recently to this row, and the
                    // editor works on that same object.
                    final AccountBean id = (AccountBean) v.getTag();

                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context, R.style.Dialog_Fullscreen);
                    dialog = builder.create();
                    // The dialog is shown before its window attributes are set and before its
                    // content is replaced by the keyboard view.
                    dialog.show();
                    final KeyBroadView keyboardView = new KeyBroadView(context, fragmentManager, id, dialog);
                    android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    // Match-parent width and height with bottom gravity make the editor fill the
                    // screen.
                    params.height = WindowManager.LayoutParams.MATCH_PARENT;
                    params.gravity = Gravity.BOTTOM;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    dialog.getWindow().setAttributes(params);
                    dialog.setContentView(keyboardView);
                    // This runs only when the dialog is cancelled, such as by the back key, not on
                    // a plain dismiss: the keyboard view is reset first, then the listener is
                    // told.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            keyboardView.reset();
                            if (listener != null) {
                                ((ItemActionCallback) listener).onItemDismissed();
                            }
                        }
                    });

                }
            });

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is the ordinal from getItemViewType; any value other than ITEM1 gets an entry
        // row.
        if (viewType == ViewType.ITEM1.ordinal()) {
            return new DayViewHolder(inflater.inflate(R.layout.account_item_day, parent, false));
        } else {
            return new TimelineItemViewHolder(inflater.inflate(R.layout.timeline_item, parent, false));
        }
    }

    /**
     * Header row that shows only the day label.
     */
    public class DayViewHolder extends RecyclerView.ViewHolder {
        public TextView dayText;

        public DayViewHolder(View itemView) {
            super(itemView);
            dayText = itemView.findViewById(R.id.txt_item_time_day);

        }
    }

    /**
     * Entry row with a tappable icon that toggles the delete and edit icons, plus separate money
     * and sort texts for the income and expense sides.
     */
    public class TimelineItemViewHolder extends RecyclerView.ViewHolder {


        public ImageView deleteIcon;
        public ImageView imageView;
        public ImageView editIcon;
        public TextView inputMoney;
        public TextView inputSort;
        public TextView outputMoney;
        public TextView outputSort;

        public TimelineItemViewHolder(View itemView) {
            super(itemView);
            deleteIcon = itemView.findViewById(R.id.item_del);
            imageView = itemView.findViewById(R.id.item_img_onclick);
            editIcon = itemView.findViewById(R.id.item_edit);
            inputMoney = itemView.findViewById(R.id.item_input_money);
            inputSort = itemView.findViewById(R.id.item_input_sort);
            outputMoney = itemView.findViewById(R.id.item_output_money);
            outputSort = itemView.findViewById(R.id.item_output_sort);

        }
    }
}
