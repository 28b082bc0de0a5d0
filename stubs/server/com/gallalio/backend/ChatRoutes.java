// Part of the backend stand-in: who a user can chat with — the recommended experts (experts.json) and
// the user search by nickname over those experts and the accounts opened here (an account's IM id is
// its user id, so a result opens a chat with it); the chat sticker packs (stickers.json).
package com.gallalio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ChatRoutes {
    static void register(BackendStandIn backend, AccountRoutes accounts) throws IOException {
        List<Map<String, String>> experts = new ArrayList<>();
        for (JsonElement e : BackendStandIn.json(BackendStandIn.read("experts.json")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            experts.add(person(o.get("id").getAsString(), o.get("nick_name").getAsString(), o.get("avatar").getAsString(), o.get("signature").getAsString()));
        }
        JsonElement stickers = BackendStandIn.json(BackendStandIn.read("stickers.json"));
        backend.route("/api/stickers/stickerlist", r -> BackendStandIn.ok(stickers));
        backend.route("/api/Agent/getRecommendExpert", r -> BackendStandIn.ok(experts));
        backend.route("/api/Agent/getUserByKeyword", r -> {
            AccountRoutes.Account me = accounts.signedIn(r);
            if (me == null) return BackendStandIn.fail(2, "请先登录");
            String keyword = r.params.getOrDefault("keyword", "");
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> expert : experts) {
                if (expert.get("nick_name").contains(keyword)) found.add(expert);
            }
            for (AccountRoutes.Account a : accounts.accounts.values()) {
                Map<String, Object> u = accounts.user(a);
                if (a != me && String.valueOf(u.get("nick_name")).contains(keyword)) {
                    found.add(person(a.id, String.valueOf(u.get("nick_name")), String.valueOf(u.get("avatar")), ""));
                }
            }
            return BackendStandIn.ok(found);
        });
    }

    private static Map<String, String> person(String id, String nick, String avatar, String signature) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("id", id);
        p.put("nick_name", nick);
        p.put("avatar", avatar);
        p.put("signature", signature);
        return p;
    }
}
