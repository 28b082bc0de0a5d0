package com.tx.im.component.photoview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.tencent.qcloud.tim.uikit.R;

/**
 * Glide loads for the chat's picture views.
 */
public class PsimGlideEngine {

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
