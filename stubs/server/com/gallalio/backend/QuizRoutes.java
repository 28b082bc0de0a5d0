// Part of the backend stand-in: the match quiz (getQuizList, voteQuiz). The quizzes of matchinfo.json
// take their teams, league and kick-off from the match; a quiz takes bets until 15 minutes after
// kick-off. A bet takes its coins off the user's coins (status 1001 when too few), once a quiz.
package com.gallalio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class QuizRoutes {
    private final ScoreRoutes score;
    private final AccountRoutes accounts;
    private final List<JsonObject> quizzes = new ArrayList<>();
    /** Per quiz: user -> its bet {vote_item, amount}. */
    private final Map<String, Map<String, JsonObject>> bets = new HashMap<>();

    static void register(BackendStandIn backend, ScoreRoutes score, AccountRoutes accounts) throws IOException {
        QuizRoutes routes = new QuizRoutes(score, accounts);
        backend.route("/api/racequiz/getQuizList", routes::list);
        backend.route("/api/racequiz/voteQuiz", routes::vote);
    }

    private QuizRoutes(ScoreRoutes score, AccountRoutes accounts) throws IOException {
        this.score = score;
        this.accounts = accounts;
        for (JsonElement q : BackendStandIn.json(BackendStandIn.read("matchinfo.json")).getAsJsonObject().getAsJsonArray("quizzes")) {
            quizzes.add(q.getAsJsonObject());
        }
    }

    private static boolean open(JsonObject match) {
        return System.currentTimeMillis() / 1000 < match.get("time").getAsLong() + 900;
    }

    private JsonObject shown(JsonObject quiz, AccountRoutes.Account user) {
        JsonObject match = score.match(quiz.get("match_id").getAsString());
        JsonObject q = quiz.deepCopy();
        q.addProperty("sport_id", match.get("sport_id").getAsString());
        q.addProperty("home_name_zh", match.getAsJsonObject("hometeam").get("name_zh").getAsString());
        q.addProperty("home_short_name_zh", match.getAsJsonObject("hometeam").get("short_name_zh").getAsString());
        q.addProperty("away_name_zh", match.getAsJsonObject("awayteam").get("name_zh").getAsString());
        q.addProperty("away_short_name_zh", match.getAsJsonObject("awayteam").get("short_name_zh").getAsString());
        q.addProperty("event_name_zh", match.getAsJsonObject("matchevent").get("name_zh").getAsString());
        q.addProperty("event_short_name_zh", match.getAsJsonObject("matchevent").get("short_name_zh").getAsString());
        q.addProperty("match_timestamp", match.get("time").getAsString());
        boolean done = ScoreRoutes.finished(match);
        q.addProperty("status", done ? 2 : open(match) ? 1 : 4);
        q.addProperty("home_score", match.get("home_score").getAsString());
        q.addProperty("away_score", match.get("away_score").getAsString());
        int home = match.get("home_score").getAsInt(), away = match.get("away_score").getAsInt();
        q.addProperty("match_result", !done ? "" : home > away ? "home" : home < away ? "away" : "draw");
        JsonArray votes = new JsonArray();
        JsonObject bet = user == null ? null : bets.getOrDefault(quiz.get("id").getAsString(), new HashMap<>()).get(user.account);
        if (bet != null) votes.add(bet);
        q.add("user_votes", votes);
        return q;
    }

    /**
     * The quizzes of a match (match_id) or of the other matches (exclude_match_id), of a sport when
     * sport_id is sent; is_finished 1 = finished matches only, 2 = the others.
     */
    private Object list(BackendStandIn.Request r) {
        AccountRoutes.Account user = accounts.signedIn(r);
        String of = r.param("match_id"), not = r.param("exclude_match_id"), sport = r.param("sport_id"), finished = r.param("is_finished");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject quiz : quizzes) {
            String matchId = quiz.get("match_id").getAsString();
            JsonObject match = score.match(matchId);
            if (of != null && !of.isEmpty() && !of.equals(matchId)) continue;
            if (not != null && !not.isEmpty() && not.equals(matchId)) continue;
            if (sport != null && !sport.isEmpty() && !sport.equals(match.get("sport_id").getAsString())) continue;
            if ("1".equals(finished) && !ScoreRoutes.finished(match) || "2".equals(finished) && ScoreRoutes.finished(match)) continue;
            found.add(shown(quiz, user));
        }
        int page = Integer.parseInt(r.params.getOrDefault("page", "1"));
        int size = Integer.parseInt(r.params.getOrDefault("size", "20"));
        Map<String, Object> data = new HashMap<>();
        data.put("count", found.size());
        data.put("list", found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size)));
        return BackendStandIn.ok(data);
    }

    private Object vote(BackendStandIn.Request r) {
        AccountRoutes.Account user = accounts.signedIn(r);
        if (user == null) return BackendStandIn.fail(1, "请先登录");
        JsonObject quiz = quizzes.stream().filter(q -> q.get("id").getAsString().equals(r.param("quiz_id"))).findFirst().orElse(null);
        if (quiz == null) return BackendStandIn.fail(1, "竞猜不存在");
        JsonObject match = score.match(quiz.get("match_id").getAsString());
        String item = r.param("vote_item");
        if (!("home".equals(item) || "away".equals(item) || "draw".equals(item) && match.get("sport_id").getAsInt() == 1)) {
            return BackendStandIn.fail(1, "参数错误");
        }
        if (!open(match)) return BackendStandIn.fail(1, "竞猜已截止");
        Map<String, JsonObject> mine = bets.computeIfAbsent(quiz.get("id").getAsString(), k -> new HashMap<>());
        if (mine.containsKey(user.account)) return BackendStandIn.fail(1, "您已参与过本场竞猜");
        int amount;
        try {
            amount = Integer.parseInt(r.param("amount"));
        } catch (NumberFormatException e) {
            return BackendStandIn.fail(1, "请输入金币");
        }
        if (amount < quiz.get("min_gold").getAsInt()) return BackendStandIn.fail(1, "最少竞猜金币" + quiz.get("min_gold").getAsString());
        if (amount > user.gold) return BackendStandIn.fail(1001, "金币不足");
        user.coins(-amount, "竞猜投注");
        JsonObject bet = new JsonObject();
        bet.addProperty("vote_item", item);
        bet.addProperty("amount", String.valueOf(amount));
        mine.put(user.account, bet);
        return BackendStandIn.ok(null);
    }
}
