// Stand-in for Tencent COS (com.tencent.cos.xml, com.tencent.qcloud.core): not served here; only what the app calls.
package com.tencent.cos.xml;

import okhttp3.HttpUrl;

/** Where the storage is: the account's appid, the region and http or https. */
public class CosXmlServiceConfig {
    private final String appid;
    private final String region;
    private final boolean https;

    private CosXmlServiceConfig(Builder builder) {
        appid = builder.appid;
        region = builder.region;
        https = builder.https;
    }

    /**
     * The address of object cosPath in bucket (the bucket name gets "-appid" appended when it
     * lacks it): scheme://bucket.cos.region.myqcloud.com/cosPath; a region given as a full address
     * (scheme://host[:port], such as a test server's) is used as the endpoint instead, with the
     * bucket as the first path segment.
     */
    public HttpUrl objectUrl(String bucket, String cosPath) {
        if (appid != null && !appid.isEmpty() && !bucket.endsWith("-" + appid)) {
            bucket = bucket + "-" + appid;
        }
        String path = cosPath.startsWith("/") ? cosPath.substring(1) : cosPath;
        if (region.contains("://")) {
            return HttpUrl.get(region).newBuilder().addPathSegment(bucket).addPathSegments(path).build();
        }
        return new HttpUrl.Builder().scheme(https ? "https" : "http")
                .host(bucket + ".cos." + region + ".myqcloud.com").addPathSegments(path).build();
    }

    public static class Builder {
        private String appid;
        private String region;
        private boolean https;

        public Builder setAppidAndRegion(String appid, String region) {
            this.appid = appid;
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean isHttps) {
            this.https = isHttps;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
