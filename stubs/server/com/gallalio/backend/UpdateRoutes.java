// Part of the backend stand-in: what the operator publishes to the app: app versions (the home pop ad
// is PopupRoutes'). A release puts its version, download address and notify/force
// switches in the common config. Once a version is required, every request from an older app (its
// app_version parameter; none counts as older) to an /api/ endpoint is answered, before its token is
// looked at, with status 21, the release's details in errData and the config in data, as the app's
// update check reads them.
package com.gallalio.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class UpdateRoutes {
    private final BackendStandIn backend;
    private String required;

    UpdateRoutes(BackendStandIn backend) {
        this.backend = backend;
        backend.gates.add(r -> required != null && r.path.startsWith("/api/") && older(r.param("app_version"), required) ? outdated() : null);
    }

    /** Publishes a version in the common config: notify shows the prompt, force closes the app on close. */
    public void release(String version, boolean notify, boolean force) {
        JsonObject config = backend.config.getAsJsonObject("config");
        config.addProperty("version_android", version);
        config.addProperty("update_notify_android", notify ? "1" : "0");
        config.addProperty("update_force_android", force ? "1" : "0");
        config.addProperty("dl_android_url", backend.url() + "/download/app-" + version + ".apk");
    }

    /** From now on apps older than the given version are refused with status 21. */
    public void require(String version) {
        required = version;
    }

    private Object outdated() {
        JsonObject config = backend.config.getAsJsonObject("config");
        Map<String, Object> errData = new LinkedHashMap<>();
        errData.put("dl_android_url", config.get("dl_android_url").getAsString());
        errData.put("update_force_android", "1");
        errData.put("update_notify_android", "新版本 " + required + " 已发布");
        errData.put("update_info_android", "请更新到 " + required + " 后使用");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", 21);
        reply.put("msg", "版本过低");
        reply.put("data", backend.config);
        reply.put("errData", errData);
        return reply;
    }

    private static boolean older(String version, String than) {
        String[] a = (version == null || version.isEmpty() ? "0" : version).split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }
}
