/*
 * Hands back a GIF from the app's external files folder under GIF_PSIM_PATH, downloading it by URL
 * only when no file of that name exists there yet.
 */
package com.gallalio.simple.util;

import com.gallalio.common.tools.PsimDownloadUtil2;
import com.gallalio.simple.base.PSimConstants;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.interfaces.PsimCommonCallback;

import java.io.File;

public class PsimGifCacheUtil {


    public static void getFile(String fileName,String url, final PsimCommonCallback<File> callback) {
        // Without a callback nobody could receive the file, so nothing is created or downloaded.
        if (callback == null) return;

        File filesDir = PsimApp.getContextInstance().getExternalFilesDir(PSimConstants.GIF_PSIM_PATH);
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        File gifFile = new File(filesDir, fileName);

        if (gifFile.exists()) {
            // A cached file is delivered directly on the calling thread, before this method
            // returns.
            callback.callback(gifFile);
        } else {
            PsimDownloadUtil2 psimDownloadUtil = new PsimDownloadUtil2();
            psimDownloadUtil.download("psim_downloadGif",filesDir,fileName,url, new PsimDownloadUtil2.Callback(){
                @Override
                public void onSuccess(File file) {
                    callback.callback(file);
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onError(Throwable e) {
                    // Download failures reach the caller as a null file, so callbacks must handle
                    // null.
                    callback.callback(null);
                }
            });
        }
    }
}
