// Part of the backend stand-in: the message centre. Each account (by the token the app sends) has
// its own system messages (getSystemMsg, paged by the page number the app sends as lastid) and
// interaction notices (getNotifyMsg, paged by page and size), seeded from data/messages.json when
// the account first asks.
package com.gallalio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MessageRoutes {
    private final AccountRoutes accounts;
    private final JsonObject seed;
    private final Map<String, List<JsonElement>> system = new HashMap<>(), notifies = new HashMap<>();

    static void register(BackendStandIn backend, AccountRoutes accounts) throws IOException {
        MessageRoutes routes = new MessageRoutes(accounts);
        backend.route("/api/Message/getSystemMsg", r -> routes.page(r, routes.system, "system", r.params.getOrDefault("lastid", "1"), false));
        backend.route("/api/message/getNotifyMsg", r -> routes.page(r, routes.notifies, "notifies", r.params.getOrDefault("page", "1"), true));
    }

    private MessageRoutes(AccountRoutes accounts) throws IOException {
        this.accounts = accounts;
        seed = BackendStandIn.json(BackendStandIn.read("messages.json")).getAsJsonObject();
    }

    private Object page(BackendStandIn.Request r, Map<String, List<JsonElement>> lists, String kind, String page, boolean wrapped) {
        AccountRoutes.Account a = accounts.signedIn(r);
        if (a == null) return BackendStandIn.fail(700, "请先登录");
        List<JsonElement> all = lists.computeIfAbsent(a.id, k -> {
            List<JsonElement> copy = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray(kind)) copy.add(e.deepCopy());
            return copy;
        });
        int size = Integer.parseInt(r.params.getOrDefault("size", "10"));
        int from = (Integer.parseInt(page) - 1) * size;
        JsonArray items = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(all.size(), from + size); i++) items.add(all.get(i));
        if (!wrapped) return BackendStandIn.ok(items);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("notifies", items);
        return BackendStandIn.ok(data);
    }
}
