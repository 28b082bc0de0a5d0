// Part of the backend stand-in: a chat group's room — its history (getNormalRoomMessages,
// getAnchorfansRoomMessages: the app's custom messages the IM stand-in holds for the group, as the
// server reads them from IM) and its announcements (getAnnouncements, pinned first then newest,
// paged; pinAnnouncement, deleteAnnouncement and createAnnouncement for the group's admins in
// ChatRoutes). A new announcement goes to the group's members over IM as "ChatGroupAnnouceNew"
// (announcements.json).
package com.gallalio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.IMService;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GroupChatRoutes {
    /** The revoked status of an IM message. */
    private static final int REVOKED = 6;

    private final ChatRoutes chat;
    private final AccountRoutes accounts;
    /** Chat group ID to its announcements, newest first. */
    private final Map<String, List<JsonObject>> announcements = new LinkedHashMap<>();
    private int lastId;

    GroupChatRoutes(BackendStandIn backend, AccountRoutes accounts, ChatRoutes chat) throws IOException {
        this.chat = chat;
        this.accounts = accounts;
        for (Map.Entry<String, JsonElement> e : BackendStandIn.json(BackendStandIn.read("announcements.json")).getAsJsonObject().entrySet()) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement a : e.getValue().getAsJsonArray()) {
                a.getAsJsonObject().addProperty("id", String.valueOf(++lastId));
                list.add(a.getAsJsonObject());
            }
            announcements.put(e.getKey(), list);
        }
        backend.route("/api/chatgroup/getNormalRoomMessages", this::history);
        backend.route("/api/chatgroup/getAnchorfansRoomMessages", this::history);
        backend.route("/api/chatgroup/getAnnouncements", this::list);
        backend.route("/api/chatgroup/pinAnnouncement", r -> change(r, false));
        backend.route("/api/chatgroup/deleteAnnouncement", r -> change(r, true));
        backend.route("/api/chatgroup/createAnnouncement", this::create);
    }

    private Object history(BackendStandIn.Request r) {
        if (accounts.signedIn(r) == null) return BackendStandIn.fail(2, "请先登录");
        JsonArray rows = new JsonArray();
        for (V2TIMMessage m : IMService.groupMessages(r.params.getOrDefault("group_id", ""))) {
            if (m.getCustomElem() == null) continue;
            JsonObject row;
            try {
                row = JsonParser.parseString(new String(m.getCustomElem().getData(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException notJson) {
                continue;
            }
            if (!row.has("Action") || !row.has("Data") || !row.get("Data").isJsonObject()) continue;
            JsonObject data = row.getAsJsonObject("Data");
            data.addProperty("ID", m.getMsgID());
            data.addProperty("time", m.getTimestamp());
            data.addProperty("isRevoked", m.getStatus() == REVOKED);
            rows.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("history_message", rows);
        return BackendStandIn.ok(data);
    }

    private Object list(BackendStandIn.Request r) {
        List<JsonObject> all = new ArrayList<>(announcements.getOrDefault(r.params.getOrDefault("chat_group_id", ""), Collections.emptyList()));
        all.sort((a, b) -> b.get("is_pinned").getAsString().compareTo(a.get("is_pinned").getAsString()));
        int page = Math.max(1, number(r.params.get("page"), 1)), size = Math.max(1, number(r.params.get("limit"), 20));
        return BackendStandIn.ok(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
    }

    /** Pins or unpins (action "1" / "0") or deletes an announcement, for an admin of its group. */
    private Object change(BackendStandIn.Request r, boolean delete) {
        AccountRoutes.Account me = accounts.signedIn(r);
        if (me == null) return BackendStandIn.fail(2, "请先登录");
        for (Map.Entry<String, List<JsonObject>> group : announcements.entrySet()) {
            for (JsonObject a : group.getValue()) {
                if (!a.get("id").getAsString().equals(r.params.get("annoucement_id"))) continue;
                if (!chat.admins.getOrDefault(group.getKey(), Collections.emptySet()).contains(me.id)) return BackendStandIn.fail(1, "仅群管理员可操作");
                if (delete) {
                    group.getValue().remove(a);
                } else {
                    a.addProperty("is_pinned", "1".equals(r.params.get("action")) ? "1" : "0");
                }
                return BackendStandIn.ok(null);
            }
        }
        return BackendStandIn.fail(1, "公告不存在");
    }

    private Object create(BackendStandIn.Request r) {
        AccountRoutes.Account me = accounts.signedIn(r);
        if (me == null) return BackendStandIn.fail(2, "请先登录");
        String groupId = r.params.getOrDefault("chat_group_id", "");
        if (!chat.admins.getOrDefault(groupId, Collections.emptySet()).contains(me.id)) return BackendStandIn.fail(1, "仅群管理员可发布公告");
        String content = r.params.getOrDefault("content", "").trim();
        if (content.isEmpty()) return BackendStandIn.fail(1, "请填写公告内容");
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(++lastId));
        a.addProperty("content", content);
        a.add("images", r.params.containsKey("images") ? JsonParser.parseString(r.params.get("images")) : new JsonArray());
        a.addProperty("is_pinned", "0");
        a.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonObject by = new JsonObject();
        Map<String, Object> user = accounts.user(me);
        by.addProperty("name", String.valueOf(user.get("nick_name")));
        by.addProperty("avatar", String.valueOf(user.get("avatar")));
        a.add("created_by", by);
        announcements.computeIfAbsent(groupId, k -> new ArrayList<>()).add(0, a);
        JsonObject data = new JsonObject();
        data.add("announcement", a);
        JsonObject notice = new JsonObject();
        notice.addProperty("Action", "ChatGroupAnnouceNew");
        notice.add("Data", data);
        IMService.sendToGroup(groupId, notice.toString().getBytes(StandardCharsets.UTF_8));
        return BackendStandIn.ok(null);
    }

    private static int number(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
