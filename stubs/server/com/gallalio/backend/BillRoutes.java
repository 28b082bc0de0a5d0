// Part of the backend stand-in: the balance and the bills (balance movements by consume type, paged;
// a top-up's detail; the coin and bean log that sign-in and tasks paid) and whether an invite activity
// runs. Everything is read from what the accounts hold: a top-up is there only once paid (a test's
// credit), purchases, VIP, AI packages and gifts once made.
package com.gallalio.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillRoutes {
    /** The consume types the bills are grouped by, as {id, name}. */
    static final String[][] TYPES = {{"9", "充值"}, {"2", "方案"}, {"3", "VIP"}, {"4", "礼物"}, {"5", "红包"}, {"6", "AI模型"}, {"10", "金币"}};
    /** Whether an invite activity runs (checkInviteActivity answers "1"); none does until a test starts one. */
    public volatile boolean inviteActivity;

    BillRoutes(BackendStandIn backend, AccountRoutes accounts) {
        backend.route("/api/user/getProfitConsumeType", r -> {
            List<Map<String, String>> types = new ArrayList<>();
            for (String[] t : TYPES) types.add(AccountRoutes.entry("id", t[0], "name", t[1]));
            return BackendStandIn.ok(types);
        });
        backend.route("/api/Order/getMoneyProfitList", r -> {
            AccountRoutes.Account a = accounts.signedIn(r);
            if (a == null) return BackendStandIn.fail(1, "请先登录");
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> bill : newestFirst(a.bills, r.param("consume_type"))) {
                int amount = Integer.parseInt(bill.get("amount"));
                rows.add(AccountRoutes.entry("type", amount > 0 ? "1" : "0", "amount", String.valueOf(Math.abs(amount)),
                        "content", bill.get("content"), "status", "1", "resid", bill.get("resid")));
            }
            return BackendStandIn.ok(BackendStandIn.page(r, rows));
        });
        backend.route("/api/user/getProfitList", r -> {
            AccountRoutes.Account a = accounts.signedIn(r);
            if (a == null) return BackendStandIn.fail(1, "请先登录");
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> bill : newestFirst(a.bills, r.param("consume_type"))) {
                int amount = Integer.parseInt(bill.get("amount"));
                rows.add(AccountRoutes.entry("type", amount > 0 ? "1" : "0", "coin_count", String.valueOf(Math.abs(amount)),
                        "content", bill.get("content"), "consume_type", bill.get("consume_type")));
            }
            return BackendStandIn.ok(BackendStandIn.page(r, rows));
        });
        backend.route("/api/Order/getProfitDetails", r -> {
            AccountRoutes.Account a = accounts.signedIn(r);
            if (a == null) return BackendStandIn.fail(1, "请先登录");
            for (Map<String, String> bill : a.bills) {
                if (!bill.get("resid").equals(r.param("id"))) continue;
                return BackendStandIn.ok(AccountRoutes.entry("amount", bill.get("amount"), "converted_amount", bill.get("amount"),
                        "fee", "0", "rate", "1", "recharge_description", bill.get("content"), "remark", "", "status", "2",
                        "trano", bill.get("resid"), "update_time", bill.get("create_time")));
            }
            return BackendStandIn.fail(1, "订单不存在");
        });
        backend.route("/api/goldbean/getTaskGoldbeanTransactionLogs", r -> {
            AccountRoutes.Account a = accounts.signedIn(r);
            if (a == null) return BackendStandIn.fail(1, "请先登录");
            // category 1: what was got, 0: what was spent.
            boolean got = !"0".equals(r.param("category"));
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> log : newestFirst(a.coinLog, null)) {
                int amount = Integer.parseInt(log.get("amount"));
                if (amount > 0 != got) continue;
                rows.add(AccountRoutes.entry("id", String.valueOf(rows.size() + 1), "change_amount", String.valueOf(amount),
                        "remark", log.get("content"), "trade_result", "1", "created_at", log.get("create_time")));
            }
            return BackendStandIn.ok(BackendStandIn.page(r, rows));
        });
        backend.route("/webapi/activity/checkInviteActivity", r -> {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("result", inviteActivity ? "1" : "0");
            return BackendStandIn.ok(data);
        });
    }

    private static List<Map<String, String>> newestFirst(List<Map<String, String>> all, String consumeType) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> e : all) {
            if (consumeType == null || consumeType.isEmpty() || consumeType.equals(e.get("consume_type"))) found.add(e);
        }
        Collections.reverse(found);
        return found;
    }
}
