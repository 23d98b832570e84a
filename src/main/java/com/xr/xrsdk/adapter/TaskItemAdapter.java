/*
 * Shows a list of TaskItemEntity rows in a RecyclerView, each with a Glide-loaded image, a title,
 * a subtitle and the reward amount prefixed with a plus sign. Every non-null entry maps to view
 * type 4, the type onCreateViewHolder inflates. addItem appends to the shared list and tells the
 * view about the new row.
 */
package com.xr.xrsdk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xr.xrsdk.R;
import com.xr.xrsdk.entity.TaskItemEntity;

import java.util.ArrayList;
import java.util.List;

public class TaskItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept by reference: a null argument becomes a new empty list, otherwise the caller's own list
     * is used and addItem writes into it.
     */
    private List<TaskItemEntity> items;

    public TaskItemAdapter(Context context, List<TaskItemEntity> items) {
        this.context = context;

        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
    }

    /**
     * Appends at the end. Example: with 3 items, position is 3 and the list grows to 4.
     * notifyItemInserted(3) animates the new row, and notifyItemRangeChanged(3, 1) rebinds just
     * that row, since size minus position is always 1 after an append.
     */
    public void addItem(TaskItemEntity taskItemEntity) {
        int position = items.size();
        items.add(position, taskItemEntity);
        //刷新新数据的条目
        notifyItemInserted(position);
        //刷新之后的items数据位置
        notifyItemRangeChanged(position, items.size() - position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (items.size() == 0) {
            viewType = 1;
        } else if (items.get(position) == null) {
            viewType = 2;
        } else{
            viewType = 4;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TaskItemViewHolder) {
            // The image is requested first; errors from a malformed entry are caught and logged so
            // that one bad row does not stop the others binding.
            try {
                com.bumptech.glide.Glide.with(context)
                        .load(items.get(position).getDataSrc())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.xr_loading2)
                        .error(R.drawable.xr_loading2)
                        .into(((TaskItemViewHolder) viewHolder).image);
                String title = items.get(position).getTitle();
                String subtitle = items.get(position).getSubtitle();
                // The reward string is shown as it is with a plus sign in front, so "0.5" becomes
                // "+0.5".
                String gold = items.get(position).getRewardGoldCoinYuan();
                ((TaskItemViewHolder) viewHolder).title.setText(title);
                ((TaskItemViewHolder) viewHolder).subtitle.setText(subtitle);
                ((TaskItemViewHolder) viewHolder).step.setText("+" + gold);
            } catch (Exception e) {
                Log.e("TaskItemAdapter", "laod ad:" + e.getMessage());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 4 is inflated with attachToRoot false because RecyclerView attaches the row itself.
        if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xr_item_zjblist, parent, false);
            return new TaskItemViewHolder(view);
        }
        return null;
    }

    class TaskItemViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title, subtitle, step;

        public TaskItemViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            image = view.findViewById(R.id.img_zjb);
            subtitle = view.findViewById(R.id.tv_subtitle);
            step = view.findViewById(R.id.tv_step);
        }
    }
}
