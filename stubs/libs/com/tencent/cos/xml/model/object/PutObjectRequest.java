// Stand-in for Tencent COS (com.tencent.cos.xml, com.tencent.qcloud.core): not served here; only what the app calls.
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;

import java.io.File;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Stores the local file srcPath as object cosPath in bucket. */
public class PutObjectRequest extends CosXmlRequest {
    private final String bucket;
    private final String cosPath;
    private final String srcPath;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
    }

    /** The signed HTTP PUT of the file's bytes to the object's address. */
    public Request httpRequest(CosXmlServiceConfig config, QCloudLifecycleCredentials credentials) throws CosXmlClientException {
        File file = new File(srcPath);
        if (!file.isFile()) {
            throw new CosXmlClientException("file not found: " + srcPath);
        }
        HttpUrl url;
        try {
            url = config.objectUrl(bucket, cosPath);
        } catch (RuntimeException e) {
            throw new CosXmlClientException(e);
        }
        Request.Builder builder = new Request.Builder().url(url).put(RequestBody.create(file, (MediaType) null));
        for (Map.Entry<String, String> e : requestHeaders.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        builder.header("Authorization", authorization("PUT", url, credentials));
        if (credentials.getToken() != null) {
            builder.header("x-cos-security-token", credentials.getToken());
        }
        return builder.build();
    }
}
