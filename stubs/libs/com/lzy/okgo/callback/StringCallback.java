// Stand-in for OkGo (com.lzy.okgo): not served here; only what the app calls, sent through OkHttp.
package com.lzy.okgo.callback;

/** The response body as text. */
public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }
}
