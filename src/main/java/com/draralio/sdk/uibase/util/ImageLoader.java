/*
 * Wraps Glide's load-into-view calls for the SDK's images: plain, with a placeholder,
 * circle-cropped, rounded, or blurred by its own transformation. Each call starts a Glide request
 * tied to the view.
 */
package com.draralio.sdk.uibase.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.security.MessageDigest;

/** Image loading of the SDK's views, on Glide. */
public class ImageLoader {

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    public static void loadWithDefault(ImageView view, String url, @DrawableRes int placeholder) {
        // One drawable serves both while loading and after a failed load, so a failed load shows
        // the placeholder rather than nothing.
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /** A creator's avatar: cropped to a circle. */
    public static void loadCpRound(ImageView view, String url) {
        Glide.with(view).load(url).circleCrop().into(view);
    }

    /** Rounded corners of radius px. */
    public static void loadRound(ImageView view, String url, int radius) {
        // Center-cropped first, then rounded. The radius is clamped to at least 1 because Glide's
        // RoundedCorners rejects values below 1, so a radius of 0 gives a barely rounded crop.
        Glide.with(view).load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(view);
    }

    public static void loadRound(ImageView view, String url, int radius, @DrawableRes int placeholder) {
        Glide.with(view).load(url).placeholder(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(view);
    }

    /** Blurred: shrunk by sampling, then box-blurred over radius px each way. */
    public static void loadBlur(ImageView view, String url, int radius, int sampling) {
        Glide.with(view).load(url).transform(new Blur(radius, sampling)).into(view);
    }

    private static class Blur extends BitmapTransformation {
        private final int radius;
        private final int sampling;

        Blur(int radius, int sampling) {
            this.radius = radius;
            // Sampling is clamped to at least 1 because it divides the bitmap's sides.
            this.sampling = Math.max(1, sampling);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap src, int outWidth, int outHeight) {
            // For example, a 1080×608 source with sampling 4 is blurred as a 270×152 bitmap; each
            // side is kept at least 1 px.
            int w = Math.max(1, src.getWidth() / sampling), h = Math.max(1, src.getHeight() / sampling);
            // Copied as a mutable ARGB_8888 bitmap so setPixels can write the result back.
            Bitmap small = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
            int[] px = new int[w * h];
            small.getPixels(px, 0, w, 0, 0, w, h);
            int[] out = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    // Samples every max(1, radius/2) px. Radius 4 steps by 2 over -4..4, giving
                    // 5×5 = 25 samples; radius 0 samples only the pixel itself.
                    for (int dy = -radius; dy <= radius; dy += Math.max(1, radius / 2)) {
                        for (int dx = -radius; dx <= radius; dx += Math.max(1, radius / 2)) {
                            // Offsets past an edge are clamped to the edge pixel.
                            int c = px[Math.min(h - 1, Math.max(0, y + dy)) * w + Math.min(w - 1, Math.max(0, x + dx))];
                            a += c >>> 24;
                            r += (c >> 16) & 0xff;
                            g += (c >> 8) & 0xff;
                            b += c & 0xff;
                            n++;
                        }
                    }
                    out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
                }
            }
            small.setPixels(out, 0, w, 0, 0, w, h);
            // The result stays at the reduced size; outWidth and outHeight are not applied.
            return small;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest digest) {
            // Radius and sampling are part of the key, so differently blurred copies are cached
            // apart.
            digest.update(("yl-blur-" + radius + "-" + sampling).getBytes());
        }
    }
}
