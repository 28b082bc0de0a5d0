// Part of the backend stand-in: live-room gifts (getGiftList, userbagList, sendGift), seeded from
// gifts.json. Each account starts with the seeded bag; a gift from the list costs its price times
// the count in coins (the account's gold) and is refused when the coins are short; a bag gift
// lowers its bag count instead.
package com.gallalio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GiftRoutes {
    private final AccountRoutes accounts;
    private final Map<Integer, JsonObject> gifts = new LinkedHashMap<>();
    private final Map<Integer, Integer> seedBag = new LinkedHashMap<>();
    /** Bag counts by account, then gift id. */
    private final Map<String, Map<Integer, Integer>> bags = new HashMap<>();

    GiftRoutes(BackendStandIn backend, AccountRoutes accounts) throws IOException {
        this.accounts = accounts;
        JsonObject seed = BackendStandIn.json(BackendStandIn.read("gifts.json")).getAsJsonObject();
        for (JsonElement g : seed.getAsJsonArray("gifts")) gifts.put(g.getAsJsonObject().get("id").getAsInt(), g.getAsJsonObject());
        for (JsonElement b : seed.getAsJsonArray("bag")) seedBag.put(b.getAsJsonObject().get("giftid").getAsInt(), b.getAsJsonObject().get("amount").getAsInt());
        backend.route("/api/Gift/getGiftList", r -> BackendStandIn.ok(new ArrayList<>(gifts.values())));
        backend.route("/api/gift/userbagList", this::bag);
        backend.route("/api/Gift/sendGift", this::send);
    }

    /** How many of the gift the account holds in its bag. */
    public int inBag(String account, int giftId) {
        return bags.getOrDefault(account, seedBag).getOrDefault(giftId, 0);
    }

    void addToBag(AccountRoutes.Account a, int giftId, int amount) {
        bagOf(a).merge(giftId, amount, Integer::sum);
    }

    private Map<Integer, Integer> bagOf(AccountRoutes.Account a) {
        return bags.computeIfAbsent(a.account, k -> new LinkedHashMap<>(seedBag));
    }

    private Object bag(BackendStandIn.Request r) {
        AccountRoutes.Account a = accounts.signedIn(r);
        if (a == null) return BackendStandIn.fail(2, "请先登录");
        List<Map<String, Object>> list = new ArrayList<>();
        bagOf(a).forEach((giftId, amount) -> {
            if (amount <= 0) return;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", giftId);
            row.put("uid", Integer.parseInt(a.id));
            row.put("amount", amount);
            row.put("gift", gifts.get(giftId));
            list.add(row);
        });
        return BackendStandIn.ok(list);
    }

    private Object send(BackendStandIn.Request r) {
        AccountRoutes.Account a = accounts.signedIn(r);
        if (a == null) return BackendStandIn.fail(2, "请先登录");
        JsonObject gift;
        int count;
        try {
            gift = gifts.get(Integer.parseInt(r.param("giftid")));
            count = Integer.parseInt(r.param("count"));
        } catch (NumberFormatException e) {
            return BackendStandIn.fail(1, "参数错误");
        }
        if (gift == null || count < 1 || r.param("anchorid") == null) return BackendStandIn.fail(1, "参数错误");
        if ("1".equals(r.param("bag"))) {
            Map<Integer, Integer> bag = bagOf(a);
            int have = bag.getOrDefault(gift.get("id").getAsInt(), 0);
            if (have < count) return BackendStandIn.fail(1, "背包礼物不足");
            bag.put(gift.get("id").getAsInt(), have - count);
        } else {
            int cost = gift.get("price").getAsInt() * count;
            if (a.gold < cost) return BackendStandIn.fail(1, "金币不足");
            a.gold -= cost;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("gold", a.gold);
        return BackendStandIn.ok(data);
    }
}
