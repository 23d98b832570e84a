/*
 * Row holder for PGC videos in the provider detail list. initView looks up the views and colors
 * the title and description from YLUIConfig. bindData fills in the title, the provider name, a
 * rounded cover and a formatted duration.
 */
package com.draralio.sdk.ui.cp.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

public class CpPgcViewHolder extends BaseViewHolder {
    public TextView descView;
    public TextView titleView;
    private TextView durationView;
    public ImageView cover;

    public CpPgcViewHolder(Context mContext, ViewGroup view) {
        super(mContext, view, R.layout.yl_item_cp_pgc);
    }

    @Override
    public void initView() {
        cover = itemView.findViewById(R.id.still);
        titleView = itemView.findViewById(R.id.tv_ad_title);
        descView = itemView.findViewById(R.id.tv_ad_desc);
        durationView = itemView.findViewById(R.id.tv_duration);

        //设置主题色
        titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), YLUIConfig.getInstance().getCpAuthorColor()));
        descView.setTextColor(ContextCompat.getColor(descView.getContext(), YLUIConfig.getInstance().getCpDescColor()));
    }

    @Override
    public void onBindViewHolder(Object o, List payloads) {
        // Items are expected to be MediaInfo; a null item leaves the row unchanged.
        bindData((MediaInfo) o, payloads);
    }

    public void bindData(MediaInfo media, List<MediaInfo> payloads) {
        if (media == null) {
            return;
        }
        titleView.setText(media.getTitle());
        // A missing provider or name becomes an empty string, so a recycled row does not keep the
        // previous name.
        String name = media.getProvider() == null ? "" : media.getProvider().getName();
        name = name == null ? "" : name;
        descView.setText(name);

        // Corner radius is 5dp converted to pixels, with a placeholder drawable shown while the
        // image loads.
        ImageLoader.loadRound(cover, media.getImage(),
                FSScreen.dip2px(5), R.drawable.yl_ui_bg_video_place_holder);

        // Duration is cast to whole seconds before YLMathUtil formats it.
        durationView.setText(YLMathUtil.secondTimeToString((int) media.getDuration()));

    }
}
