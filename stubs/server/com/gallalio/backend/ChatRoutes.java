// Part of the backend stand-in: who a user can chat with — the recommended experts (experts.json) and
// the user search by nickname over those experts and the accounts opened here (an account's IM id is
// its user id, so a result opens a chat with it); the chat sticker packs (stickers.json); the chat groups with
// their members and admins, the platform customer services and private agents (chatgroups.json).
package com.gallalio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatRoutes {
    /** Chat group ID to the user IDs in it (the IM group of the same ID holds whoever joined it there). */
    public final Map<String, Set<String>> members = new HashMap<>();
    /** Chat group ID to the user IDs that administer it (getGroupInfo's current_member_role "Admin"). */
    public final Map<String, Set<String>> admins = new HashMap<>();

    static ChatRoutes register(BackendStandIn backend, AccountRoutes accounts) throws IOException {
        ChatRoutes chat = new ChatRoutes();
        JsonObject seed = BackendStandIn.json(BackendStandIn.read("chatgroups.json")).getAsJsonObject();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            groups.put(e.getAsJsonObject().get("group_id").getAsString(), e.getAsJsonObject());
            chat.members.put(e.getAsJsonObject().get("group_id").getAsString(), new LinkedHashSet<>());
            chat.admins.put(e.getAsJsonObject().get("group_id").getAsString(), new LinkedHashSet<>());
        }
        backend.route("/api/chatgroup/getPlatformCustomerServices", r -> BackendStandIn.ok(seed.get("customer_services")));
        backend.route("/api/user/getUserThirdPrivateAgent", r -> accounts.signedIn(r) == null ? BackendStandIn.fail(2, "请先登录") : BackendStandIn.ok(seed.get("agents")));
        backend.route("/api/chatgroup/getAttentGroupList", r -> {
            List<Map<String, Object>> attended = new ArrayList<>();
            for (JsonObject g : groups.values()) {
                Set<String> in = chat.members.get(g.get("group_id").getAsString());
                if (!in.contains(r.params.getOrDefault("user_id", ""))) continue;
                Map<String, Object> a = new LinkedHashMap<>();
                for (String key : new String[]{"group_id", "name", "avatar", "introduction"}) a.put(key, g.get(key).getAsString());
                a.put("id", g.get("group_id").getAsString());
                a.put("member_count", String.valueOf(in.size()));
                attended.add(a);
            }
            return BackendStandIn.ok(attended);
        });
        backend.route("/api/chatgroup/getGroupInfo", r -> {
            AccountRoutes.Account me = accounts.signedIn(r);
            JsonObject g = groups.get(r.params.getOrDefault("group_id", ""));
            if (g == null) return BackendStandIn.fail(1, "群不存在");
            Set<String> in = chat.members.get(g.get("group_id").getAsString());
            Map<String, Object> info = new LinkedHashMap<>();
            for (String key : new String[]{"group_id", "name", "avatar", "introduction", "notification"}) info.put(key, g.get(key).getAsString());
            info.put("chat_group_id", g.get("group_id").getAsString());
            info.put("member_num", String.valueOf(in.size()));
            info.put("user_in_group", me != null && in.contains(me.id));
            info.put("current_member_role", me != null && chat.admins.get(g.get("group_id").getAsString()).contains(me.id) ? "Admin" : "Member");
            return BackendStandIn.ok(info);
        });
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
        return chat;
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
