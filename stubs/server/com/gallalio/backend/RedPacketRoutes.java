// Part of the backend stand-in: live-room red packets (luckymoney: packageList, sendPackage,
// availablePackage, drawPackage, packageWinnerList and the send, draw and return histories).
// The packet kinds come from redpackets.json. Sending one takes its price off the sender's coins
// (the account's gold; status 1001 when short) and opens a packet in the anchor's room for its
// duration; each signed-in user draws a packet once, a share of its coins (or one of its gifts,
// into the bag) at random, and is credited; a packet with no shares left is finished. A packet
// still holding shares when its time is up returns the rest of its coins to the sender.
package com.gallalio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RedPacketRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static class Packet {
        int id;
        JsonObject kind;
        AccountRoutes.Account sender;
        String anchorId, liveId, onlyRoom, onlyAttent, createTime, returnTime;
        long createdAt;
        int sharesLeft, goldLeft, returned;
        final List<Object[]> draws = new ArrayList<>();
    }

    private final AccountRoutes accounts;
    private final GiftRoutes gifts;
    private final JsonObject seed;
    private final Map<Integer, JsonObject> kinds = new HashMap<>();
    private final List<Packet> packets = new ArrayList<>();
    private final Random random = new Random();
    /** Seconds added to the clock, as time passing would. */
    public long secondsPassed;

    RedPacketRoutes(BackendStandIn backend, AccountRoutes accounts, GiftRoutes gifts) throws IOException {
        this.accounts = accounts;
        this.gifts = gifts;
        seed = BackendStandIn.json(BackendStandIn.read("redpackets.json")).getAsJsonObject();
        for (String list : new String[]{"gold", "gift"}) {
            for (JsonElement k : seed.getAsJsonArray(list)) kinds.put(k.getAsJsonObject().get("id").getAsInt(), k.getAsJsonObject());
        }
        backend.route("/api/luckymoney/packageList", r -> {
            JsonObject data = new JsonObject();
            data.add("gift", seed.get("gift"));
            data.add("gold", seed.get("gold"));
            return BackendStandIn.ok(data);
        });
        backend.route("/api/luckymoney/sendPackage", this::send);
        backend.route("/api/luckymoney/availablePackage", this::available);
        backend.route("/api/luckymoney/drawPackage", this::draw);
        backend.route("/api/luckymoney/packageWinnerList", r -> {
            Packet p = packet(r.param("orderid"));
            List<Map<String, Object>> rows = new ArrayList<>();
            if (p != null) p.draws.forEach(d -> rows.add(drawRow(p, d)));
            return page(r, rows);
        });
        backend.route("/api/luckymoney/sendHistoryList", r -> history(r, "send"));
        backend.route("/api/luckymoney/drawHistoryList", r -> history(r, "draw"));
        backend.route("/api/luckymoney/returnHistoryList", r -> history(r, "return"));
    }

    private long now() {
        return System.currentTimeMillis() / 1000 + secondsPassed;
    }

    /** Ends the packets whose time is up, returning their coins left to their senders. */
    private void settle() {
        for (Packet p : packets) {
            if (p.returnTime == null && p.sharesLeft > 0 && now() >= p.createdAt + seed.get("duration_seconds").getAsLong()) {
                p.returned = p.goldLeft;
                p.sender.gold += p.goldLeft;
                p.goldLeft = 0;
                p.returnTime = LocalDateTime.now().plusSeconds(secondsPassed).format(TIME);
            }
        }
    }

    private boolean running(Packet p) {
        return p.returnTime == null && p.sharesLeft > 0;
    }

    private Packet packet(String orderId) {
        for (Packet p : packets) {
            if (String.valueOf(p.id).equals(orderId)) return p;
        }
        return null;
    }

    private Object send(BackendStandIn.Request r) {
        AccountRoutes.Account a = accounts.signedIn(r);
        if (a == null) return BackendStandIn.fail(2, "请先登录");
        JsonObject kind;
        try {
            kind = kinds.get(Integer.parseInt(r.param("lm_id")));
        } catch (NumberFormatException e) {
            kind = null;
        }
        if (kind == null || r.param("anchorid") == null) return BackendStandIn.fail(1, "参数错误");
        int price = kind.get("amount").getAsInt();
        if (a.gold < price) return BackendStandIn.fail(1001, "金币不足");
        a.gold -= price;
        Packet p = new Packet();
        p.id = packets.size() + 1;
        p.kind = kind;
        p.sender = a;
        p.anchorId = r.param("anchorid");
        p.liveId = r.param("liveid");
        p.onlyRoom = "1".equals(r.param("only_room")) ? "1" : "0";
        p.onlyAttent = "1".equals(r.param("only_attent")) ? "1" : "0";
        p.createdAt = now();
        p.createTime = LocalDateTime.now().plusSeconds(secondsPassed).format(TIME);
        boolean gift = "gift".equals(kind.get("category").getAsString());
        p.sharesLeft = gift ? kind.getAsJsonArray("items").get(0).getAsJsonObject().get("item_count").getAsInt() : kind.get("item_count").getAsInt();
        p.goldLeft = gift ? 0 : kind.get("gold_amount").getAsInt();
        packets.add(p);
        return BackendStandIn.ok(new HashMap<>());
    }

    /** The running packets of the anchor's room, or with not_only_room 1 those shown in every room. */
    private Object available(BackendStandIn.Request r) {
        settle();
        AccountRoutes.Account a = accounts.signedIn(r);
        String anchorId = r.param("anchorid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Packet p : packets) {
            boolean here = anchorId != null && !anchorId.isEmpty() ? anchorId.equals(p.anchorId) : "0".equals(p.onlyRoom);
            if (!running(p) || !here || (a != null && drewBefore(p, a))) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", p.id);
            m.put("orderid", String.valueOf(p.id));
            m.put("anchorid", p.anchorId);
            m.put("liveid", p.liveId);
            m.put("category", p.kind.get("category").getAsString());
            m.put("amount", p.kind.get("amount").getAsString());
            m.put("item_count", p.sharesLeft);
            m.put("items", p.kind.get("items"));
            m.put("only_room", p.onlyRoom);
            m.put("only_attent", p.onlyAttent);
            m.put("status", 1);
            m.put("create_time", p.createTime);
            m.put("create_time_stamp", p.createdAt);
            m.put("duration_seconds", seed.get("duration_seconds").getAsLong());
            m.put("nick_name", "用户" + p.sender.id);
            Map<String, Object> sender = new LinkedHashMap<>();
            sender.put("id", Integer.parseInt(p.sender.id));
            sender.put("nick_name", "用户" + p.sender.id);
            sender.put("avatar", "");
            m.put("sender", sender);
            list.add(m);
        }
        return BackendStandIn.ok(list);
    }

    private static boolean drewBefore(Packet p, AccountRoutes.Account a) {
        for (Object[] d : p.draws) {
            if (d[0] == a) return true;
        }
        return false;
    }

    private Object draw(BackendStandIn.Request r) {
        settle();
        AccountRoutes.Account a = accounts.signedIn(r);
        if (a == null) return BackendStandIn.fail(2, "请先登录");
        Packet p = packet(r.param("orderid"));
        if (p == null) return BackendStandIn.fail(1, "红包不存在");
        if (drewBefore(p, a)) return BackendStandIn.fail(1, "您已经领取过该红包");
        if (!running(p)) return BackendStandIn.fail(1, "红包已抢完");
        int gold = 0;
        if (p.goldLeft > 0) {
            // At most twice an even share, leaving at least 1 for each share after this one.
            int most = Math.max(1, Math.min(p.goldLeft - (p.sharesLeft - 1), 2 * p.goldLeft / p.sharesLeft));
            gold = p.sharesLeft == 1 ? p.goldLeft : 1 + random.nextInt(most);
            p.goldLeft -= gold;
            a.gold += gold;
        } else {
            gifts.addToBag(a, p.kind.getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsInt(), 1);
        }
        p.sharesLeft--;
        p.draws.add(new Object[]{a, gold, LocalDateTime.now().plusSeconds(secondsPassed).format(TIME)});
        return BackendStandIn.ok(drawRow(p, p.draws.get(p.draws.size() - 1)));
    }

    private Map<String, Object> drawRow(Packet p, Object[] d) {
        Map<String, Object> m = new LinkedHashMap<>();
        boolean gift = "gift".equals(p.kind.get("category").getAsString());
        JsonObject item = gift ? p.kind.getAsJsonArray("items").get(0).getAsJsonObject() : null;
        m.put("category", p.kind.get("category").getAsString());
        m.put("gold_amount", String.valueOf(d[1]));
        m.put("title", gift ? item.get("title").getAsString() : "金币");
        m.put("icon", gift ? item.get("icon").getAsString() : "");
        m.put("nick_name", "用户" + ((AccountRoutes.Account) d[0]).id);
        return m;
    }

    private Object history(BackendStandIn.Request r, String which) {
        settle();
        AccountRoutes.Account a = accounts.signedIn(r);
        if (a == null) return BackendStandIn.fail(2, "请先登录");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = packets.size() - 1; i >= 0; i--) {
            Packet p = packets.get(i);
            List<Object[]> mine = new ArrayList<>();
            if ("send".equals(which) && p.sender == a) mine.add(new Object[]{a, p.kind.get("amount").getAsInt(), p.createTime});
            if ("return".equals(which) && p.sender == a && p.returnTime != null) mine.add(new Object[]{a, p.returned, p.returnTime});
            if ("draw".equals(which)) p.draws.stream().filter(d -> d[0] == a).forEach(mine::add);
            for (Object[] d : mine) {
                Map<String, Object> m = drawRow(p, d);
                m.put("id", p.id);
                m.put("lmo_id", p.id);
                m.put("uid", Integer.parseInt(p.sender.id));
                m.put("amount", "send".equals(which) ? d[1] : 1);
                m.put("create_time", d[2]);
                m.put("nick_name", "主播" + p.anchorId);
                m.put("sender_from_text", "来自用户" + p.sender.id + "的红包");
                m.put("type", "draw".equals(which) || "return".equals(which) ? "收入" : "支出");
                rows.add(m);
            }
        }
        return page(r, rows);
    }

    private static Object page(BackendStandIn.Request r, List<Map<String, Object>> rows) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(r.param("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = Math.min(rows.size(), (page - 1) * 20);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("count", rows.size());
        data.put("total", String.valueOf(rows.size()));
        data.put("size", 20);
        data.put("list", rows.subList(from, Math.min(rows.size(), from + 20)));
        return BackendStandIn.ok(data);
    }
}
