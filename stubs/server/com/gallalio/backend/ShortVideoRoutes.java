// Part of the backend stand-in: short videos (the home feed's short_videos, getList paged newest
// first, getVideoInfo by id, a plain cover picture), seeded from home.json. A video's play address is signed with the time
// it stops being valid, 30 minutes after it was handed out, so a client that keeps a list longer
// asks for the video again (getVideoInfo) and gets a fresh address.
package com.gallalio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

class ShortVideoRoutes {
    static final long VALID_FOR = 30 * 60 * 1000;

    static void register(BackendStandIn backend) throws IOException {
        Map<String, JsonObject> videos = new LinkedHashMap<>();
        BackendStandIn.json(BackendStandIn.read("home.json")).getAsJsonObject().getAsJsonArray("short_videos")
                .forEach(v -> videos.put(v.getAsJsonObject().get("id").getAsString(), v.getAsJsonObject()));

        backend.route("/api/Shortvideo/getList", r -> {
            int size = Math.max(1, number(r.param("size"), 20));
            int from = (Math.max(1, number(r.param("page"), 1)) - 1) * size;
            JsonArray list = new JsonArray();
            videos.values().stream().skip(from).limit(size).forEach(v -> list.add(signed(backend, v)));
            JsonObject page = new JsonObject();
            page.add("list", list);
            return BackendStandIn.ok(page);
        });
        backend.route("/video/thumb.png", r -> {
            // A video's cover: one solid shape, as the covers are not to be had here.
            BufferedImage image = new BufferedImage(90, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0x2D6CDF));
            g.fillRect(0, 0, 90, 160);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
        backend.route("/api/Shortvideo/getVideoInfo", r -> {
            JsonObject video = videos.get(r.param("videoid"));
            return video == null ? BackendStandIn.fail(1, "视频不存在") : BackendStandIn.ok(signed(backend, video));
        });
    }

    /** The video with its play address on this server, signed until VALID_FOR from now. */
    static JsonObject signed(BackendStandIn backend, JsonElement video) {
        JsonObject copy = video.getAsJsonObject().deepCopy();
        copy.addProperty("thumb_url", backend.url() + copy.get("thumb_url").getAsString());
        copy.addProperty("play_url", backend.url() + copy.get("play_url").getAsString() + "?expires=" + (System.currentTimeMillis() + VALID_FOR));
        return copy;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
