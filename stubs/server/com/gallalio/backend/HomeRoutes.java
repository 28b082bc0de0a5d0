// Part of the backend stand-in: what the home tab calls when it opens (home data with the recommended
// matches and hot lives, and the live list by sport, paged), seeded from home.json. The sport buttons
// come from the common config's live_badge, whose ids are the live categories.
package com.gallalio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeRoutes {
    static void register(BackendStandIn backend) throws IOException {
        JsonObject seed = BackendStandIn.json(BackendStandIn.read("home.json")).getAsJsonObject();
        JsonArray matches = seed.getAsJsonArray("matches");
        List<JsonElement> lives = new ArrayList<>();
        seed.getAsJsonArray("lives").forEach(lives::add);
        lives.sort(Comparator.comparingInt((JsonElement l) -> l.getAsJsonObject().get("hot").getAsInt()).reversed());
        JsonArray hotLives = new JsonArray();
        lives.forEach(hotLives::add);

        backend.route("/api/home/getHomeData", r -> {
            JsonObject data = new JsonObject();
            data.add("rec_matchs", matches);
            data.add("lives", hotLives);
            JsonArray shortVideos = new JsonArray();
            seed.getAsJsonArray("short_videos").forEach(v -> shortVideos.add(ShortVideoRoutes.signed(backend, v)));
            data.add("short_videos", shortVideos);
            return BackendStandIn.ok(data);
        });
        backend.route("/api/live/getLiveList", r -> {
            String category = r.param("categoryid");
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement live : lives) {
                if (category == null || category.isEmpty() || category.equals(live.getAsJsonObject().get("categoryid").getAsString())) {
                    found.add(live);
                }
            }
            int size = number(r.param("size"), 20);
            int from = Math.min(found.size(), (number(r.param("page"), 1) - 1) * size);
            return BackendStandIn.ok(found.subList(from, Math.min(found.size(), from + size)));
        });
    }

    private static int number(String text, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
