// Part of the backend stand-in: the red-form (expert) pages, seeded from redform.json, over the plans
// PlanRoutes keeps (seeded from plans.json). Banner ads; the masters by sport, their monthly ranking
// by red-order rate, red streak or popularity (and its top-three preview); the master detail and the
// master's push orders (plans, filtered by sport and by date, paged); the matches that have plans (by
// sport, hot only or all) and one match with its plans, paged. Each user's subscriptions to masters
// are kept in memory: subscribing toggles, and the subscribed list, the is_subscribed flags and a
// master's subscriber count follow it. Whether a plan row reads as bought is asked of PlanRoutes,
// where purchasePlan keeps it. A test may publish more plans on a match, into PlanRoutes' store, so
// their detail and purchase find them. A match (and a plan's match) is the score data's, by match_id.
package com.gallalio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class RedFormRoutes {
    private final Map<String, JsonObject> masters = new LinkedHashMap<>();
    private final Map<String, JsonObject> matches = new LinkedHashMap<>();
    private final Map<String, Set<String>> subscribed = new HashMap<>();
    private final AccountRoutes accounts;
    private final PlanRoutes planRoutes;

    RedFormRoutes(BackendStandIn backend, ScoreRoutes score) throws IOException {
        accounts = backend.accounts;
        planRoutes = backend.plans;
        JsonObject seed = BackendStandIn.json(BackendStandIn.read("redform.json")).getAsJsonObject();
        seed.getAsJsonArray("masters").forEach(m -> masters.put(text(m, "user_id"), m.getAsJsonObject()));
        seed.getAsJsonArray("matches").forEach(m -> matches.put(text(m, "match_id"), score.withMatch(m.getAsJsonObject())));
        JsonArray ads = seed.getAsJsonArray("ads");

        backend.route("/api/ads/getRedformAppAd", r -> BackendStandIn.ok(ads));
        backend.route("/api/qmredform/getPersonalInfo", r -> page(r, masterRows(r, m -> text(m, "sport_id").equals(r.param("sport_id")))));
        backend.route("/api/qmredform/getMySubscribedMasters", r -> {
            AccountRoutes.Account a = accounts.signedIn(r);
            if (a == null) return BackendStandIn.fail(1, "请先登录");
            List<JsonObject> rows = new ArrayList<>();
            for (String id : subscriptions(a)) rows.add(master(masters.get(id), a));
            return page(r, rows);
        });
        backend.route("/api/qmredform/getMonthlyRanking", r -> {
            List<JsonObject> rows = masterRows(r, m -> true);
            rows.sort(ranking(r.param("operation_type")));
            for (JsonObject row : rows) {
                row.addProperty("id", text(row, "user_id"));
                row.addProperty("total_popularity", text(row, "popularity"));
            }
            return page(r, rows);
        });
        backend.route("/api/qmredform/getMonthlyRankingPreview", r -> {
            JsonObject preview = new JsonObject();
            String[] names = {"red_order_rate", "lian_hong", "popularity"};
            for (int type = 0; type < names.length; type++) {
                List<JsonObject> rows = new ArrayList<>(masters.values());
                rows.sort(ranking(String.valueOf(type)));
                JsonArray heads = new JsonArray();
                rows.stream().limit(3).forEach(m -> heads.add(text(m, "headurl")));
                preview.add(names[type], heads);
            }
            return BackendStandIn.ok(preview);
        });
        backend.route("/api/qmredform/subscribeMaster", r -> {
            AccountRoutes.Account a = accounts.signedIn(r);
            if (a == null) return BackendStandIn.fail(1, "请先登录");
            String id = r.param("master_user_id");
            if (!masters.containsKey(id)) return BackendStandIn.fail(1, "大师不存在");
            if (!subscriptions(a).remove(id)) subscriptions(a).add(id);
            return BackendStandIn.ok(new HashMap<>());
        });
        backend.route("/api/qmredform/getMasterDetailed", r -> {
            JsonObject m = masters.get(r.param("user_id"));
            if (m == null) return BackendStandIn.fail(1, "大师不存在");
            JsonObject detail = master(m, accounts.signedIn(r));
            detail.addProperty("follow_num", String.valueOf(subscribed.values().stream().filter(s -> s.contains(text(m, "user_id"))).count()));
            return BackendStandIn.ok(detail);
        });
        backend.route("/api/qmredform/getMasterPushOrders", r -> {
            String sport = r.param("match_type"), after = r.param("before_datetime");
            return page(r, planRows(r, p -> text(p, "user_id").equals(r.param("user_id"))
                    && (sport == null || "0".equals(sport) || sport.equals(text(p, "match_type")))
                    && (after == null || text(p, "create_time").compareTo(after) > 0)));
        });
        backend.route("/api/qmredform/getMatches", r -> {
            String sport = r.param("match_type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject match : matches.values()) {
                if (sport != null && !"0".equals(sport) && !sport.equals(text(match, "match_type"))) continue;
                if ("1".equals(r.param("is_hot")) && !"1".equals(text(match, "is_hot"))) continue;
                List<JsonObject> its = planRows(r, p -> text(p, "match_id").equals(text(match, "match_id")));
                if (its.isEmpty()) continue;
                JsonObject row = match.deepCopy();
                row.addProperty("id", text(match, "match_id"));
                row.addProperty("push_orders_num", String.valueOf(its.size()));
                JsonArray heads = new JsonArray();
                its.forEach(p -> heads.add(text(p, "head_url")));
                row.add("list_head_url", heads);
                rows.add(row);
            }
            return page(r, rows);
        });
        backend.route("/api/qmredform/getPlansByMatch", r -> {
            JsonObject match = matches.get(r.param("match_id"));
            if (match == null) return BackendStandIn.fail(1, "赛事不存在");
            JsonObject data = match.deepCopy();
            data.add("plans", pageOf(r, planRows(r, p -> text(p, "match_id").equals(r.param("match_id")))));
            return BackendStandIn.ok(data);
        });
    }

    /**
     * Another plan on a plan's match, as the experts publish them on the operator's side (a test's own
     * call): a copy of that plan under a new id and publishing time.
     */
    public void publish(String likePlanId, String id, String createTime) {
        JsonObject copy = planRoutes.plans.get(likePlanId).deepCopy();
        copy.addProperty("id", id);
        copy.addProperty("create_time", createTime);
        planRoutes.plans.put(id, copy);
    }

    private Set<String> subscriptions(AccountRoutes.Account a) {
        return subscribed.computeIfAbsent(a.id, k -> new LinkedHashSet<>());
    }

    private List<JsonObject> masterRows(BackendStandIn.Request r, Predicate<JsonObject> which) {
        AccountRoutes.Account a = accounts.signedIn(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : masters.values()) {
            if (which.test(m)) rows.add(master(m, a));
        }
        return rows;
    }

    /** The master as the asking user sees it: subscribed or not. */
    private JsonObject master(JsonObject m, AccountRoutes.Account a) {
        JsonObject row = m.deepCopy();
        row.addProperty("is_subscribed", a != null && subscriptions(a).contains(text(m, "user_id")) ? "1" : "0");
        return row;
    }

    /** 0: by red-order rate, 1: by red streak, 2: by popularity; highest first. */
    private static Comparator<JsonObject> ranking(String type) {
        String by = "1".equals(type) ? "lian_hong" : "2".equals(type) ? "popularity" : "red_order_rate";
        return Comparator.comparingDouble((JsonObject m) -> Double.parseDouble(text(m, by))).reversed();
    }

    /** Plan rows, newest first, with their master and match, bought or not by the asking user. */
    private List<JsonObject> planRows(BackendStandIn.Request r, Predicate<JsonObject> which) {
        AccountRoutes.Account a = accounts.signedIn(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : planRoutes.plans.values()) {
            if (!which.test(p)) continue;
            JsonObject row = p.deepCopy();
            row.remove("content");
            JsonObject m = masters.getOrDefault(text(p, "user_id"), p);
            row.addProperty("plan_id", text(p, "id"));
            row.addProperty("head_url", text(m, m == p ? "head_url" : "headurl"));
            row.addProperty("authentication", text(m, "authentication"));
            row.addProperty("hit_rate_str", text(m, "hit_rate_str"));
            row.addProperty("is_purchased", planRoutes.bought(a, text(p, "id")) ? "1" : "0");
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject p) -> text(p, "create_time")).reversed());
        return rows;
    }

    private static Object page(BackendStandIn.Request r, List<JsonObject> rows) {
        return BackendStandIn.ok(pageOf(r, rows));
    }

    private static JsonObject pageOf(BackendStandIn.Request r, List<JsonObject> rows) {
        int size = number(r.param("size"), 20);
        int from = Math.min(rows.size(), (number(r.param("page"), 1) - 1) * size);
        JsonArray list = new JsonArray();
        rows.subList(from, Math.min(rows.size(), from + size)).forEach(list::add);
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("count", list.size());
        page.addProperty("total", String.valueOf(rows.size()));
        page.addProperty("size", size);
        return page;
    }

    private static String text(JsonElement o, String name) {
        JsonElement v = o.getAsJsonObject().get(name);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static int number(String text, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
