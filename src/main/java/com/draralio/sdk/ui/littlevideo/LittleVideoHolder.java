/*
 * Binds one video to a grid cell whose layout the caller chooses. The cell fills its parent's
 * width, and its size is left to an optional ItemSizer. Title, likes, cover and avatar are
 * refilled from the video on each bind. Taps on the creator avatar go through proxyClick to the
 * holder's click handling.
 */
package com.draralio.sdk.ui.littlevideo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

/** A grid cell of a video: cover, title, creator avatar and likes, sized by its ItemSizer. */
public class LittleVideoHolder extends BaseViewHolder<MediaInfo> {

    private ItemSizer itemSizer;
    private ImageView coverView;
    private ImageView headView;
    private TextView titleView;
    private TextView likeView;

    public LittleVideoHolder(Context context, int layout) {
        super(context, null, layout);
        // The holder is built with a null parent, so RecyclerView layout params are set here: full
        // width, with height taken from the content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public LittleVideoHolder setItemSizer(ItemSizer sizer) {
        itemSizer = sizer;
        return this;
    }

    @Override
    protected void initView() {
        coverView = itemView.findViewById(R.id.iv_media_cover);
        headView = itemView.findViewById(R.id.ic_head);
        titleView = itemView.findViewById(R.id.tv_media_title);
        likeView = itemView.findViewById(R.id.like_count);
        proxyClick(headView);
    }

    @Override
    public void onBindViewHolder(MediaInfo data, List payloads) {
        // Sizing runs first so the cell has its size before the images load; with no sizer, the
        // layout's own size stands.
        if (itemSizer != null) itemSizer.applySize(itemView, getViewHolderPosition(), data);
        titleView.setText(data.getTitle());
        // The like count is shown in the rounded form YLMathUtil gives, not as the raw number.
        likeView.setText(YLMathUtil.toRoundString(data.getLike_num()));
        ImageLoader.loadWithDefault(coverView, data.getImage(), R.drawable.yl_ui_bg_video_place_holder_vertical);
        // Skipped when the video has no provider, and the avatar view is then left untouched.
        if (data.getProvider() != null) ImageLoader.loadCpRound(headView, data.getProvider().getAvatar());
    }
}
