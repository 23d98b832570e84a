/*
 * All public overloads, whatever their names, forward to into; the url and resource forms differ
 * only in the model passed to Glide.load, and the short forms pass 0 for both images.
 */
package lib.image.loader.util

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads images into ImageViews with Glide: a url (with optional placeholder and error images) or a
 * drawable resource (gifs play). A missing or finished context loads nothing.
 */
object ImageLoader2 {

    @JvmStatic
    fun load(context: Context?, url: String?, imageView: ImageView) = into(context, url, imageView, 0, 0)

    @JvmStatic
    fun load(context: Context?, url: String?, imageView: ImageView, placeholder: Int, error: Int) =
        into(context, url, imageView, placeholder, error)

    @JvmStatic
    fun load(context: Context?, resId: Int, imageView: ImageView) = into(context, resId, imageView, 0, 0)

    @JvmStatic
    fun loadImage(context: Context?, url: String?, imageView: ImageView) = into(context, url, imageView, 0, 0)

    @JvmStatic
    fun loadImage(context: Context?, url: String?, imageView: ImageView, placeholder: Int, error: Int) =
        into(context, url, imageView, placeholder, error)

    @JvmStatic
    fun loadImageWithPlaceholder(context: Context?, url: String?, imageView: ImageView, placeholder: Int, error: Int) =
        into(context, url, imageView, placeholder, error)

    @JvmStatic
    fun loadWithPlaceholder(context: Context?, url: String?, imageView: ImageView, placeholder: Int, error: Int) =
        into(context, url, imageView, placeholder, error)

    private fun into(context: Context?, model: Any?, imageView: ImageView, placeholder: Int, error: Int) {
        // Finishing or destroyed activities are skipped before Glide.with is called, since Glide
        // rejects a destroyed Activity.
        if (context == null || (context is Activity && (context.isFinishing || context.isDestroyed))) return
        // model is a String url or an Int resource id, and Glide picks its loader from that type.
        var request = Glide.with(context).load(model)
        // 0 means no image, so load(ctx, url, view) sets neither image, while a placeholder with
        // error 0 sets only the placeholder.
        if (placeholder != 0) request = request.placeholder(placeholder)
        if (error != 0) request = request.error(error)
        request.into(imageView)
    }
}
