/*
 * Routes image loads through Glide. The four ImageEngine methods serve the picture selector's
 * previews, folder covers and grid cells. loadCornerImage serves other views that need a cropped,
 * rounded picture with a placeholder and an optional request listener.
 */
package com.tx.im.component.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.tencent.qcloud.tim.uikit.R;

/**
 * Glide loads for the chat's picture views, and the picture selector's image engine.
 */
public class PsimGlideEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells show the placeholder while loading; folder covers are only center-cropped.
        Glide.with(context).load(url).centerCrop().placeholder(R.mipmap.ic_placeholder).into(imageView);
    }

    /**
     * Loads a picture cropped to the view with rounded corners of the given radius in pixels.
     */
    public static void loadCornerImage(String filePath, RequestListener<Drawable> listener, int radius, ImageView imageView) {
        Glide.with(imageView.getContext())
                .load(filePath)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)))
                .placeholder(R.mipmap.ic_placeholder)
                .error(R.mipmap.ic_placeholder)
                .listener(listener)
                .into(imageView);
    }
}
