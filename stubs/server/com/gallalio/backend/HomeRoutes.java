// Part of the backend stand-in: what the home tab calls when it opens (home data with the recommended
// matches and hot lives, and the live list by sport, paged), and a live's room info (by live or by
// anchor, and its chat operator from chatgroups.json), seeded from home.json. The sport buttons come from the common config's live_badge, whose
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

    static void register(BackendStandIn backend) throws IOException {
        JsonObject seed = BackendStandIn.json(BackendStandIn.read("home.json")).getAsJsonObject();
        JsonArray matches = seed.getAsJsonArray("matches");
        List<JsonElement> lives = new ArrayList<>();
        seed.getAsJsonArray("lives").forEach(lives::add);
        for (JsonElement live : lives) {
            live.getAsJsonObject().addProperty("pull_url", backend.url() + live.getAsJsonObject().get("pull_url").getAsString());
        }
        lives.sort(Comparator.comparingInt((JsonElement l) -> l.getAsJsonObject().get("hot").getAsInt()).reversed());
        JsonArray hotLives = new JsonArray();
        lives.forEach(hotLives::add);

        backend.route("/api/home/getHomeData", r -> {
            JsonObject data = new JsonObject();
            data.add("rec_matchs", matches);
            data.add("lives", hotLives);
            JsonArray shortVideos = new JsonArray();
            seed.getAsJsonArray("short_videos").forEach(v -> shortVideos.add(ShortVideoRoutes.signed(backend, v)));
            data.add("short_videos", shortVideos);
            return BackendStandIn.ok(data);
        });
        backend.route("/api/live/getLiveList", r -> {
            String category = r.param("categoryid");
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement live : lives) {
                if (category == null || category.isEmpty() || category.equals(live.getAsJsonObject().get("categoryid").getAsString())) {
                    found.add(live);
                }
            }
            int size = number(r.param("size"), 20);
            int from = Math.min(found.size(), (number(r.param("page"), 1) - 1) * size);
            return BackendStandIn.ok(found.subList(from, Math.min(found.size(), from + size)));
        });
        backend.route("/live/", r -> flvHead(RECORDING_SECONDS));
        backend.route("/api/Live/getLiveInfo", r -> {
            JsonObject live = find(lives, "liveid", r.param("liveid"));
            if (live == null) return BackendStandIn.fail(1, "直播不存在");
            JsonObject info = new JsonObject();
            info.add("live", live);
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
            JsonObject live = find(lives, "anchorid", r.param("anchorid"));
            return live == null ? BackendStandIn.fail(1, "主播未开播") : BackendStandIn.ok(live);
        });
    }

    /** FLV header and one script tag: onMetaData, an ECMA array holding duration (AMF0 number). */
    static byte[] flvHead(double seconds) {
        ByteBuffer script = ByteBuffer.allocate(64);
        script.put((byte) 2).putShort((short) 10).put("onMetaData".getBytes(StandardCharsets.US_ASCII));
        script.put((byte) 8).putInt(1).putShort((short) 8).put("duration".getBytes(StandardCharsets.US_ASCII)).put((byte) 0).putDouble(seconds);
        script.put(new byte[]{0, 0, 9});
        int size = script.position();
        ByteBuffer flv = ByteBuffer.allocate(9 + 4 + 11 + size + 4);
        flv.put(new byte[]{'F', 'L', 'V', 1, 5}).putInt(9).putInt(0);
        flv.put((byte) 18).put((byte) (size >> 16)).putShort((short) size).putInt(0).put(new byte[3]);
        flv.put(script.array(), 0, size).putInt(11 + size);
        return flv.array();
    }

    private static JsonObject find(List<JsonElement> lives, String key, String value) {
        for (JsonElement live : lives) {
            if (live.getAsJsonObject().get(key).getAsString().equals(value)) return live.getAsJsonObject();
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
