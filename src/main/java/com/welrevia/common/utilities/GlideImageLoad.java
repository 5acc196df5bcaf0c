/*
 * Wraps Glide image requests in one-call static helpers that load a URL, a resource id or a file
 * into an ImageView. The first four helpers request a half-size thumbnail first and fade in the
 * full image. They take the disk cache strategy and the skip-memory-cache flag from the caller.
 * withFile and withResourceIdBitmapTransform also apply CircleTransform, and GlideLoadWithListner
 * shows a fallback drawable when loading fails.
 */
package com.welrevia.common.utilities;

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


    public static void  withImageUrl(Context context, String url, ImageView imageView, boolean skip_memory_cache, DiskCacheStrategy diskCacheStratagy){
        // Glide.with ties the request to the context's lifecycle. thumbnail(0.5f) shows a copy at
        // half the target size until the full image is ready.
        Glide.with(context)
                .load(url)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(diskCacheStratagy)
                .skipMemoryCache(skip_memory_cache)
                .centerCrop()
                .fitCenter()
                .into(imageView);
    }

    /**
     * Same settings as withImageUrl, but the source is a drawable resource id.
     */
    public static void  WithResourceId(Context context, Integer resourceId, ImageView imageView, boolean skip_memory_cache, DiskCacheStrategy diskCacheStratagy){
        Glide.with(context)
                .load(resourceId)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(diskCacheStratagy)
                .skipMemoryCache(skip_memory_cache)
                .centerCrop()
                .fitCenter()
                .into(imageView);
    }

    /**
     * Loads a local file and sends it through a CircleTransform built from this context.
     */
    public static void  withFile(Context context, File file, ImageView imageView, boolean skip_memory_cache, DiskCacheStrategy diskCacheStratagy){
        Glide.with(context)
                .load(file)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(diskCacheStratagy)
                .skipMemoryCache(skip_memory_cache)
                .centerCrop()
                .fitCenter()
                .bitmapTransform(new CircleTransform(context))
                .into(imageView);
    }

    public static void  withResourceIdBitmapTransform(Context context, Integer resourceId, ImageView imageView, boolean skip_memory_cache, DiskCacheStrategy diskCacheStratagy){
        Glide.with(context)
                .load(resourceId)
                .crossFade()
                .thumbnail(0.5f)
                .diskCacheStrategy(diskCacheStratagy)
                .skipMemoryCache(skip_memory_cache)
                .centerCrop()
                .fitCenter()
                .bitmapTransform(new CircleTransform(context))
                .into(imageView);
    }


    /**
     * Loads a tenth-size thumbnail first. No disk strategy is set here, so Glide's default
     * applies.
     */
    public static void GlideLoadWithListner(Context context, String imageUrl, final ImageView imageView, boolean skip_memory_cache, final Drawable default_image){
        Glide.with(context)
                .load(imageUrl)
                .thumbnail(.1f)
                .fitCenter()
                .skipMemoryCache(skip_memory_cache)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        imageView.setImageDrawable(default_image);
                        // Returning true marks the failure as handled, so Glide does not apply its
                        // own error handling and the default image set here stays.
                        return true;
                    }
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide place the loaded image in the view as usual.
                        return false;
                    }
                })
                .into(imageView);
    }
}
