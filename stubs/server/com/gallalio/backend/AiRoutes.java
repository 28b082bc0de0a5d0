// Part of the backend stand-in: the AI data models and the benefits centre, seeded from ai.json.
// The four models' match rows (diff, margin, Poisson-SB, cold index) and the AI home index are drawn
// from the seeded matches, dated relative to the day the stand-in starts (0 = today, China time as
// the app counts days), filtered by the date range and not-started flag the app sends, and paged.
// A model package is bought with the account balance (createOrder, refused when the balance is short,
// kept in the bills under consume type 6 as plan and VIP payments are) and subscribes that model
// until an end date that a further order extends; getstatus reports it.
// Each account holds its own copy of the seeded coupons: useCoupon uses an unused one once and
// subscribes the AI model it is for; freeVipSenderHandle names the agent (ChatListRoutes' getUserBasicInfo describes it).
package com.gallalio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class AiRoutes {
    /** The AI model each coupon type subscribes (type 6 is every model). */
    private static final String[][] COUPON_MODELS = {{"2", "2"}, {"3", "1"}, {"4", "4"}, {"5", "3"}, {"6", "1", "2", "3", "4"}};
    private final JsonObject seed;
    private final LocalDate today = LocalDate.now(ZoneId.of("GMT+08:00"));
    private final Map<String, JsonObject> packages = new LinkedHashMap<>();
    /** Per account id: AI model type to the last day of its subscription. */
    private final Map<String, Map<String, LocalDate>> subscriptions = new HashMap<>();
    /** Per account id: its coupons, by coupon id. */
    private final Map<String, Map<String, JsonObject>> coupons = new HashMap<>();

    AiRoutes(BackendStandIn backend, AccountRoutes accounts) throws IOException {
        seed = BackendStandIn.json(BackendStandIn.read("ai.json")).getAsJsonObject();
        seed.getAsJsonArray("packages").forEach(p -> packages.put(p.getAsJsonObject().get("id").getAsString(), p.getAsJsonObject()));

        backend.route("/api/redorder/searchAImodelIndex", r -> BackendStandIn.ok(index()));
        backend.route("/api/redorder/searchDiffMatchData", r -> BackendStandIn.ok(rows(r)));
        backend.route("/api/redorder/searchMarginMatchData", r -> BackendStandIn.ok(rows(r)));
        backend.route("/api/redorder/searchSbMatchData", r -> BackendStandIn.ok(rows(r)));
        backend.route("/api/redorder/searchColdMatchData", r -> BackendStandIn.ok(rows(r)));
        backend.route("/api/redorder/searchMarginTournamentRank", r -> {
            JsonArray leagues = new JsonArray();
            seed.getAsJsonArray("leagues").forEach(l -> {
                JsonObject league = new JsonObject();
                league.addProperty("tournament_name", l.getAsString());
                leagues.add(league);
            });
            return BackendStandIn.ok(leagues);
        });
        backend.route("/api/Aimodel/getaimodelist", r -> BackendStandIn.ok(new ArrayList<>(packages.values())));
        backend.route("/api/Aimodel/getstatus", r -> {
            AccountRoutes.Account a = accounts.signedIn(r);
            if (a == null) return BackendStandIn.fail(1, "请先登录");
            LocalDate end = subscribed(a).get(r.param("type"));
            Map<String, Object> status = new HashMap<>();
            status.put("is_subscribed", end != null && !end.isBefore(today));
            status.put("end_date", end == null ? "" : end.toString());
            return BackendStandIn.ok(status);
        });
        backend.route("/api/Aimodel/createOrder", r -> {
            AccountRoutes.Account a = accounts.signedIn(r);
            if (a == null) return BackendStandIn.fail(1, "请先登录");
            JsonObject pac = packages.get(r.param("payment_id"));
            if (pac == null) return BackendStandIn.fail(1, "套餐不存在");
            int price = pac.get("discount_price").getAsInt();
            if (a.money < price) return BackendStandIn.fail(1, "您的余额不足，请先充值");
            a.pay(6, -price, "开通" + pac.get("name").getAsString() + pac.get("days_txt").getAsString());
            subscribe(a, pac.get("type").getAsString(), pac.get("days").getAsInt());
            return BackendStandIn.ok(new HashMap<>());
        });
        backend.route("/api/Coupons/getCouponsList", r -> {
            AccountRoutes.Account a = accounts.signedIn(r);
            return a == null ? BackendStandIn.fail(1, "请先登录") : BackendStandIn.ok(new ArrayList<>(couponsOf(a).values()));
        });
        backend.route("/api/Coupons/useCoupon", r -> {
            AccountRoutes.Account a = accounts.signedIn(r);
            if (a == null) return BackendStandIn.fail(1, "请先登录");
            JsonObject coupon = couponsOf(a).get(r.param("coupon_id"));
            if (coupon == null) return BackendStandIn.fail(1, "优惠券不存在");
            if (!"2".equals(coupon.get("status").getAsString())) return BackendStandIn.fail(1, "1".equals(coupon.get("status").getAsString()) ? "优惠券已使用" : "优惠券已过期");
            String[] models = null;
            for (String[] row : COUPON_MODELS) if (row[0].equals(coupon.get("type").getAsString())) models = row;
            if (models == null) return BackendStandIn.fail(1, "该优惠券暂不可用");
            for (int i = 1; i < models.length; i++) subscribe(a, models[i], coupon.get("duration").getAsInt());
            coupon.addProperty("status", "1");
            return BackendStandIn.ok(new HashMap<>());
        });
        JsonObject agent = seed.getAsJsonObject("agent");
        backend.route("/api/agent/freeVipSenderHandle", r -> {
            if (accounts.signedIn(r) == null) return BackendStandIn.fail(1, "请先登录");
            Map<String, String> handle = new HashMap<>();
            handle.put("type", "1");
            handle.put("attendant_id", agent.get("id").getAsString());
            return BackendStandIn.ok(handle);
        });
    }

    /** The model types this account is subscribed to, with their end days. */
    private Map<String, LocalDate> subscribed(AccountRoutes.Account a) {
        return subscriptions.computeIfAbsent(a.id, k -> new HashMap<>());
    }

    /** Subscribes the model for days more, counted from today or from the end of a running subscription. */
    private void subscribe(AccountRoutes.Account a, String type, int days) {
        LocalDate end = subscribed(a).get(type);
        LocalDate from = end == null || end.isBefore(today) ? today : end;
        subscribed(a).put(type, from.plusDays(days));
    }

    /** The account's coupons by id (its copy of the seeded ones, and what it was given since). */
    Map<String, JsonObject> couponsOf(AccountRoutes.Account a) {
        return coupons.computeIfAbsent(a.id, k -> {
            Map<String, JsonObject> mine = new LinkedHashMap<>();
            seed.getAsJsonArray("coupons").forEach(c -> mine.put(c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject().deepCopy()));
            return mine;
        });
    }

    /** The seeded matches as rows, dated, with their not-started flag. */
    private List<JsonObject> matches(Predicate<JsonObject> keep) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement m : seed.getAsJsonArray("matches")) {
            JsonObject row = m.getAsJsonObject().deepCopy();
            row.addProperty("match_time", today.plusDays(row.get("day").getAsInt()) + " " + row.get("time").getAsString());
            boolean ended = "3".equals(row.get("status").getAsString());
            row.addProperty("is_not_start", ended ? "0" : "1");
            if (ended) {
                row.addProperty("home_team_normal_time_score", row.get("home_team_score").getAsString());
                row.addProperty("away_team_normal_time_score", row.get("away_team_score").getAsString());
                row.addProperty("home_team_half_time_score", "0");
                row.addProperty("away_team_half_time_score", "0");
                row.addProperty("code_score_status", row.get("predict_info").getAsJsonObject().get("rec_score_hit").getAsString());
            }
            if (keep.test(row)) rows.add(row);
        }
        return rows;
    }

    /** The rows from start_date (inclusive) to end_date (exclusive), not started or not ("is_not_start"), paged. */
    private JsonObject rows(BackendStandIn.Request r) {
        String from = r.param("start_date"), to = r.param("end_date"), notStart = r.param("is_not_start");
        List<JsonObject> found = matches(row -> {
            String day = row.get("match_time").getAsString().substring(0, 10);
            return (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) < 0)
                    && (notStart == null || notStart.equals(row.get("is_not_start").getAsString()));
        });
        JsonObject page = BackendStandIn.page(r, found);
        page.addProperty("not_start_count", String.valueOf(found.stream().filter(m -> "1".equals(m.get("is_not_start").getAsString())).count()));
        return page;
    }

    /** The AI home: each model's rows of today and its hit rate over the finished rows. */
    private JsonObject index() {
        List<JsonObject> all = matches(m -> true);
        List<JsonObject> ended = matches(m -> "0".equals(m.get("is_not_start").getAsString()));
        long hits = ended.stream().filter(m -> "1".equals(m.get("hit_status").getAsString())).count();
        String rate = ended.isEmpty() ? "0" : String.valueOf((double) hits / ended.size());
        JsonArray today = new JsonArray();
        all.stream().filter(m -> m.get("day").getAsInt() == 0).forEach(today::add);
        JsonObject index = new JsonObject();
        for (String list : new String[]{"diff_match_data", "margin_match_data", "sb_match_data", "cold_match_data", "cold_hot_match_data", "cold_jc_match_data", "cold_bd_match_data"}) {
            index.add(list, today);
        }
        JsonObject diff = new JsonObject();
        diff.addProperty("range_total_datas_count", String.valueOf(hits));
        diff.addProperty("hit_rate", rate);
        diff.addProperty("wdl_hit_rate", rate);
        diff.addProperty("tl_hit_rate", rate);
        index.add("diff_range_hit_data", diff);
        JsonObject margin = new JsonObject();
        margin.addProperty("hit_rate", rate);
        margin.addProperty("range_total_data_count", String.valueOf(ended.size()));
        margin.addProperty("range_hit_data_count", String.valueOf(hits));
        index.add("margin_range_hit_data", margin);
        index.addProperty("sb_yesterday_hit_info", "昨日命中" + hits + "/" + ended.size());
        index.addProperty("cold_range_hit_info", "七日抓冷成功" + ended.stream().filter(m -> "1".equals(m.get("cold_status").getAsString())).count() + "场");
        return index;
    }
}
