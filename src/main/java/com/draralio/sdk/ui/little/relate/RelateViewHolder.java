/*
 * Binds one related video to a grid cell. It sizes the cover image once when the view is set up,
 * then loads a rounded cover and the title for each bound item.
 */
package com.draralio.sdk.ui.little.relate;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

public class RelateViewHolder extends BaseViewHolder {

    private ImageView image;
    private TextView title;

    public RelateViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_relate);
    }

    @Override
    public void onBindViewHolder(Object data, List payloads) {
        // Casts without checking, so every bound item must be a MediaInfo.
        bindInfo((MediaInfo) data, payloads);
    }

    @Override
    protected void initView() {
        image = itemView.findViewById(R.id.img_relate_item);
        title = itemView.findViewById(R.id.item_relate_title);
        // Each cover is half of the screen width less FSScreen.dip2px(10), and its height is 1.46
        // times that, truncated: on a 1080px screen where that call returns 30, width is 525 and
        // height 766.
        int width = FSScreen.getScreenWidth() - FSScreen.dip2px(10);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        width = width/2;
        params.width = width;
        params.height = (int) (width*1.46);
        image.setLayoutParams(params);
    }

    public void bindInfo(MediaInfo info, List<MediaInfo> payloads) {
        if (info == null) {
            return;
        }
        // Without an image, a recycled cell keeps its previous cover; the title is set either way.
        if (info.getImage() != null) {
            ImageLoader.loadRound(image, info.getImage(),FSScreen.dip2px(5));
        }
        title.setText(info.getTitle());
    }

}
