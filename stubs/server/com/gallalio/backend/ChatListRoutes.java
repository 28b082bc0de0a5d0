// Part of the backend stand-in: a user's basic profile (an account of the stand-in, or a service or
// agent seeded in chatlist.json); the chat lists' groups, services and agents are ChatRoutes'.
package com.gallalio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

class ChatListRoutes {
    static void register(BackendStandIn backend, AccountRoutes accounts) throws IOException {
        JsonObject seed = BackendStandIn.json(BackendStandIn.read("chatlist.json")).getAsJsonObject();
        backend.route("/api/user/getUserBasicInfo", r -> {
            Map<String, Object> user = accounts.basicInfo(r.param("id"));
            if (user != null) return BackendStandIn.ok(user);
            for (JsonElement u : seed.getAsJsonArray("users")) {
                if (u.getAsJsonObject().get("id").getAsString().equals(r.param("id"))) return BackendStandIn.ok(u);
            }
            return BackendStandIn.fail(1, "用户不存在");
        });
    }
}
