/*
 * Static helpers that start a Glide request for a URL, a resource id or a file and put the result
 * into an ImageView. The caller chooses the disk cache strategy and whether to skip the memory
 * cache. The requests run asynchronously and differ in thumbnail size, in scaling and in whether
 * CircleTransform is applied.
 */
package com.belberex.common.utilities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class GlideImageLoad {

    /**
     * Loads the URL with a cross-fade and Glide's default scaling, with no thumbnail.
     */
    public static void withImageUrl(Context context, String url, ImageView imageView, boolean isSkipCache, DiskCacheStrategy diskCacheStrategy) {
        Glide.with(context)
                .load(url)
                .crossFade()
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(isSkipCache)
                .into(imageView);
    }


    /**
     * thumbnail(0.5f) shows a half-size load first until the full image arrives. centerCrop and
     * fitCenter each set the request's transformation and the later call wins, so the image is
     * fitted, not cropped.
     */
    public static void WithResourceId(Context context, Integer integer, ImageView imageView, boolean isSkipCache, DiskCacheStrategy diskCacheStrategy) {
        Glide.with(context)
                .load(integer)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(isSkipCache)
                .centerCrop()
                .fitCenter()
                .into(imageView);
    }

    /**
     * Here bitmapTransform comes last and replaces the earlier scaling transformation, so
     * CircleTransform is what shapes the loaded file.
     */
    public static void withFile(Context context, File file, ImageView imageView, boolean isSkipCache, DiskCacheStrategy cacheStrategy) {
        Glide.with(context)
                .load(file)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(cacheStrategy)
                .skipMemoryCache(isSkipCache)
                .centerCrop()
                .fitCenter()
                .bitmapTransform(new CircleTransform(context))
                .into(imageView);
    }

    /**
     * Same chain as withFile, but it loads a drawable resource id instead of a file.
     */
    public static void withResourceIdBitmapTransform(Context context, Integer integer, ImageView imageView, boolean isSkipCache, DiskCacheStrategy diskCacheStrategy) {
        Glide.with(context)
                .load(integer)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(diskCacheStrategy)
                .skipMemoryCache(isSkipCache)
                .centerCrop()
                .fitCenter()
                .bitmapTransform(new CircleTransform(context))
                .into(imageView);
    }


    /**
     * Shows a 0.1 thumbnail first. On a failed load the listener puts the fallback drawable into
     * the view and returns true, which tells Glide the failure is handled so it sets nothing else.
     * onResourceReady returns false, so Glide puts the image into the view itself.
     */
    public static void GlideLoadWithListner(Context context, String url, final ImageView imageView, boolean isSkipmemory, final Drawable drawable) {
        Glide.with(context)
                .load(url)
                .thumbnail(0.1f)
                .fitCenter()
                .skipMemoryCache(isSkipmemory)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        imageView.setImageDrawable(drawable);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }
}
