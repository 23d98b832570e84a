package com.draralio.sdk.uibase.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/** Image loading of the SDK's views, on Glide. */
public class ImageLoader {

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    /** A creator's avatar: cropped to a circle. */
    public static void loadCpRound(ImageView view, String url) {
        Glide.with(view).load(url).circleCrop().into(view);
    }

    /** Rounded corners of radius px. */
    public static void loadRound(ImageView view, String url, int radius) {
        Glide.with(view).load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(view);
    }
}
