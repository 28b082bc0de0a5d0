// Part of the backend stand-in: what the private chat list asks the backend (the chat groups a user
// follows, the platform customer services, the user's private agents, a user's basic profile),
// seeded from chatlist.json; the conversations themselves are the IM stand-in's.
package com.gallalio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

class ChatListRoutes {
    static void register(BackendStandIn backend, AccountRoutes accounts) throws IOException {
        JsonObject seed = BackendStandIn.json(BackendStandIn.read("chatlist.json")).getAsJsonObject();
        backend.route("/api/chatgroup/getAttentGroupList", r -> accounts.signedIn(r) == null
                ? BackendStandIn.fail(1, "请先登录") : BackendStandIn.ok(seed.get("groups")));
        backend.route("/api/chatgroup/getPlatformCustomerServices", r -> BackendStandIn.ok(seed.get("customer_services")));
        backend.route("/api/user/getUserThirdPrivateAgent", r -> accounts.signedIn(r) == null
                ? BackendStandIn.fail(1, "请先登录") : BackendStandIn.ok(seed.get("private_agents")));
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
