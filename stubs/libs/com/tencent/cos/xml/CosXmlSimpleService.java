// Stand-in for Tencent COS (com.tencent.cos.xml, com.tencent.qcloud.core): not served here; only what the app calls.
package com.tencent.cos.xml;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/** Uploads objects over HTTP (OkHttp), signed with the provider's credentials. */
public class CosXmlSimpleService {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    /**
     * The context argument is ignored in this stub, though the SDK's service uses it; only the
     * config and the credential provider are kept.
     */
    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /**
     * PUTs the request's file to its address; the listener hears on the main thread, with the
     * object's address on success.
     */
    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final okhttp3.Request http;
        try {
            http = request.httpRequest(config, credentialProvider.getCredentials());
        } catch (QCloudClientException e) {
            final CosXmlClientException failure = e instanceof CosXmlClientException ? (CosXmlClientException) e : new CosXmlClientException(e);
            main.post(() -> listener.onFail(request, failure, null));
            return;
        }
        CLIENT.newCall(http).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onFail(request, new CosXmlClientException(e), null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        final PutObjectResult result = new PutObjectResult();
                        result.accessUrl = http.url().toString();
                        main.post(() -> listener.onSuccess(request, result));
                    } else {
                        // This stub puts the raw HTTP status and body text into the message,
                        // whereas the SDK parses the XML error reply into separate fields such as
                        // the error code and request ID.
                        final CosXmlServiceException failure = new CosXmlServiceException(
                                "HTTP " + r.code() + " " + r.body().string());
                        main.post(() -> listener.onFail(request, null, failure));
                    }
                }
            }
        });
    }
}
