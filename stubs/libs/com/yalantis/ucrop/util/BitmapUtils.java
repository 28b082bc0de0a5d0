// Stand-in for ucrop's BitmapUtils (com.yalantis.ucrop.util): the served ucrop has no
// cropFileToTargetSize. Writes a copy of an image file scaled down to a target size.
package com.yalantis.ucrop.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {

    /**
     * Reads src and writes it to outPath at most width x height. With both sizes given, the
     * middle of the image is cut to their proportions first; a size of 0 or less follows the
     * image's own proportions from the other one. Images are never enlarged. The format follows
     * outPath's extension (png, webp, else JPEG).
     */
    public static void cropFileToTargetSize(String outPath, File src, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), options);
        int srcW = options.outWidth;
        int srcH = options.outHeight;
        if (srcW <= 0 || srcH <= 0) {
            throw new IOException("not an image: " + src);
        }

        // The part of the source kept, in source pixels
        int cropW = srcW;
        int cropH = srcH;
        if (width > 0 && height > 0) {
            if ((long) srcW * height > (long) srcH * width) {
                cropW = (int) ((long) srcH * width / height);
            } else {
                cropH = (int) ((long) srcW * height / width);
            }
        }
        int targetW;
        int targetH;
        if (width > 0 && height > 0) {
            targetW = Math.min(width, cropW);
            targetH = Math.min(height, cropH);
        } else if (width > 0) {
            targetW = Math.min(width, cropW);
            targetH = Math.max(1, (int) ((long) cropH * targetW / cropW));
        } else if (height > 0) {
            targetH = Math.min(height, cropH);
            targetW = Math.max(1, (int) ((long) cropW * targetH / cropH));
        } else {
            targetW = cropW;
            targetH = cropH;
        }

        // Decode at the largest power-of-two reduction that still leaves the target's size
        int sample = 1;
        while (cropW / (sample * 2) >= targetW && cropH / (sample * 2) >= targetH) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(src.getPath(), options);
        if (decoded == null) {
            throw new IOException("cannot decode " + src);
        }
        int w = Math.min(decoded.getWidth(), Math.max(1, cropW * decoded.getWidth() / srcW));
        int h = Math.min(decoded.getHeight(), Math.max(1, cropH * decoded.getHeight() / srcH));
        Bitmap cropped = Bitmap.createBitmap(decoded, (decoded.getWidth() - w) / 2, (decoded.getHeight() - h) / 2, w, h);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, targetW, targetH, true);

        String lower = outPath.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : lower.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        File out = new File(outPath);
        File dir = out.getParentFile();
        if (dir != null && !dir.mkdirs() && !dir.isDirectory()) {
            throw new IOException("cannot make " + dir);
        }
        try (OutputStream os = new FileOutputStream(out)) {
            if (!scaled.compress(format, 90, os)) {
                throw new IOException("cannot write " + outPath);
            }
        }
    }
}
