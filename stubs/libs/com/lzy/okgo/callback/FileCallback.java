// Stand-in for OkGo (com.lzy.okgo): not served here; only what the app calls, sent through OkHttp.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Writes the response body to destFileDir/destFileName (the URL's last path segment when no name
 * is given), reporting progress on the main thread at most every 100 ms and once at the end.
 */
public abstract class FileCallback extends AbsCallback<File> {
    private final String mDestFileDir;
    private final String mDestFileName;

    public FileCallback(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(mDestFileDir);
        dir.mkdirs();
        String name = mDestFileName;
        if (name == null || name.isEmpty()) {
            // Only the URL's last path segment names the file here, while OkGo first tries the
            // Content-Disposition header.
            List<String> segments = response.request().url().pathSegments();
            name = segments.get(segments.size() - 1);
        }
        File file = new File(dir, name);
        ResponseBody body = response.body();
        long total = body.contentLength();
        long current = 0;
        long lastReport = 0;
        Handler main = new Handler(Looper.getMainLooper());
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= 100) {
                    lastReport = now;
                    final Progress progress = new Progress(current, total);
                    main.post(() -> downloadProgress(progress));
                }
            }
        }
        final Progress done = new Progress(current, total);
        main.post(() -> downloadProgress(done));
        return file;
    }
}
