/*
 * OkHttp interceptor that adds a fixed set of common parameters to every outgoing request before
 * passing it down the chain. Form bodies, and empty POST bodies, get the parameters as extra form
 * fields after the existing ones; every other request gets them as query parameters. The map is
 * filled once through the Builder and copied at build time, so later Builder calls do not change
 * an interceptor already built.
 */
package com.gallalio.simple.net;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 给每个请求加上公共参数：表单请求加进表单，其他请求加到地址上。
 * A parameter the request already carries under the same name is left as the request has it.
 */
public class PsimBasicParamsInterceptor implements Interceptor {

    private final Map<String, String> params;

    private PsimBasicParamsInterceptor(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        // An empty POST body is turned into a form so the parameters can go inside it; a non-form
        // body with content, or of unknown length (-1), goes to the query-string branch instead.
        if (body instanceof FormBody || (body != null && body.contentLength() == 0 && "POST".equals(request.method()))) {
            FormBody.Builder form = new FormBody.Builder();
            Set<String> names = new HashSet<>();
            if (body instanceof FormBody) {
                FormBody old = (FormBody) body;
                for (int i = 0; i < old.size(); i++) {
                    // Existing fields are copied in encoded form first, so they keep their order
                    // and are not encoded twice; names are stored decoded to compare with the
                    // parameter keys.
                    form.addEncoded(old.encodedName(i), old.encodedValue(i));
                    names.add(old.name(i));
                }
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (!names.contains(param.getKey())) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            request = request.newBuilder().method(request.method(), form.build()).build();
        } else {
            HttpUrl url = request.url();
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (url.queryParameter(param.getKey()) == null) {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            request = request.newBuilder().url(urlBuilder.build()).build();
        }
        return chain.proceed(request);
    }

    public static class Builder {

        private final Map<String, String> params = new LinkedHashMap<>();

        /**
         * A null value is sent as an empty one.
         */
        public Builder addParam(String name, String value) {
            params.put(name, value == null ? "" : value);
            return this;
        }

        public PsimBasicParamsInterceptor build() {
            return new PsimBasicParamsInterceptor(new LinkedHashMap<>(params));
        }
    }
}
