/*
 * Draws one portrait card in the horizontal card strip: a rounded cover, a rounded-off like count
 * and the provider's name. initView gives every card a fixed size taken from the screen width
 * rather than from its parent, and bindData fills the views without storing the item.
 */
package com.draralio.sdk.ui.stream.little;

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

public class CardItemHolder extends BaseViewHolder {
    private ImageView coverView;
    private TextView providerNameView;
    private TextView likeCountView;
    public CardItemHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_card_stream);
    }

    /**
     * Each item must carry a provider, because its name is read with no null check.
     */
    public void bindData(MediaInfo item, List list) {
        ImageLoader.loadRound(coverView, item.getImage(), FSScreen.dip2px(3), R.drawable.yl_ui_bg_video_place_holder_vertical);
        likeCountView.setText(YLMathUtil.toRoundString(item.getLike_num()));
        providerNameView.setText(item.getProvider().getName());
    }

    @Override
    protected void initView() {
        coverView = itemView.findViewById(R.id.cover);
        providerNameView = itemView.findViewById(R.id.cp_name);
        likeCountView = itemView.findViewById(R.id.like_count);

        // At density 3, 16 dp is 48 px, so a 1080 px screen gives (1080 - 48) * 2 / 5 = 412 px of
        // width and 412 * 16 / 9 = 732 px of height, which lets roughly two and a half cards fit
        // across.
        int itemWidth = (FSScreen.getScreenWidth() - FSScreen.dip2px(16)) * 2 / 5;
        int itemHeight = itemWidth * 16/9;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.width = itemWidth;
        lp.height = itemHeight;
        itemView.setLayoutParams(lp);

        ViewGroup.LayoutParams lpCover = coverView.getLayoutParams();
        lpCover.width = itemWidth;
        lpCover.height = itemHeight;
        coverView.setLayoutParams(lpCover);
    }

    @Override
    public void onBindViewHolder(Object item, List list) {
        // Any item that is not a MediaInfo makes this cast throw ClassCastException.
        bindData((MediaInfo) item, list);
    }
}
