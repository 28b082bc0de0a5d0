// Part of the backend stand-in: the activity centre (getList by list_type: all, processing,
// upcoming, expired; activityInfo by id). Activities are seeded from data/activities.json with
// their start and end given in days from the day the stand-in starts, and sorted into the three
// lists by today's date.
package com.gallalio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

class ActivityRoutes {
    private final Map<String, JsonObject> activities = new LinkedHashMap<>();

    static void register(BackendStandIn backend) throws IOException {
        ActivityRoutes routes = new ActivityRoutes();
        backend.route("/webapi/activity/getList", routes::list);
        backend.route("/webapi/activity/activityInfo", r -> {
            JsonObject a = routes.activities.get(r.param("id"));
            return a == null ? BackendStandIn.fail(1, "活动不存在") : BackendStandIn.ok(a);
        });
    }

    private ActivityRoutes() throws IOException {
        LocalDate today = LocalDate.now();
        JsonArray seed = BackendStandIn.json(BackendStandIn.read("activities.json")).getAsJsonObject().getAsJsonArray("activities");
        for (JsonElement e : seed) {
            JsonObject a = e.getAsJsonObject();
            a.addProperty("start_time", today.plusDays(a.remove("start_days").getAsInt()).toString());
            a.addProperty("end_time", today.plusDays(a.remove("end_days").getAsInt()).toString());
            activities.put(a.get("id").getAsString(), a);
        }
    }

    private Object list(BackendStandIn.Request r) {
        String type = r.params.getOrDefault("list_type", "all");
        String today = LocalDate.now().toString();
        Map<String, JsonArray> lists = new LinkedHashMap<>();
        for (String name : new String[]{"processing", "upcoming", "expired"}) lists.put(name, new JsonArray());
        for (JsonObject a : activities.values()) {
            String list = a.get("start_time").getAsString().compareTo(today) > 0 ? "upcoming"
                    : a.get("end_time").getAsString().compareTo(today) < 0 ? "expired" : "processing";
            if (type.equals("all") || type.equals(list)) lists.get(list).add(a);
        }
        return BackendStandIn.ok(lists);
    }
}
