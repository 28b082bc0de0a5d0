// Part of the backend stand-in: what the home tab calls when it opens (home data with the recommended
// matches, which are the score data's matches that home.json names, the hot lives and the recommended
// anchors, and the live list by sport, paged), and a live's room info (by live or by anchor, and its
// chat operator from chatgroups.json), seeded from home.json. Each live's anchor is an anchor of
// AnchorRoutes, with its fans and the asking user's follow. The sport buttons come from the common config's live_badge, whose
// ids are the live categories. A live's stream address is a path under the stand-in's own origin,
// which serves the head of an FLV stream: its onMetaData gives the recording's length.
package com.gallalio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class HomeRoutes {
    /** Seconds of each live's recording: a match's 90 minutes. */
    static final double RECORDING_SECONDS = 5400;
    /** The lives, hottest first, each stream address under the stand-in's origin; their anchors are AnchorRoutes'. */
    private final List<JsonObject> lives = new ArrayList<>();
    /** The anchors of the lives (set once AnchorRoutes is made). */
    AnchorRoutes anchors;

    /** A live as the asking user sees it: its anchor from AnchorRoutes, with fans and the user's follow. */
    JsonObject live(JsonObject seed, BackendStandIn.Request r) {
        JsonObject live = seed.deepCopy();
        live.add("anchor", anchors.user(seed.get("anchorid").getAsString(), r));
        return live;
    }

    /** The lives (all, or of a live category) as the asking user sees them. */
    List<JsonObject> lives(BackendStandIn.Request r, String category) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject live : lives) {
            if (category == null || category.isEmpty() || category.equals(live.get("categoryid").getAsString())) found.add(live(live, r));
        }
        return found;
    }

    /** The live of an anchor now, or null. */
    JsonObject liveOf(String anchorId, BackendStandIn.Request r) {
        JsonObject live = find(lives, "anchorid", anchorId);
        return live == null ? null : live(live, r);
    }

    static HomeRoutes register(BackendStandIn backend, ScoreRoutes score) throws IOException {
        HomeRoutes home = new HomeRoutes();
        JsonObject seed = BackendStandIn.json(BackendStandIn.read("home.json")).getAsJsonObject();
        List<JsonObject> lives = home.lives;
        seed.getAsJsonArray("lives").forEach(l -> lives.add(l.getAsJsonObject()));
        for (JsonObject live : lives) {
            live.addProperty("pull_url", backend.url() + live.get("pull_url").getAsString());
        }
        lives.sort(Comparator.comparingInt((JsonObject l) -> l.get("hot").getAsInt()).reversed());

        backend.route("/api/home/getHomeData", r -> {
            JsonObject data = new JsonObject();
            // The recommended matches are the score data's, followed or not by the asking user.
            JsonArray matches = new JsonArray();
            for (JsonElement id : seed.getAsJsonArray("matches")) {
                for (JsonObject m : score.matches(r.param("token"))) {
                    if (!m.get("id").getAsString().equals(id.getAsString())) continue;
                    m.add("is_attent", m.get("attented"));
                    matches.add(m);
                }
            }
            data.add("rec_matchs", matches);
            JsonArray hotLives = new JsonArray();
            home.lives(r, null).forEach(hotLives::add);
            data.add("lives", hotLives);
            data.add("rec_anchors_all", home.anchors.recommended(r));
            JsonArray shortVideos = new JsonArray();
            seed.getAsJsonArray("short_videos").forEach(v -> shortVideos.add(ShortVideoRoutes.signed(backend, v)));
            data.add("short_videos", shortVideos);
            return BackendStandIn.ok(data);
        });
        backend.route("/api/live/getLiveList", r -> {
            List<JsonObject> found = home.lives(r, r.param("categoryid"));
            int size = number(r.param("size"), 20);
            int from = Math.min(found.size(), (number(r.param("page"), 1) - 1) * size);
            return BackendStandIn.ok(found.subList(from, Math.min(found.size(), from + size)));
        });
        backend.route("/live/", r -> flvHead(RECORDING_SECONDS));
        backend.route("/api/Live/getLiveInfo", r -> {
            JsonObject live = find(lives, "liveid", r.param("liveid"));
            if (live == null) return BackendStandIn.fail(1, "直播不存在");
            JsonObject info = new JsonObject();
            info.add("live", home.live(live, r));
            info.add("matchid", live.get("matchid"));
            info.add("sportid", live.get("sportid"));
            return BackendStandIn.ok(info);
        });
        // The room's operator, whom the room's agent chat opens: the platform's private agent.
        JsonObject agent = BackendStandIn.json(BackendStandIn.read("chatgroups.json")).getAsJsonObject().getAsJsonArray("agents").get(0).getAsJsonObject();
        backend.route("/api/live/getLiveChat", r -> {
            if (find(lives, "liveid", r.param("liveid")) == null) return BackendStandIn.fail(1, "直播不存在");
            JsonObject user = new JsonObject();
            user.add("id", agent.get("id"));
            user.add("nick_name", agent.get("nick_name"));
            user.add("avatar", agent.get("avatar"));
            user.addProperty("vip_level", "0");
            JsonObject oper = new JsonObject();
            oper.add("uid", agent.get("id"));
            oper.add("user", user);
            JsonObject data = new JsonObject();
            data.add("oper", oper);
            JsonObject chat = new JsonObject();
            chat.addProperty("type", "chatroom");
            chat.add("data", data);
            return BackendStandIn.ok(chat);
        });
        backend.route("/api/live/getLiveByAnchor", r -> {
            JsonObject live = home.liveOf(r.param("anchorid"), r);
            return live == null ? BackendStandIn.fail(1, "主播未开播") : BackendStandIn.ok(live);
        });
        return home;
    }

    /** FLV header and one script tag: onMetaData, an ECMA array holding duration (AMF0 number). */
    static byte[] flvHead(double seconds) {
        ByteBuffer script = ByteBuffer.allocate(64);
        script.put((byte) 2).putShort((short) 10).put("onMetaData".getBytes(StandardCharsets.US_ASCII));
        script.put((byte) 8).putInt(1).putShort((short) 8).put("duration".getBytes(StandardCharsets.US_ASCII)).put((byte) 0).putDouble(seconds);
        script.put(new byte[]{0, 0, 9});
        int size = script.position();
        ByteBuffer flv = ByteBuffer.allocate(9 + 4 + 11 + size + 4);
        // Flags 5 announce audio and video, yet nothing follows the script tag. A real FLV stream
        // carries audio and video tags after onMetaData, so a player here gets the duration and no
        // frames.
        flv.put(new byte[]{'F', 'L', 'V', 1, 5}).putInt(9).putInt(0);
        flv.put((byte) 18).put((byte) (size >> 16)).putShort((short) size).putInt(0).put(new byte[3]);
        flv.put(script.array(), 0, size).putInt(11 + size);
        return flv.array();
    }

    private static JsonObject find(List<JsonObject> lives, String key, String value) {
        for (JsonObject live : lives) {
            if (live.get(key).getAsString().equals(value)) return live;
        }
        return null;
    }

    private static int number(String text, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
