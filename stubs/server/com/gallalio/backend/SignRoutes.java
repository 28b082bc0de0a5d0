// Part of the backend stand-in: the daily sign-in and the task centre (getTaskInfo, checkin, the task
// stages and their awards). Each account (by the token the app sends) has its last sign-in day and its
// streak, and per task the stages done and claimed, kept in memory; coins go to the account. The
// streak runs over the week's seven day rewards the sign-in dialog shows; a day missed right before
// yesterday's can be made up (recheckin 1) for coins. A stage done can be claimed once for its coins;
// the coins earned make the user's level (100 points a level). A test may move the clock on by days.
package com.gallalio.backend;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SignRoutes {
    /** The reward of each day of the week, as the dialog's tiles show them. */
    private static final int[] REWARDS = {50, 60, 70, 80, 90, 100, 200};
    private static final int FIX_COST = 100;
    /** Each task: stages a day, the coins of one stage, its stage endpoint and its award endpoint (shares: ShareRoutes). */
    private static final Object[][] TASKS = {{"sendComment", 5, 10, "addSendCommentStage", "getSendCommentAward"},
            {"watchLive", 3, 20, "addWatchLiveStage", "getWatchLiveAward"},
            {"shareMessage", 3, 10, null, "getShareMessageAward"},
            {"inviteFriend", 10, 50, null, "getInviteFriendAward"},
            {"sendGift", 5, 10, null, null}, {"sendFirstGift", 1, 100, null, "getSendFirstGiftAward"}};

    private static class Signs {
        LocalDate last;
        int streak, points;
        /** Per task: stages done, stages claimed. */
        final Map<String, int[]> tasks = new HashMap<>();
    }

    private final AccountRoutes accounts;
    private final Map<String, Signs> signs = new HashMap<>();
    /** Days added to the clock, as days passing would. */
    public long daysPassed;

    static SignRoutes register(BackendStandIn backend, AccountRoutes accounts) {
        SignRoutes routes = new SignRoutes(accounts);
        backend.route("/api/task/getTaskInfo", routes::info);
        backend.route("/api/task/checkin", routes::checkin);
        for (Object[] task : TASKS) {
            String name = (String) task[0];
            if (task[3] != null) backend.route("/api/task/" + task[3], r -> routes.stage(accounts.signedIn(r), name));
            if (task[4] != null) backend.route("/api/task/" + task[4], r -> routes.award(r, task));
        }
        return routes;
    }

    private SignRoutes(AccountRoutes accounts) {
        this.accounts = accounts;
    }

    private Signs of(AccountRoutes.Account a) {
        return a == null ? null : signs.computeIfAbsent(a.account, k -> new Signs());
    }

    /** One more stage of a task done by the account (up to the task's stages a day). */
    Object stage(AccountRoutes.Account a, String task) {
        if (a == null) return BackendStandIn.fail(1, "请先登录");
        int max = 0;
        for (Object[] t : TASKS) if (t[0].equals(task)) max = (Integer) t[1];
        int[] done = of(a).tasks.computeIfAbsent(task, k -> new int[2]);
        done[0] = Math.min(max, done[0] + 1);
        return BackendStandIn.ok(String.valueOf(done[0]));
    }

    /** Pays the stages done and not yet claimed; nothing to claim is refused. */
    private Object award(BackendStandIn.Request r, Object[] task) {
        AccountRoutes.Account a = accounts.signedIn(r);
        if (a == null) return BackendStandIn.fail(1, "请先登录");
        int[] done = of(a).tasks.computeIfAbsent((String) task[0], k -> new int[2]);
        if (done[0] <= done[1]) return BackendStandIn.fail(1, "没有可领取的奖励");
        int award = (done[0] - done[1]) * (Integer) task[2];
        done[1] = done[0];
        earn(a, award, "任务奖励");
        Map<String, Object> data = new HashMap<>();
        data.put("award", award);
        return BackendStandIn.ok(data);
    }

    private void earn(AccountRoutes.Account a, int coins, String why) {
        a.coins(coins, why);
        of(a).points += coins;
    }

    /** Whether yesterday was missed after a streak that ran until the day before. */
    private static boolean canFix(Signs s, LocalDate today) {
        return s.last != null && s.last.equals(today.minusDays(2)) && s.streak > 0;
    }

    private Object info(BackendStandIn.Request r) {
        AccountRoutes.Account a = accounts.signedIn(r);
        Signs s = of(a);
        if (s == null) return BackendStandIn.fail(1, "请先登录");
        LocalDate today = LocalDate.now().plusDays(daysPassed);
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
        data.put("gold", a.gold);
        Map<String, Object> tasks = new LinkedHashMap<>();
        for (Object[] t : TASKS) {
            int[] done = s.tasks.getOrDefault((String) t[0], new int[2]);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("stage", done[0]);
            item.put("received", done[1]);
            item.put("stage_max", t[1]);
            tasks.put((String) t[0], item);
        }
        data.put("tasks", tasks);
        Map<String, Object> level = new LinkedHashMap<>();
        level.put("point", s.points % 100);
        level.put("level", level(s.points / 100 + 1, 0));
        level.put("next", level(s.points / 100 + 2, 100));
        data.put("level", level);
        return BackendStandIn.ok(data);
    }

    private static Map<String, Object> level(int level, int point) {
        Map<String, Object> l = new HashMap<>();
        l.put("level", level);
        l.put("point", point);
        return l;
    }

    private Object checkin(BackendStandIn.Request r) {
        AccountRoutes.Account a = accounts.signedIn(r);
        Signs s = of(a);
        if (s == null) return BackendStandIn.fail(1, "请先登录");
        LocalDate today = LocalDate.now().plusDays(daysPassed);
        if (today.equals(s.last)) return BackendStandIn.fail(1, "今天已签到");
        if ("1".equals(r.param("recheckin"))) {
            if (!canFix(s, today)) return BackendStandIn.fail(1, "没有可补签的日期");
            if (a.gold < FIX_COST) return BackendStandIn.fail(1001, "金币不足");
            a.coins(-FIX_COST, "补签");
            s.last = today.minusDays(1);
        } else {
            if (!today.minusDays(1).equals(s.last)) s.streak = 0;
            s.last = today;
        }
        int award = REWARDS[s.streak++ % REWARDS.length];
        earn(a, award, "签到奖励");
        Map<String, Object> data = new HashMap<>();
        data.put("award", award);
        return BackendStandIn.ok(data);
    }
}
