/*
 * Feeds a RecyclerView with a mixed list of news rows and ad rows, all held in one list of
 * HotDataBean entries. getItemViewType reads each entry's getType() code and onCreateViewHolder
 * turns that code into a layout and holder. onBindViewHolder then fills the holder according to
 * its class: title, source and Glide-loaded thumbnails for news, a rendered TTNativeExpressAd or
 * NativeExpressADView for ads, and a title for the fx row. Codes with no layout fall back to an
 * empty View. Every bound row, placeholders included, forwards taps to the OnItemClickListener2
 * given to the constructor, together with the position the row was bound at.
 */
package com.xr.xrsdk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.xr.xrsdk.R;
import com.xr.xrsdk.entity.DetailNewsBean;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Shared backing list: the constructor and setItems keep the caller's list reference itself,
     * not a copy, so later changes the caller makes to that list show up here.
     */
    private List<DetailNewsBean.ResultBean.HotDataBean> items;
    private OnItemClickListener2 itemClickListener;

    public NewsAdapter2(Context context, List<DetailNewsBean.ResultBean.HotDataBean> items, OnItemClickListener2 itemClickListener) {
        this.context = context;

        // A null list becomes an empty ArrayList, so getItemCount and the other methods can call
        // size() without a null check.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        this.itemClickListener = itemClickListener;
    }

    /**
     * Swaps the list reference only and sends no notify call, so the caller must notify the
     * adapter for the rows to refresh.
     */
    public void setItems(List<DetailNewsBean.ResultBean.HotDataBean> items) {
        this.items = items;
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
        } else if (items.get(position).getType() == 3) {
            viewType = 3;
        } else if (items.get(position).getType() == 4) {
            viewType = 4;
        } else if (items.get(position).getType() == 5) {
            viewType = 5;
        } else if (items.get(position).getType() == 6) {
            viewType = 6;
        } else if (items.get(position).getType() == 7) {
            viewType = 7;
        } else if (items.get(position).getType() == 9) {
            viewType = 9;
        } else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Each branch has its own try, so a failure on one entry, such as a null field or an
        // object of the wrong kind, is logged and leaves that row partly filled instead of
        // breaking layout.
        if (viewHolder instanceof ThreeImageViewHolder) {// 三张图
            try {
                ((ThreeImageViewHolder) viewHolder).title.setText(items.get(position).getTitle());
                // Three separate Glide requests fill the three thumbnails, each with the same
                // loading drawable as placeholder and error image. DiskCacheStrategy.ALL keeps
                // both the downloaded image and the resized image on disk for reuse when rows are
                // recycled.
                com.bumptech.glide.Glide.with(context)
                        .load(items.get(position).getThumbnail_pic_s())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.xr_loading2)
                        .error(R.drawable.xr_loading2)
                        .into(((ThreeImageViewHolder) viewHolder).image01);
                com.bumptech.glide.Glide.with(context)
                        .load(items.get(position).getThumbnail_pic_s02())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.xr_loading2)
                        .error(R.drawable.xr_loading2)
                        .into(((ThreeImageViewHolder) viewHolder).image02);
                com.bumptech.glide.Glide.with(context)
                        .load(items.get(position).getThumbnail_pic_s03())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.xr_loading2)
                        .error(R.drawable.xr_loading2)
                        .into(((ThreeImageViewHolder) viewHolder).image03);
                ((ThreeImageViewHolder) viewHolder).time.setText(items.get(position).getSource());
            } catch (Exception e) {
                Log.e("NewsAdapter", "laod ad:" + e.getMessage());
            }

        } else if (viewHolder instanceof NewsViewHolder) {// 一张图
            try {
                ((NewsViewHolder) viewHolder).title.setText(items.get(position).getTitle());
                com.bumptech.glide.Glide.with(context)
                        .load(items.get(position).getThumbnail_pic_s())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.xr_loading2)
                        .error(R.drawable.xr_loading2)
                        .into(((NewsViewHolder) viewHolder).image);
                ((NewsViewHolder) viewHolder).author.setText(items.get(position).getSource());
            } catch (Exception e) {
                Log.e("NewsAdapter", "laod ad:" + e.getMessage());
            }
        } else if (viewHolder instanceof ExpressAdViewHolder) {// 穿山甲广告
            try {
                ExpressAdViewHolder adHolder = (ExpressAdViewHolder) viewHolder;
                // The ad object comes from the entry itself, so a type-6 entry must carry a
                // TTNativeExpressAd. If it is missing, the calls below throw and the catch logs
                // the error.
                TTNativeExpressAd expressAd = items.get(position).getNativeExpressAd();

                // The listener is set before render() so that the callbacks are in place when
                // rendering finishes. Only onRenderSuccess puts the ad into the row; the click and
                // show callbacks do nothing.
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        Log.e("NewsAdapter", "onRenderFail:" + msg + ":" + code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.d("NewsAdapter", "渲染广告成功");
                        // Clearing the container first drops whatever ad a recycled holder showed
                        // before. The ad view is detached because a View that already has a parent
                        // cannot be added to a second ViewGroup; addView would throw
                        // IllegalStateException.
                        adHolder.adContainer.removeAllViews();
                        View adView = expressAd.getExpressAdView();
                        detachFromParent(adView);
                        adHolder.adContainer.addView(adView);
                    }
                });
                expressAd.render();
            } catch (Exception e) {
                Log.e("NewsAdapter", "laod ad:" + e.getMessage());
            }
        } else if (viewHolder instanceof AdContainerViewHolder) {// 广点通广告
            try {
                AdContainerViewHolder adHolder = (AdContainerViewHolder) viewHolder;
                Object object = items.get(position).getNativeExpressADView();
                // The entry stores this ad as a plain Object, so if a type-7 entry holds anything
                // else, this cast throws ClassCastException and the catch below logs it.
                NativeExpressADView nativeExpressADView = (NativeExpressADView) object;
                // Unlike the TTNativeExpressAd branch, this view is put into the container
                // straight away, and render() is called after it is attached.
                adHolder.adContainer.removeAllViews();
                detachFromParent(nativeExpressADView);
                adHolder.adContainer.addView(nativeExpressADView);

                nativeExpressADView.render();
            } catch (Exception e) {
                Log.e("NewsAdapter", "laod ad:" + e.getMessage());
            }
        } else if (viewHolder instanceof FxViewHolder) {
            try {
                ((FxViewHolder) viewHolder).fxTitle.setText(items.get(position).getFxTitle());
            } catch (Exception e) {
                Log.e("NewsAdapter", "laod fx:" + e.getMessage());
            }
        }
        // Set for every holder type, empty placeholders included. The listener receives the
        // position captured when this row was bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsAdapter2.this.itemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 4) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xr_news_item_layout03, parent, false);
            return new ThreeImageViewHolder(view);
        } else if (viewType == 5) { // 新闻
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xr_news_item_layout01, parent, false);
            return new NewsViewHolder(view);
        }  else if (viewType == 6) { // 穿山甲广告
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xr_news_item_layout_ad, parent, false);
            return new ExpressAdViewHolder(view);
        } else if (viewType == 7) { // 广点通广告
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xr_news_item_layout_ad, parent, false);
            return new AdContainerViewHolder(view);
        } else if (viewType == 9) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xr_news_item_layout_fx, parent, false);
            return new FxViewHolder(view);
        }
        // Any other code, such as 0, 2 or 3, gets a bare empty View in an anonymous holder.
        // onBindViewHolder gives it only the click listener.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    /**
     * Removes the view from its current parent when that parent is a ViewGroup. A null view or a
     * view with no parent is left as it is.
     */
    private void detachFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // 广告容器ViewHolder
    class AdContainerViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public AdContainerViewHolder(View itemView) {
            super(itemView);
            // Both ad holder classes look up the same container id in the shared ad layout.
            adContainer = itemView.findViewById(R.id.ad_container2);
        }
    }

    // 穿山甲广告容器ViewHolder
    class ExpressAdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public ExpressAdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.ad_container2);
        }
    }

    // 新闻
    class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView title, author;
        ImageView image;

        public NewsViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            image = view.findViewById(R.id.image);
            author = view.findViewById(R.id.author_name);
        }
    }

    // 三张图
    class ThreeImageViewHolder extends RecyclerView.ViewHolder {
        TextView title, time;
        ImageView image01, image02, image03;

        public ThreeImageViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            image01 = view.findViewById(R.id.image01);
            image02 = view.findViewById(R.id.image02);
            image03 = view.findViewById(R.id.image03);
            time = view.findViewById(R.id.pbTime);
        }
    }

    // fx 标题条目
    class FxViewHolder extends RecyclerView.ViewHolder {
        TextView title, fxTitle;
        ImageView image;

        public FxViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            image = view.findViewById(R.id.image03);
            fxTitle = view.findViewById(R.id.fxtitle);
        }
    }
}
