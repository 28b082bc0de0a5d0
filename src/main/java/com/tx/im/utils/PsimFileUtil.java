/*
 * Saves a bitmap through the media content provider so it appears in the shared gallery, then
 * reports success or failure in a toast.
 */
package com.tx.im.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.OutputStream;

public class PsimFileUtil {

    /**
     * Writes the bitmap as a JPEG into the shared pictures collection and tells the user how it
     * went.
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return;
        }
        boolean saved = false;
        try {
            ContentValues values = new ContentValues();
            // The display name is the current time in milliseconds followed by .jpg.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // insert returns null when the provider refuses the row; nothing is written then and
            // the failure toast shows.
            if (uri != null) {
                OutputStream out = context.getContentResolver().openOutputStream(uri);
                if (out != null) {
                    // Quality 100 is the highest JPEG setting; saved takes compress's own result.
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                }
            }
        } catch (Exception e) {
            // Any exception from insert, open, compress or close ends in the failure toast.
            saved = false;
        }
        Toast.makeText(context, saved ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
    }
}
