// Stand-in for Tencent COS (com.tencent.cos.xml, com.tencent.qcloud.core): not served here; only what the app calls.
package com.tencent.cos.xml.model;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

/**
 * A request to the storage: its extra headers and which headers and query parameters its
 * signature covers. The signature is HMAC-SHA1 over the method, path and the covered headers and
 * parameters, keyed by the secret key for the credentials' validity span.
 */
public abstract class CosXmlRequest {
    protected final Map<String, String> requestHeaders = new TreeMap<>();
    private final Set<String> signHeaders = new TreeSet<>();
    private final Set<String> signParams = new TreeSet<>();

    public void setRequestHeaders(String key, String value, boolean isUseForSign) throws CosXmlClientException {
        if (key == null || key.isEmpty() || value == null) {
            throw new CosXmlClientException("header name and value are required");
        }
        requestHeaders.put(key, value);
        if (isUseForSign) {
            signHeaders.add(key.toLowerCase(Locale.ROOT));
        }
    }

    /** Query parameters and headers (by name) that the signature covers; null means none. */
    public void setSignParamsAndHeaders(Set<String> signParams, Set<String> signHeaders) {
        this.signParams.clear();
        this.signHeaders.clear();
        if (signParams != null) {
            for (String p : signParams) {
                this.signParams.add(p.toLowerCase(Locale.ROOT));
            }
        }
        if (signHeaders != null) {
            for (String h : signHeaders) {
                this.signHeaders.add(h.toLowerCase(Locale.ROOT));
            }
        }
    }

    /** The Authorization header value for this request sent as method to url. */
    protected String authorization(String method, HttpUrl url, QCloudLifecycleCredentials credentials) throws CosXmlClientException {
        TreeMap<String, String> headers = new TreeMap<>();
        for (Map.Entry<String, String> e : requestHeaders.entrySet()) {
            headers.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
        }
        int defaultPort = HttpUrl.defaultPort(url.scheme());
        headers.put("host", url.port() == defaultPort ? url.host() : url.host() + ":" + url.port());
        headers.keySet().retainAll(signHeaders);
        TreeMap<String, String> params = new TreeMap<>();
        for (String name : url.queryParameterNames()) {
            if (signParams.contains(name.toLowerCase(Locale.ROOT))) {
                String v = url.queryParameter(name);
                params.put(name.toLowerCase(Locale.ROOT), v == null ? "" : v);
            }
        }
        String keyTime = credentials.getStartTime() + ";" + credentials.getExpiredTime();
        String httpString = method.toLowerCase(Locale.ROOT) + "\n" + url.encodedPath() + "\n"
                + join(params) + "\n" + join(headers) + "\n";
        try {
            String signKey = hmac(credentials.getSecretKey(), keyTime);
            String toSign = "sha1\n" + keyTime + "\n"
                    + hex(MessageDigest.getInstance("SHA-1").digest(httpString.getBytes(StandardCharsets.UTF_8))) + "\n";
            return "q-sign-algorithm=sha1&q-ak=" + credentials.getSecretId()
                    + "&q-sign-time=" + keyTime + "&q-key-time=" + keyTime
                    + "&q-header-list=" + String.join(";", headers.keySet())
                    + "&q-url-param-list=" + String.join(";", params.keySet())
                    + "&q-signature=" + hmac(signKey, toSign);
        } catch (Exception e) {
            throw new CosXmlClientException(e);
        }
    }

    private static String join(TreeMap<String, String> pairs) throws CosXmlClientException {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : pairs.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8").replace("+", "%20"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new CosXmlClientException(e);
        }
        return sb.toString();
    }

    private static String hmac(String key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return hex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
