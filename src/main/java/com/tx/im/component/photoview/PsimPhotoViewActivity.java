package com.tx.im.component.photoview;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.R;

import java.io.File;

/**
 * Full-screen picture of a chat image. Extras: image_data (the downloaded file), imageUrl (the
 * address, used when the file is gone) and self_message. A tap closes it.
 */
public class PsimPhotoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view_psim);
        ImageView imageView = findViewById(R.id.iv_image);
        String path = getIntent().getStringExtra("image_data");
        // Typed as Object so it can hold either the address string or the local File.
        Object source = getIntent().getStringExtra("imageUrl");
        // The downloaded file wins when it exists; otherwise the address is loaded, e.g. after the
        // file was removed.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            source = new File(path);
        }
        Glide.with(this).load(source).error(R.mipmap.ic_placeholder).into(imageView);
        // Closes on a tap on the picture.
        imageView.setOnClickListener(v -> finish());
    }
}
