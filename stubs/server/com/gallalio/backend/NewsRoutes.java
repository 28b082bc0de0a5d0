// Part of the backend stand-in: news articles (getNews), seeded from news.json. An article is found
// by its id and fr and comes with its related news: the other articles of the same fr. The app has
// no news comment or like endpoint, so none is served here.
package com.gallalio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

class NewsRoutes {
    static void register(BackendStandIn backend) throws IOException {
        JsonArray news = BackendStandIn.json(BackendStandIn.read("news.json")).getAsJsonObject().getAsJsonArray("news");
        backend.route("/api/sportnews/getNews", r -> {
            JsonObject found = null;
            JsonArray related = new JsonArray();
            for (JsonElement e : news) {
                JsonObject item = e.getAsJsonObject();
                if (!item.get("fr").getAsString().equals(r.param("fr"))) continue;
                if (item.get("id").getAsString().equals(r.param("id"))) found = item.deepCopy();
                else related.add(item);
            }
            if (found == null) return BackendStandIn.fail(1, "资讯不存在");
            found.add("related", related);
            return BackendStandIn.ok(found);
        });
    }
}
