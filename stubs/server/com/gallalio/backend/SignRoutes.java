// Part of the backend stand-in: the daily sign-in (getTaskInfo, checkin). Each account (by the token
// the app sends) has its last sign-in day and its streak, kept in memory, and pays into the account's coins. The streak runs
// over the week's seven day rewards the sign-in dialog shows; a day missed right before yesterday's
// can be made up (recheckin 1) for coins.
package com.gallalio.backend;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class SignRoutes {
    /** The reward of each day of the week, as the dialog's tiles show them. */
    private static final int[] REWARDS = {50, 60, 70, 80, 90, 100, 200};
    private static final int FIX_COST = 100;

    private static class Signs {
        LocalDate last;
        int streak;
        AccountRoutes.Account account;
    }

    private final AccountRoutes accounts;
    private final Map<String, Signs> signs = new HashMap<>();

    static void register(BackendStandIn backend, AccountRoutes accounts) {
        SignRoutes routes = new SignRoutes(accounts);
        backend.route("/api/task/getTaskInfo", routes::info);
        backend.route("/api/task/checkin", routes::checkin);
    }

    private SignRoutes(AccountRoutes accounts) {
        this.accounts = accounts;
    }

    private Signs of(BackendStandIn.Request r) {
        AccountRoutes.Account a = accounts.signedIn(r);
        if (a == null) return null;
        Signs s = signs.computeIfAbsent(a.account, k -> new Signs());
        s.account = a;
        return s;
    }

    /** Whether yesterday was missed after a streak that ran until the day before. */
    private static boolean canFix(Signs s, LocalDate today) {
        return s.last != null && s.last.equals(today.minusDays(2)) && s.streak > 0;
    }

    private Object info(BackendStandIn.Request r) {
        Signs s = of(r);
        if (s == null) return BackendStandIn.fail(1, "请先登录");
        LocalDate today = LocalDate.now();
        boolean signed = today.equals(s.last);
        boolean alive = signed || today.minusDays(1).equals(s.last);
        int streak = alive ? s.streak : 0;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("checkin", signed ? 1 : 0);
        data.put("checkin_continuous_accumulation", streak);
        data.put("checkin_continuous_accumulation_new", streak);
        if (signed) {
            data.put("checkin_nth", (s.streak - 1) % REWARDS.length + 1);
            data.put("checkin_nth_status", "apply");
        } else {
            data.put("checkin_nth", (canFix(s, today) ? s.streak : streak) % REWARDS.length + 1);
            data.put("checkin_nth_status", canFix(s, today) ? "supply" : "check");
        }
        data.put("gold", s.account.gold);
        return BackendStandIn.ok(data);
    }

    private Object checkin(BackendStandIn.Request r) {
        Signs s = of(r);
        if (s == null) return BackendStandIn.fail(1, "请先登录");
        LocalDate today = LocalDate.now();
        if (today.equals(s.last)) return BackendStandIn.fail(1, "今天已签到");
        if ("1".equals(r.param("recheckin"))) {
            if (!canFix(s, today)) return BackendStandIn.fail(1, "没有可补签的日期");
            if (s.account.gold < FIX_COST) return BackendStandIn.fail(1001, "金币不足");
            s.account.gold -= FIX_COST;
            s.last = today.minusDays(1);
        } else {
            if (!today.minusDays(1).equals(s.last)) s.streak = 0;
            s.last = today;
        }
        int award = REWARDS[s.streak++ % REWARDS.length];
        s.account.gold += award;
        Map<String, Object> data = new HashMap<>();
        data.put("award", award);
        return BackendStandIn.ok(data);
    }
}
