// Part of the backend stand-in: managing the chat groups of ChatRoutes — a member's card (getMemberInfo,
// getVipAdminInfo with the login records, getUserPrivileges), removing (deleteGroupMember) and muting
// (forbidSendMessage) a member, block applications (banGroupMemberApply, kept), quitting, the message rate
// limit and the group's name and introduction, joining from an invite (addGroupMember). The app's server does the IM side through IMService.
package com.gallalio.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.imsdk.v2.IMService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupAdminRoutes {
    /** Group ID + " " + user ID to what the group keeps of the member: joined_at, inviter_name, muted_from, muted_to (ms). */
    private final Map<String, Map<String, Object>> memberships = new HashMap<>();
    /** The block applications sent: chat_group_id, member_list, description, images, applicant. */
    public final List<Map<String, String>> blockApplications = new ArrayList<>();
    /** The mutes set: chat_group_id, member, mute_time, description, images. */
    public final List<Map<String, String>> mutes = new ArrayList<>();

    GroupAdminRoutes(BackendStandIn backend, AccountRoutes accounts, ChatRoutes chat) throws IOException {
        JsonElement levels = BackendStandIn.json(BackendStandIn.read("plans.json")).getAsJsonObject().get("vip_levels");
        backend.route("/api/chatgroup/getMemberInfo", r -> {
            if (accounts.signedIn(r) == null) return BackendStandIn.fail(2, "请先登录");
            Set<String> in = chat.members.get(r.param("chat_group_id"));
            if (in == null || !in.contains(r.param("user_id"))) return BackendStandIn.fail(1, "该用户不在群内");
            return BackendStandIn.ok(card(accounts, r.param("chat_group_id"), r.param("user_id")));
        });
        backend.route("/api/chatgroup/getVipAdminInfo", r -> {
            if (accounts.signedIn(r) == null) return BackendStandIn.fail(2, "请先登录");
            return BackendStandIn.ok(card(accounts, null, r.param("user_id")));
        });
        backend.route("/api/VipLevels/getUserPrivileges", r -> {
            AccountRoutes.Account me = accounts.signedIn(r);
            if (me == null || !me.anchorAdmin) return BackendStandIn.fail(1, "无权查看");
            List<Map<String, String>> privileges = new ArrayList<>();
            AccountRoutes.Account a = byId(accounts, r.param("id"));
            for (JsonElement level : levels.getAsJsonArray()) {
                JsonObject l = level.getAsJsonObject();
                if (a != null && l.get("id").getAsString().equals(String.valueOf(a.vipLevel))) {
                    privileges.add(AccountRoutes.entry("id", l.get("id").getAsString(), "type", l.get("type").getAsString(), "name", l.get("name").getAsString(),
                            "duration", l.get("days_txt").getAsString(), "valid_until", a.vipDate, "source", "VIP", "status", "1", "count", "1"));
                }
            }
            return BackendStandIn.ok(privileges);
        });
        backend.route("/api/chatgroup/deleteGroupMember", r -> {
            String group = r.param("chat_group_id");
            Object refused = refusal(accounts, chat, r, group);
            if (refused != null) return refused;
            for (String id : new Gson().fromJson(r.param("member_list"), String[].class)) {
                chat.members.get(group).remove(id);
                chat.admins.get(group).remove(id);
                memberships.remove(group + " " + id);
                IMService.kickMember(group, id);
            }
            return BackendStandIn.ok(null);
        });
        backend.route("/api/chatgroup/forbidSendMessage", r -> {
            String group = r.param("chat_group_id");
            Object refused = refusal(accounts, chat, r, group);
            if (refused != null) return refused;
            String id = r.param("member_list[]");
            if (!chat.members.get(group).contains(id)) return BackendStandIn.fail(1, "该用户不在群内");
            long seconds = Long.parseLong(r.params.getOrDefault("mute_time", "0"));
            Map<String, Object> m = membership(group, id);
            m.put("muted_from", System.currentTimeMillis());
            m.put("muted_to", System.currentTimeMillis() + seconds * 1000);
            IMService.muteMember(group, id, seconds);
            mutes.add(AccountRoutes.entry("chat_group_id", group, "member", id, "mute_time", String.valueOf(seconds),
                    "description", r.params.getOrDefault("description", ""), "images", r.params.getOrDefault("images[]", "")));
            return BackendStandIn.ok(null);
        });
        backend.route("/api/chatgroup/banGroupMemberApply", r -> {
            String group = r.param("chat_group_id");
            Object refused = refusal(accounts, chat, r, group);
            if (refused != null) return refused;
            if (r.params.getOrDefault("description", "").trim().isEmpty()) return BackendStandIn.fail(1, "请填写封号理由");
            blockApplications.add(AccountRoutes.entry("chat_group_id", group, "member_list", r.param("member_list[]"), "description", r.param("description"),
                    "images", r.params.getOrDefault("images[]", ""), "applicant", accounts.signedIn(r).id));
            return BackendStandIn.ok(null);
        });
        backend.route("/api/chatgroup/quitGroup", r -> {
            AccountRoutes.Account me = accounts.signedIn(r);
            String group = r.param("chat_group_id");
            if (me == null) return BackendStandIn.fail(2, "请先登录");
            if (!me.id.equals(r.param("user_id")) || !chat.members.containsKey(group) || !chat.members.get(group).remove(me.id)) return BackendStandIn.fail(1, "您不在该群内");
            chat.admins.get(group).remove(me.id);
            memberships.remove(group + " " + me.id);
            return BackendStandIn.ok(null);
        });
        backend.route("/api/chatgroup/updateMessageFreqLimit", r -> {
            String group = r.param("group_id");
            Object refused = refusal(accounts, chat, r, group);
            if (refused != null) return refused;
            chat.groups.get(group).addProperty("message_freq_limit", String.valueOf(Integer.parseInt(r.param("limit"))));
            return BackendStandIn.ok(null);
        });
        backend.route("/api/chatgroup/modifyGroupBaseInfo", r -> {
            String group = r.param("group_id");
            Object refused = refusal(accounts, chat, r, group);
            if (refused != null) return refused;
            for (String key : new String[]{"name", "introduction", "avatar"}) {
                if (r.params.containsKey(key)) chat.groups.get(group).addProperty(key, r.param(key));
            }
            IMService.setGroupInfo(group, "Public", chat.groups.get(group).get("name").getAsString(), chat.groups.get(group).get("introduction").getAsString());
            return BackendStandIn.ok(null);
        });
        backend.route("/api/chatgroup/updateGroupMemberRole", r -> {
            // The fans group's mute-all: only its managers may change the members' role.
            Object refused = refusal(accounts, chat, r, r.param("chat_group_id"));
            return refused != null ? refused : BackendStandIn.ok(null);
        });
        backend.route("/api/chatgroup/addGroupMember", r -> {
            AccountRoutes.Account me = accounts.signedIn(r);
            String group = r.param("chat_group_id");
            if (me == null) return BackendStandIn.fail(2, "请先登录");
            if (!chat.members.containsKey(group)) return BackendStandIn.fail(1, "群不存在");
            if (!me.id.equals(r.param("invitee_id"))) return BackendStandIn.fail(1, "只能自己入群");
            if (!chat.members.get(group).add(me.id)) return BackendStandIn.fail(1, "您已在群内");
            Map<String, Object> m = membership(group, me.id);
            AccountRoutes.Account inviter = byId(accounts, r.params.getOrDefault("inviter_id", ""));
            m.put("inviter_name", inviter == null ? "" : String.valueOf(accounts.user(inviter).get("nick_name")));
            IMService.addMember(group, me.id, GroupMemberInfo.MEMBER_ROLE_MEMBER);
            Map<String, String> joined = new LinkedHashMap<>();
            joined.put("chat_group_id", group);
            joined.put("user_id", me.id);
            return BackendStandIn.ok(joined);
        });
    }

    /** Why the signed-in user may not manage the group (only its administrators and the platform's admins may), or null. */
    private static Object refusal(AccountRoutes accounts, ChatRoutes chat, BackendStandIn.Request r, String group) {
        AccountRoutes.Account me = accounts.signedIn(r);
        if (me == null) return BackendStandIn.fail(2, "请先登录");
        if (!chat.members.containsKey(group)) return BackendStandIn.fail(1, "群不存在");
        if (!me.anchorAdmin && !chat.admins.get(group).contains(me.id)) return BackendStandIn.fail(1, "您不是群管理员");
        return null;
    }

    private Map<String, Object> membership(String group, String id) {
        return memberships.computeIfAbsent(group + " " + id, k -> {
            Map<String, Object> m = new HashMap<>();
            m.put("joined_at", System.currentTimeMillis());
            return m;
        });
    }

    private static AccountRoutes.Account byId(AccountRoutes accounts, String id) {
        return accounts.accounts.values().stream().filter(a -> a.id.equals(id)).findFirst().orElse(null);
    }

    /** A user's card: profile, level, login records, and in a group their join, inviter, messages and mute. */
    private Map<String, Object> card(AccountRoutes accounts, String group, String id) {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        AccountRoutes.Account a = byId(accounts, id);
        Map<String, String> person = ChatRoutes.member(accounts, id);
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("id", id);
        card.put("name", person.get("name"));
        card.put("avatar", person.get("avatar"));
        card.put("user_level", a == null ? "0" : String.valueOf(accounts.user(a).get("user_level")));
        card.put("is_anchor_admin", a != null && a.anchorAdmin ? "1" : "0");
        card.put("is_banned", "0");
        card.put("login_logs", a == null ? new ArrayList<>() : a.logins);
        Map<String, Object> m = group == null ? new HashMap<>() : memberships.getOrDefault(group + " " + id, new HashMap<>());
        long mutedTo = (Long) m.getOrDefault("muted_to", 0L);
        card.put("is_muted", mutedTo > System.currentTimeMillis() ? "1" : "0");
        card.put("muted_from", m.containsKey("muted_from") ? time.format(new Date((Long) m.get("muted_from"))) : "");
        card.put("muted_to", mutedTo > 0 ? time.format(new Date(mutedTo)) : "");
        if (group != null) {
            card.put("chat_group_id", group);
            card.put("joined_at", m.containsKey("joined_at") ? time.format(new Date((Long) m.get("joined_at"))) : "");
            card.put("inviter_name", m.getOrDefault("inviter_name", ""));
            card.put("message_count", String.valueOf(IMService.messageCount(group, id)));
        }
        return card;
    }
}
