// Part of the backend stand-in: the keys for uploading the app's logs and pictures, and the COS object
// storage they go to. /api/config/gt hands out a timestamp; getTempKeysForCosLog gives temporary keys to whoever
// sends one it handed out with the check sum the app computes over it (md5 of
// "log:timestamp=T&random_num=N"); getTempKeysForCos gives them to a signed-in user. The storage
// (stood in for here too, at this server's address, which the common config names as cos_region)
// keeps a PUT object when its security token is one of the keys handed out and not expired, and
// serves it back on a GET of the same address.
package com.gallalio.backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class LogUploadRoutes {
    private static final long KEY_SECONDS = 1800;

    private final AccountRoutes accounts;
    private final Set<String> timestamps = new HashSet<>();
    private final Map<String, Long> sessionTokens = new HashMap<>();
    /** The stored objects by their key in the bucket, e.g. err-log/30001-202612130705-UTC.zip */
    public final Map<String, byte[]> objects = new LinkedHashMap<>();

    LogUploadRoutes(BackendStandIn backend, AccountRoutes accounts) {
        this.accounts = accounts;
        String bucket = backend.config.getAsJsonObject("config").get("cos_bucket").getAsString() + "-"
                + backend.config.getAsJsonObject("config").get("qcloud_appid").getAsString();
        backend.config.getAsJsonObject("config").addProperty("cos_region", backend.url());
        backend.route("/api/config/gt", r -> {
            String t = String.valueOf(System.currentTimeMillis() / 1000);
            timestamps.add(t);
            return BackendStandIn.ok(Collections.singletonMap("t", t));
        });
        backend.route("/api/config/getTempKeysForCosLog", r -> {
            String sum = md5("log:timestamp=" + r.param("timestamp") + "&random_num=" + r.param("random_num"));
            if (!timestamps.contains(r.param("timestamp")) || !sum.equalsIgnoreCase(r.param("check_sum"))) {
                return BackendStandIn.fail(1, "校验失败");
            }
            return BackendStandIn.ok(keys());
        });
        backend.route("/api/Config/getTempKeysForCos", r -> accounts.signedIn(r) == null
                ? BackendStandIn.fail(1, "请先登录") : BackendStandIn.ok(keys()));
        backend.route("/" + bucket + "/*", r -> {
            if ("GET".equals(r.method)) {
                byte[] object = objects.get(r.path.substring(bucket.length() + 2));
                return object == null ? BackendStandIn.fail(404, "NoSuchKey") : object;
            }
            Long expires = sessionTokens.get(r.headers.get("x-cos-security-token"));
            if (!"PUT".equals(r.method) || expires == null || expires < System.currentTimeMillis() / 1000) {
                return BackendStandIn.fail(403, "AccessDenied");
            }
            objects.put(r.path.substring(bucket.length() + 2), r.body);
            return BackendStandIn.ok(new HashMap<>());
        });
    }

    private Map<String, Object> keys() {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> credentials = new LinkedHashMap<>();
        credentials.put("tmpSecretId", "AKID" + UUID.randomUUID().toString().replace("-", ""));
        credentials.put("tmpSecretKey", UUID.randomUUID().toString().replace("-", ""));
        String token = UUID.randomUUID().toString();
        credentials.put("sessionToken", token);
        sessionTokens.put(token, now + KEY_SECONDS);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("credentials", credentials);
        data.put("startTime", now);
        data.put("expiredTime", now + KEY_SECONDS);
        return data;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
