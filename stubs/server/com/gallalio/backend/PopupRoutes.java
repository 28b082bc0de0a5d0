// Part of the backend stand-in: what home pops up after a login (the pop ad, the first-VIP award, the
// pop-up coupons, the third-party membership), seeded from popups.json. Each account has an unclaimed
// first-VIP award; claiming the award adds its VIP coupon to the account's coupons (AiRoutes'), once
// (not popped up, as the award notice showed it). An unused coupon pops up once: the first page of
// getPopupCoupons takes the unused coupons not yet popped, and its later pages page through that batch.
package com.gallalio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PopupRoutes {
    private static class Benefits {
        AccountRoutes.Account account;
        final List<JsonObject> popping = new ArrayList<>();
        final Set<String> popped = new HashSet<>();
        boolean vipClaimed;
    }

    private final JsonObject seed;
    private final AccountRoutes accounts;
    private final AiRoutes coupons;
    private final Map<String, Benefits> benefits = new HashMap<>();
    private int nextCoupon = 5001;

    PopupRoutes(BackendStandIn backend, AccountRoutes accounts, AiRoutes coupons) throws IOException {
        this.accounts = accounts;
        this.coupons = coupons;
        seed = BackendStandIn.json(BackendStandIn.read("popups.json")).getAsJsonObject();
        backend.route("/api/config/getHomePopAd", r -> BackendStandIn.ok(seed.get("pop_ad")));
        backend.route("/api/task/checkFirstVipAward", r -> signedIn(r, b -> {
            Map<String, Object> award = new LinkedHashMap<>();
            award.put("days", seed.get("first_vip_days").getAsString());
            award.put("received", b.vipClaimed ? "1" : "0");
            return BackendStandIn.ok(Collections.singletonMap("appFirstVip", award));
        }));
        backend.route("/api/task/getFirstVipAward", r -> signedIn(r, b -> {
            if (b.vipClaimed) return BackendStandIn.fail(1, "已领取过首充VIP奖励");
            b.vipClaimed = true;
            JsonObject vip = new JsonObject();
            vip.addProperty("type", "1");
            vip.addProperty("name", "首充VIP奖励");
            vip.addProperty("coupon_name", "看球VIP " + seed.get("first_vip_days").getAsString() + "天");
            vip.addProperty("duration", seed.get("first_vip_days").getAsString());
            vip.addProperty("source", "首充奖励");
            vip.addProperty("status", "2");
            add(b, vip);
            b.popped.add(vip.get("id").getAsString());
            return BackendStandIn.ok(new HashMap<>());
        }));
        backend.route("/api/Coupons/getPopupCoupons", r -> signedIn(r, b -> {
            int page = Math.max(1, number(r.param("page"), 1));
            int size = Math.max(1, number(r.param("size"), 20));
            if (page == 1) {
                b.popping.clear();
                for (JsonObject c : coupons.couponsOf(b.account).values()) {
                    if ("2".equals(c.get("status").getAsString()) && b.popped.add(c.get("id").getAsString())) b.popping.add(c);
                }
            }
            int from = Math.min(b.popping.size(), (page - 1) * size);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", b.popping.subList(from, Math.min(b.popping.size(), from + size)));
            data.put("page", String.valueOf(page));
            data.put("size", String.valueOf(size));
            data.put("total", String.valueOf(b.popping.size()));
            return BackendStandIn.ok(data);
        }));
        backend.route("/api/user/updateThirdMember", r -> {
            AccountRoutes.Account a = accounts.signedIn(r);
            if (a == null) return BackendStandIn.fail(1, "请先登录");
            JsonObject member = seed.getAsJsonObject("third_member").deepCopy();
            member.addProperty("uid", a.id);
            return BackendStandIn.ok(Collections.singletonMap("third_member", member));
        });
    }

    private Object signedIn(BackendStandIn.Request r, java.util.function.Function<Benefits, Object> then) {
        AccountRoutes.Account a = accounts.signedIn(r);
        if (a == null) return BackendStandIn.fail(1, "请先登录");
        Benefits b = benefits.get(a.account);
        if (b == null) {
            benefits.put(a.account, b = new Benefits());
            b.account = a;
        }
        return then.apply(b);
    }

    private void add(Benefits b, JsonObject coupon) {
        coupon.addProperty("id", String.valueOf(nextCoupon++));
        coupons.couponsOf(b.account).put(coupon.get("id").getAsString(), coupon);
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
