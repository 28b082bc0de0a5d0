// Part of the backend stand-in: what the start flow calls (line list, maintenance address and status,
// health check, common config).
package com.gallalio.backend;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class StartRoutes {
    static void register(BackendStandIn backend) {
        backend.route("/apiline/apiline.json", r -> Arrays.asList(line(backend.url()), line(backend.url().replace("127.0.0.1", "localhost"))));
        backend.route("/apiline/apiline_test.json", r -> Collections.singletonList(line(backend.url())));
        backend.route("/apiline/maintaince_url.json", r -> line(backend.url()));
        backend.route("/status.txt", r -> BackendStandIn.fail(backend.maintenanceStatus, backend.maintenanceStatus == 1 ? "维护中" : "ok"));
        backend.route("/api/health/check", r -> "ok");
        backend.route("/api/config/getCommonConfig", r -> {
            // H5 pages (privacy, recharge...) live under the line the app calls.
            backend.config.getAsJsonObject("config").addProperty("site_h5_prep_domain", "http://" + r.headers.get("host"));
            return BackendStandIn.ok(backend.config);
        });
    }

    private static Map<String, String> line(String url) {
        Map<String, String> item = new HashMap<>();
        item.put("url", url);
        item.put("name", url.contains("localhost") ? "线路2" : "线路1");
        return item;
    }
}
