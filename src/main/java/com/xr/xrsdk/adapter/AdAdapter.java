/*
 * Binds a list of CoralAD objects into TaskItemAdapter rows; count, view type and binding all come
 * from this list. addAd appends and announces one insertion, and each bind loads the icon through
 * Glide, fills the texts, wires the click and reports the impression.
 */
package com.xr.xrsdk.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tz.sdk.coral.ad.CoralAD;
import com.xr.xrsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The download-task grid: one cell per app ad (icon, title, description), in the task item layout. A cell
 * counts as shown when bound; tapping it opens the ad.
 */
public class AdAdapter extends TaskItemAdapter {
    private final Context context;
    private final List<CoralAD> ads;

    public AdAdapter(Context context, List<CoralAD> ads) {
        super(context, null);
        this.context = context;
        // A null list becomes an empty one; otherwise the caller's list is kept, so addAd also
        // grows it.
        this.ads = ads == null ? new ArrayList<CoralAD>() : ads;
    }

    public void addAd(CoralAD ad) {
        ads.add(ad);
        // The new ad sits at the last index, e.g. the fourth ad is announced at position 3.
        notifyItemInserted(ads.size() - 1);
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final CoralAD ad = ads.get(position);
        TaskItemViewHolder holder = (TaskItemViewHolder) viewHolder;
        com.bumptech.glide.Glide.with(context)
                .load(ad.getIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.xr_loading2)
                .error(R.drawable.xr_loading2)
                .into(holder.image);
        holder.title.setText(ad.getTitle());
        holder.subtitle.setText(ad.getDescription());
        holder.step.setText("下载");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.click();
            }
        });
        // Runs on every bind, so a cell scrolled back into view calls show() again.
        ad.show();
    }
}
