/*
 * Supplies the image-style native feed ad for NativeFeedRequest: layout sizes plus the views that
 * make up the ad. createAdViews inflates layout_native_feed into the parent, fills the large
 * image, the description text and a round icon, and returns those three views. The media height is
 * 9/16 of the screen width, and the root adds 52 dp below it. Integer division runs first: a 1080
 * px screen gives 1080 / 16 = 67, times 9 = 603, not 607.5.
 */
package com.draralio.sdk.gdtlib.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.draralio.sdk.adlib.R;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.uibase.util.ImageLoader;
import com.draralio.sdk.ylad.entity.AdBottom;

import java.util.ArrayList;

public class NativeFeedImageRequest extends NativeFeedRequest {

    /**
     * Kept so that hideImage can reach it. It is null after onDestroy.
     */
    private ImageView adImage;

    public NativeFeedImageRequest(String appid) {
        super(appid);
    }

    @Override
    protected ViewGroup.LayoutParams getMediaLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FSScreen.getScreenWidth() / 16 * 9);
    }

    @Override
    protected ArrayList<View> createAdViews(NativeUnifiedADData nativeADData, ViewGroup parent) {

        // The title text is taken from the ad's description.
        String title = nativeADData.getDesc();

        String url = nativeADData.getIconUrl();

        ArrayList<View> views = new ArrayList<>();

        // Inflating with parent as root attaches the layout to parent and returns parent itself,
        // so group is the parent.
        ViewGroup group = (ViewGroup) View.inflate(parent.getContext(), R.layout.layout_native_feed, parent);

        adImage = (ImageView) group.findViewById(R.id.ad_image);
        adImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                FSScreen.getScreenWidth() / 16 * 9));
        // The image URL comes from the adData field, not from the nativeADData argument.
        ImageLoader.load(adImage, adData.getImgUrl());
        views.add(adImage);

        TextView tvTitle = (TextView) group.findViewById(R.id.tv_ad_desc);
        tvTitle.setText(title);
        views.add(tvTitle);

        ImageView icon = (ImageView) group.findViewById(R.id.ad_icon);
        ImageLoader.loadCpRound(icon, url);
        views.add(icon);

        return views;
    }

    @Override
    public boolean isImageFeed() {
        return true;
    }

    @Override
    public void onDestroy(AdBottom ad) {
        // The superclass cleanup runs before the image reference is dropped.
        super.onDestroy(ad);
        adImage = null;
    }

    @Override
    protected android.view.ViewGroup.LayoutParams getRootLayoutParams() {
        // Media height plus 52 dp, converted to pixels. Example: a 1080 px screen gives 603 +
        // dip2px(52).
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                FSScreen.getScreenWidth() / 16 * 9 + FSScreen.dip2px(52));
    }


    @Override
    public void hideImage() {
        super.hideImage();
        // Requires a prior createAdViews and no onDestroy since. INVISIBLE keeps the image's space
        // in the layout.
        adImage.setVisibility(View.INVISIBLE);
    }
}
