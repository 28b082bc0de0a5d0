// Part of the backend stand-in: who a user can chat with — the recommended experts (experts.json) and
// the user search by nickname over those experts and the accounts opened here (an account's IM id is
// its user id, so a result opens a chat with it); the chat sticker packs (stickers.json); the chat groups with
// their members and admins, the platform customer services and private agents (chatgroups.json).
package com.gallalio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.imsdk.v2.IMService;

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
    /** Chat group ID to its administrators' user IDs (each also a member). */
    public final Map<String, Set<String>> admins = new HashMap<>();
    final Map<String, JsonObject> groups = new LinkedHashMap<>();

    static ChatRoutes register(BackendStandIn backend, AccountRoutes accounts) throws IOException {
        ChatRoutes chat = new ChatRoutes();
        JsonObject seed = BackendStandIn.json(BackendStandIn.read("chatgroups.json")).getAsJsonObject();
        Map<String, JsonObject> groups = chat.groups;
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            groups.put(e.getAsJsonObject().get("group_id").getAsString(), e.getAsJsonObject());
            chat.members.put(e.getAsJsonObject().get("group_id").getAsString(), new LinkedHashSet<>());
            chat.admins.put(e.getAsJsonObject().get("group_id").getAsString(), new LinkedHashSet<>());
            IMService.setGroupInfo(e.getAsJsonObject().get("group_id").getAsString(), "Public", e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject().get("introduction").getAsString());
            for (JsonElement admin : e.getAsJsonObject().getAsJsonArray("admins")) {
                // A seeded administrator: an account of its own, a platform admin too, in the group on both stand-ins.
                String account = admin.getAsJsonObject().get("account").getAsString();
                if (!accounts.hasAccount(account)) accounts.register(account, admin.getAsJsonObject().get("pwd").getAsString());
                accounts.accounts.get(account).nick = admin.getAsJsonObject().get("nick_name").getAsString();
                accounts.accounts.get(account).anchorAdmin = true;
                chat.admins.get(e.getAsJsonObject().get("group_id").getAsString()).add(accounts.id(account));
                chat.members.get(e.getAsJsonObject().get("group_id").getAsString()).add(accounts.id(account));
                IMService.addMember(e.getAsJsonObject().get("group_id").getAsString(), accounts.id(account), GroupMemberInfo.MEMBER_ROLE_ADMINISTRATOR);
            }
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
            for (String key : new String[]{"group_id", "name", "avatar", "introduction", "notification", "message_freq_limit"}) info.put(key, g.get(key).getAsString());
            info.put("chat_group_id", g.get("group_id").getAsString());
            info.put("member_num", String.valueOf(in.size()));
            info.put("user_in_group", me != null && in.contains(me.id));
            Set<String> admins = chat.admins.get(g.get("group_id").getAsString());
            info.put("current_member_role", me == null || !in.contains(me.id) ? "" : admins.contains(me.id) ? "Admin" : "Member");
            List<Map<String, String>> listed = new ArrayList<>();
            for (String id : "Admin".equals(r.params.get("role")) ? admins : in) {
                listed.add(member(accounts, id));
            }
            info.put("member_list", listed);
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

    /** A group member as the lists show one: user_id, name and avatar (an account's, else the bare ID). */
    static Map<String, String> member(AccountRoutes accounts, String id) {
        AccountRoutes.Account a = accounts.accounts.values().stream().filter(x -> x.id.equals(id)).findFirst().orElse(null);
        Map<String, Object> u = a == null ? null : accounts.user(a);
        Map<String, String> m = person(id, u == null ? id : String.valueOf(u.get("nick_name")), u == null ? "" : String.valueOf(u.get("avatar")), "");
        m.put("user_id", id);
        m.put("name", m.get("nick_name"));
        return m;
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
