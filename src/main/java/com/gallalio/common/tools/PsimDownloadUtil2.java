/*
 * Downloads a URL with OkGo into a file named fileName under the directory path, forwarding
 * progress, success and failure to an optional Callback. The tag is attached to the request so
 * OkGo can address it by that tag. A null callback still runs the download and reports nothing.
 */
package com.gallalio.common.tools;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

public class PsimDownloadUtil2 {

    public static void download(String tag, File path, String fileName, String url, Callback callback) {
        OkGo.<File>get(url)
                .tag(tag)
                .execute(new FileCallback(path.getAbsolutePath(), fileName) {
                    @Override
                    public void downloadProgress(Progress progress) {
                        // Progress is a whole percentage: 512 of 2048 bytes gives 51200 / 2048 =
                        // 25. The multiplication is done in long before the cast, and the update
                        // is skipped when the total size is unknown (0 or less).
                        if (callback != null && progress.totalSize > 0) {
                            callback.onProgress((int) (progress.currentSize * 100 / progress.totalSize));
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // The superclass handling runs first; then the exception stored on the
                        // response is passed to the callback.
                        super.onError(response);
                        Throwable throwable = response.getException();

                        if (callback != null) {
                            callback.onError(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(Response<File> response) {
                        if (callback != null) {
                            // The body is the file that FileCallback saved under path and
                            // fileName.
                            callback.onSuccess(response.body());
                        }
                    }
                });
    }

    public interface Callback {
        void onProgress(int progress);

        void onSuccess(File file);

        void onError(Throwable msg);
    }
}
