// Part of the backend stand-in: expert plans bought with the account balance (the plan list by sport
// and sort, paged; plan detail, free claims, purchasePlan, my purchased plans by sport, paged) and the
// VIP centre (VIP levels, createOrder), seeded from plans.json. A plan's content is sent only to an
// account that bought it; the price is the plan's own and a short balance refuses the purchase. A VIP
// order is paid from the balance at the package's price (refused with 余额不足 when short) and raises
// the user's VIP level and end date. A plan's match (teams, league, kick-off) is the score data's, by match_id.
package com.gallalio.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlanRoutes {
    /** The plan fields the list's sorts go by, newest, most sold, best hit rate and longest streak first. */
    private static final String[] ORDER_KEYS = {"create_time", "sale_num", "red_order_rate", "lian_hong"};
    /** The one plan store: the red-form pages list these and a published plan joins them. */
    final Map<String, JsonObject> plans = new LinkedHashMap<>();
    private final Map<String, Set<String>> bought = new HashMap<>();
    private final Map<String, JsonObject> levels = new LinkedHashMap<>();
    /** Free plan purchases left per account, granted only by a test's own call. */
    public final Map<String, Integer> freeClaims = new HashMap<>();

    PlanRoutes(BackendStandIn backend, ScoreRoutes score) throws IOException {
        JsonObject seed = BackendStandIn.json(BackendStandIn.read("plans.json")).getAsJsonObject();
        seed.getAsJsonArray("plans").forEach(p -> plans.put(p.getAsJsonObject().get("id").getAsString(), score.withMatch(p.getAsJsonObject())));
        seed.getAsJsonArray("vip_levels").forEach(l -> levels.put(l.getAsJsonObject().get("id").getAsString(), l.getAsJsonObject()));
        AccountRoutes accounts = backend.accounts;

        backend.route("/api/qmredform/getPlanDetailed", r -> {
            JsonObject plan = plans.get(r.param("id"));
            if (plan == null) return BackendStandIn.fail(1, "方案不存在");
            AccountRoutes.Account a = accounts.signedIn(r);
            return BackendStandIn.ok(shown(plan, a != null && boughtBy(a).contains(r.param("id"))));
        });
        backend.route("/api/qmredform/getPlans", r -> {
            AccountRoutes.Account a = accounts.signedIn(r);
            String type = r.params.getOrDefault("match_type", "0");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject plan : plans.values()) {
                if (!"0".equals(type) && !type.equals(plan.get("match_type").getAsString())) continue;
                JsonObject row = shown(plan, a != null && boughtBy(a).contains(plan.get("id").getAsString()));
                row.addProperty("plan_id", plan.get("id").getAsString());
                found.add(row);
            }
            String key = ORDER_KEYS[Math.min(3, Integer.parseInt(r.params.getOrDefault("order_by", "0")))];
            found.sort((x, y) -> key.equals("create_time") ? y.get(key).getAsString().compareTo(x.get(key).getAsString())
                    : Double.compare(y.get(key).getAsDouble(), x.get(key).getAsDouble()));
            return BackendStandIn.ok(BackendStandIn.page(r, found));
        });
        backend.route("/api/qmredform/getMyFreeClaims", r -> {
            AccountRoutes.Account a = accounts.signedIn(r);
            Map<String, Object> data = new HashMap<>();
            data.put("free_claims", String.valueOf(a == null ? 0 : freeClaims.getOrDefault(a.account, 0)));
            return BackendStandIn.ok(data);
        });
        backend.route("/api/qmredform/purchasePlan", r -> {
            AccountRoutes.Account a = accounts.signedIn(r);
            if (a == null) return BackendStandIn.fail(1, "请先登录");
            JsonObject plan = plans.get(r.param("plan_id"));
            if (plan == null) return BackendStandIn.fail(1, "方案不存在");
            if (boughtBy(a).contains(r.param("plan_id"))) return BackendStandIn.fail(1, "已购买过该方案");
            int price = plan.get("price").getAsInt();
            if (!"1".equals(r.param("payment_method"))) {
                if (freeClaims.getOrDefault(a.account, 0) <= 0) return BackendStandIn.fail(1, "您的免费次数不足");
                freeClaims.merge(a.account, -1, Integer::sum);
            } else if (a.money < price) {
                return BackendStandIn.fail(1, "您的余额不足");
            } else {
                a.pay(2, -price, "购买方案：" + plan.get("title").getAsString());
            }
            boughtBy(a).add(r.param("plan_id"));
            plan.addProperty("sale_num", String.valueOf(plan.get("sale_num").getAsInt() + 1));
            return BackendStandIn.ok(new HashMap<>());
        });
        backend.route("/api/qmredform/getMyPurchasedPlans", r -> {
            AccountRoutes.Account a = accounts.signedIn(r);
            if (a == null) return BackendStandIn.fail(1, "请先登录");
            String type = r.params.getOrDefault("match_type", "0");
            List<JsonObject> found = new ArrayList<>();
            for (String id : boughtBy(a)) {
                if (!"0".equals(type) && !type.equals(plans.get(id).get("match_type").getAsString())) continue;
                JsonObject plan = shown(plans.get(id), true);
                plan.addProperty("plan_id", id);
                found.add(plan);
            }
            return BackendStandIn.ok(BackendStandIn.page(r, found));
        });
        backend.route("/api/VipLevels/getviplevelslist", r -> BackendStandIn.ok(new ArrayList<>(levels.values())));
        backend.route("/api/VipLevels/createOrder", r -> {
            AccountRoutes.Account a = accounts.signedIn(r);
            if (a == null) return BackendStandIn.fail(1, "请先登录");
            JsonObject level = levels.get(r.param("id"));
            if (level == null) return BackendStandIn.fail(1, "套餐不存在");
            int price = level.get("discount_price").getAsInt();
            if (a.money < price) return BackendStandIn.fail(1, "您的余额不足，请先充值");
            a.pay(3, -price, "开通" + level.get("name").getAsString());
            // Paid from the balance: the VIP level rises to the package's and its days run on from
            // today or from the current end, whichever is later.
            LocalDate from = a.vipDate.isEmpty() ? LocalDate.now() : LocalDate.parse(a.vipDate.substring(0, 10));
            if (from.isBefore(LocalDate.now())) from = LocalDate.now();
            a.vipLevel = Math.max(a.vipLevel, level.get("type").getAsInt());
            a.vipDate = from.plusDays(Integer.parseInt(level.get("days_txt").getAsString().replaceAll("\\D", ""))) + " 23:59:59";
            Map<String, Object> data = new HashMap<>();
            data.put("order_id", String.valueOf(70001 + a.bills.size()));
            return BackendStandIn.ok(data);
        });
    }

    /** Whether the account (null: nobody signed in) bought the plan. */
    boolean bought(AccountRoutes.Account a, String planId) {
        return a != null && boughtBy(a).contains(planId);
    }

    private Set<String> boughtBy(AccountRoutes.Account a) {
        return bought.computeIfAbsent(a.id, k -> new HashSet<>());
    }

    /** The plan as an account sees it: the content only once bought. */
    private static JsonObject shown(JsonObject plan, boolean purchased) {
        JsonObject copy = plan.deepCopy();
        copy.remove("content");
        copy.addProperty("is_purchased", purchased ? "1" : "0");
        copy.addProperty("is_subscribed", "0");
        copy.addProperty("push_order_content", purchased ? plan.get("content").getAsString() : "");
        return copy;
    }
}
