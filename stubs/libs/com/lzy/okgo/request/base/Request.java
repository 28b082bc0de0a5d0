// Stand-in for OkGo (com.lzy.okgo): not served here; only what the app calls, sent through OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * A request to build up: its tag (for cancelling) and parameters, sent together with the common
 * parameters when executed.
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    /** The OkHttp request for these parameters (common ones first, then this request's). */
    protected abstract okhttp3.Request.Builder build(HttpParams all);

    /**
     * Sends the request; the callback hears on the main thread, unless the call was cancelled.
     * A status outside 200-299 or an unusable URL is an error.
     */
    public void execute(final AbsCallback<T> callback) {
        HttpParams all = new HttpParams();
        all.put(OkGo.getInstance().getCommonParams());
        all.put(params);
        final Handler main = new Handler(Looper.getMainLooper());
        final okhttp3.Request request;
        try {
            request = build(all).tag(tag).build();
        } catch (IllegalArgumentException e) {
            main.post(() -> callback.onError(Response.<T>error(e)));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                deliverError(call, e);
            }

            @Override
            public void onResponse(final Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    final T body = callback.convertResponse(response);
                    main.post(() -> {
                        if (!call.isCanceled()) {
                            callback.onSuccess(Response.success(body));
                        }
                    });
                } catch (Throwable e) {
                    deliverError(call, e);
                } finally {
                    response.close();
                }
            }

            private void deliverError(final Call call, final Throwable e) {
                main.post(() -> {
                    if (!call.isCanceled()) {
                        callback.onError(Response.<T>error(e));
                    }
                });
            }
        });
    }
}
