/*
 * Cover tile for the provider detail list, with the video's like count drawn over it. Each tile is
 * sized from the screen width at a 1:1.46 ratio in initView. The style set through setStyle
 * decides in bindData whether a blurred copy of the cover is also loaded.
 */
package com.draralio.sdk.ui.cp.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

/**
 * CP详情页视频块
 */

public class CpVideoViewHolder extends BaseViewHolder {
    private ImageView coverView;
    private TextView likeCountView;
    private int style;
    private ImageView blurView;

    public CpVideoViewHolder(Context mContext, ViewGroup view) {
        super(mContext, view, R.layout.yl_cpdetail_holder);
    }

    /**
     * Must be set before binding; the default 0 takes the non-1 branch in bindData.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    protected void initView() {
        coverView = itemView.findViewById(R.id.cover);
        likeCountView = itemView.findViewById(R.id.tv_like_count);
        blurView = itemView.findViewById(R.id.iv_cover_blur);
        //宽高比 1：1.46
        ViewGroup.LayoutParams lp = coverView.getLayoutParams();
        // On a 1080 px wide screen the tile is 360 px wide and (int) (360 * 1.46) = 525 px tall.
        lp.width = FSScreen.getScreenWidth() / 3;
        lp.height = (int) (lp.width * 1.46);
        coverView.setLayoutParams(lp);
        // The blur layer gets the same LayoutParams object, so it matches the cover exactly.
        blurView.setLayoutParams(lp);
    }

    @Override
    public void onBindViewHolder(Object o, List payloads) {
        bindData((MediaInfo) o, payloads);
    }

    public void bindData(MediaInfo media, List<MediaInfo> payloads) {
        if (media == null) {
            return;
        }
        likeCountView.setText(YLMathUtil.toRoundString(media.getLike_num()));
        // Style 1 loads the cover without a placeholder and fills the blur layer. Other styles use
        // the vertical placeholder and do not load the blur view.
        if (style == 1) {
            ImageLoader.load(coverView, media.getImage());
            ImageLoader.loadBlur(blurView, media.getImage(), 10, 3);
        } else {
            ImageLoader.loadWithDefault(coverView, media.getImage(), R.drawable.yl_ui_bg_video_place_holder_vertical);
        }
    }

}
