// Part of the backend stand-in: anchors (anchors.json) and who follows them. Each account keeps what it
// follows, anchors or other users, with the start-of-live notice flag: attentAnchor adds (type 1) or
// removes (type 0) one, an anchor's fan count is its seeded count plus its followers here, checkAttent
// and the anchor's profile tell the asking user whether it follows, and the followed lists split them
// by whether the anchor has a live now (HomeRoutes' lives). An anchor's matches are the score data's.
// Home's recommended anchors are these anchors, each with its live now. Reports are kept as they come.
package com.gallalio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AnchorRoutes {
    private final AccountRoutes accounts;
    private final Map<String, JsonObject> anchors = new LinkedHashMap<>();
    private final ScoreRoutes score;
    private final HomeRoutes home;
    /** The reports received: reporter id, anchor id, content, title. */
    public final List<List<String>> reports = new ArrayList<>();

    AnchorRoutes(BackendStandIn backend, AccountRoutes accounts, ScoreRoutes score, HomeRoutes home) throws IOException {
        this.accounts = accounts;
        this.score = score;
        this.home = home;
        home.anchors = this;
        for (JsonElement a : BackendStandIn.json(BackendStandIn.read("anchors.json")).getAsJsonArray()) {
            anchors.put(a.getAsJsonObject().get("id").getAsString(), a.getAsJsonObject());
        }
        backend.route("/api/Anchor/getAnchorInfo", this::info);
        backend.route("/api/anchor/getAnchorMatch", this::anchorMatches);
        backend.route("/api/Anchor/attentAnchor", this::attent);
        backend.route("/api/Anchor/getAttentAnchors", this::followedList);
        backend.route("/api/Anchor/checkAttent", r -> {
            if (accounts.signedIn(r) == null) return BackendStandIn.fail(2, "请先登录");
            if (!anchors.containsKey(r.param("anchorid"))) return BackendStandIn.fail(1, "主播不存在");
            return BackendStandIn.ok(java.util.Collections.singletonMap("isattent", mine(r).contains(r.param("anchorid")) ? "1" : "0"));
        });
        backend.route("/api/Anchor/reoprt", r -> {
            AccountRoutes.Account me = accounts.signedIn(r);
            if (me == null) return BackendStandIn.fail(2, "请先登录");
            if (!anchors.containsKey(r.param("relateid"))) return BackendStandIn.fail(1, "主播不存在");
            reports.add(java.util.Arrays.asList(me.id, r.param("relateid"), String.valueOf(r.param("content")), String.valueOf(r.param("title"))));
            return BackendStandIn.ok(null);
        });
    }

    /** The anchor's seeded fans plus the accounts following it here. */
    public int fans(String anchorId) {
        int count = anchors.containsKey(anchorId) ? anchors.get(anchorId).get("fans_count").getAsInt() : 0;
        for (AccountRoutes.Account a : accounts.accounts.values()) {
            if (a.follows.containsKey(anchorId)) count++;
        }
        return count;
    }

    /** The anchors the account with this id follows. */
    public Set<String> followedBy(String userId) {
        AccountRoutes.Account a = accounts.byId(userId);
        return a == null ? java.util.Collections.<String>emptySet() : a.follows.keySet();
    }

    private Set<String> mine(BackendStandIn.Request r) {
        AccountRoutes.Account me = accounts.signedIn(r);
        return me == null ? new LinkedHashSet<>() : me.follows.keySet();
    }

    /** An anchor (or a followed user) with its fan count and whether the asking user follows it. */
    JsonObject user(String anchorId, BackendStandIn.Request r) {
        JsonObject user;
        if (anchors.containsKey(anchorId)) {
            user = anchors.get(anchorId).deepCopy();
            user.remove("matchids");
        } else {
            // A user of the stand-in that this account follows.
            user = new JsonObject();
            Map<String, Object> u = accounts.user(accounts.byId(anchorId));
            for (String key : new String[]{"id", "nick_name", "avatar", "user_level"}) user.addProperty(key, String.valueOf(u.get(key)));
        }
        user.addProperty("fans_count", fans(anchorId));
        user.addProperty("isattent", mine(r).contains(anchorId) ? "1" : "0");
        return user;
    }

    /** An anchor with its live now (none when offline), as the match page and home's anchor strip read it. */
    JsonObject withLive(String anchorId, BackendStandIn.Request r) {
        JsonObject anchor = user(anchorId, r);
        JsonObject live = home.liveOf(anchorId, r);
        if (live != null) anchor.add("live", live);
        return anchor;
    }

    /** Home's recommended anchors: every anchor, with its live now. */
    JsonArray recommended(BackendStandIn.Request r) {
        JsonArray found = new JsonArray();
        for (String anchorId : anchors.keySet()) found.add(withLive(anchorId, r));
        return found;
    }

    private Object info(BackendStandIn.Request r) {
        if (!anchors.containsKey(r.param("anchorid"))) return BackendStandIn.fail(1, "主播不存在");
        return BackendStandIn.ok(user(r.param("anchorid"), r));
    }

    private Object anchorMatches(BackendStandIn.Request r) {
        JsonObject anchor = anchors.get(r.param("anchorid"));
        if (anchor == null) return BackendStandIn.fail(1, "主播不存在");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : anchor.getAsJsonArray("matchids")) {
            for (JsonObject m : score.matches(r.param("token"))) {
                if (m.get("id").getAsString().equals(id.getAsString())) found.add(m);
            }
        }
        return BackendStandIn.ok(java.util.Collections.singletonMap("matchs", found));
    }

    private Object attent(BackendStandIn.Request r) {
        AccountRoutes.Account me = accounts.signedIn(r);
        if (me == null) return BackendStandIn.fail(2, "请先登录");
        String anchorId = r.param("anchorid");
        if (!anchors.containsKey(anchorId) && (accounts.byId(anchorId) == null || me.id.equals(anchorId))) return BackendStandIn.fail(1, "主播不存在");
        if (!"1".equals(r.param("type"))) {
            me.follows.remove(anchorId);
        } else if (r.param("notify") != null || !me.follows.containsKey(anchorId)) {
            me.follows.put(anchorId, "1".equals(r.param("notify")) ? "1" : "0");
        }
        return BackendStandIn.ok(null);
    }

    /** A page of the followed anchors that are live (haslive 1, with their live) or not live (0). */
    private Object followedList(BackendStandIn.Request r) {
        AccountRoutes.Account me = accounts.signedIn(r);
        if (me == null) return BackendStandIn.fail(2, "请先登录");
        boolean live = "1".equals(r.param("haslive"));
        List<JsonObject> found = new ArrayList<>();
        for (String anchorId : mine(r)) {
            JsonObject user = withLive(anchorId, r);
            if (user.has("live") != live) continue;
            user.addProperty("isattentnotify", "1".equals(me.follows.get(anchorId)) ? 1 : 0);
            found.add(user);
        }
        int size = Integer.parseInt(r.params.getOrDefault("size", "20"));
        int from = Math.min(found.size(), (Integer.parseInt(r.params.getOrDefault("page", "1")) - 1) * size);
        return BackendStandIn.ok(found.subList(from, Math.min(found.size(), from + size)));
    }
}
